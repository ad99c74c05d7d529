/*
 * Builds one small-mirror filter after a contrast filter, centred at (0.5, 0.4) with radius 0.35.
 * The level only sets the mirror's scale.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageSmallMirrorFilter;

public class EffectWithSmallMirror extends Effect {

	public EffectWithSmallMirror() {
		super(EffectWithSmallMirror.class.toString(), R.drawable.ab1, true);
	}

	@Override
	public SuperImageFilter getFilter(int level) {

		float factor = 0;
		if (level == FILTER_LOW) {
			factor = 0.75f;
		} else if (level == FILTER_MID) {
			factor = 0.9f;
		} else {
			factor = 1.0f;
		}
		
		
		SuperImageFilterGroup group = new SuperImageFilterGroup();
		SuperImageContrastFilter contrast = new SuperImageContrastFilter(1.0f);
		group.addFilter(contrast);

		// With a base of 1.0 the scale equals the factor itself: 0.75 for FILTER_LOW, 0.9 for
		// FILTER_MID and 1.0 for any other level.
		float bulgeScale =  1.0f;
		bulgeScale *= factor;
		
		SuperImageSmallMirrorFilter smallMirrorFilter = new SuperImageSmallMirrorFilter();
		smallMirrorFilter.setCenter(new PointF(0.5f, 0.4f));
		smallMirrorFilter.setRadius(0.35f);
		smallMirrorFilter.setScale(bulgeScale);
		group.addFilter(smallMirrorFilter);
		
		return group;
	}
	
	
}

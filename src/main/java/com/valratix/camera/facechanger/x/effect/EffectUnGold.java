/*
 * Builds a two-bulge distortion whose strength follows the requested level. getFilter maps level
 * to a factor and scales a base bulge of 0.28 by it. That one scale goes to two bulges placed
 * symmetrically at x 0.25 and 0.75, both with radius 0.46.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectUnGold extends Effect {

	public EffectUnGold() {
		super(EffectUnGold.class.toString(), R.drawable.ab1, true);
	}

	@Override
	public SuperImageFilter getFilter(int level) {

		float factor = 0;
		// Any level other than FILTER_LOW or FILTER_MID, including unknown values, falls through
		// to full strength 1.0.
		if (level == FILTER_LOW) {
			factor = 0.6f;
		} else if (level == FILTER_MID) {
			factor = 0.8f;
		} else {
			factor = 1.0f;
		}

		SuperImageFilterGroup group = new SuperImageFilterGroup();
		SuperImageContrastFilter contrast = new SuperImageContrastFilter(1.0f);
		group.addFilter(contrast);

		float bulgeScale = 0.28f;

		SuperImageBulgeDistortionFilter l_eyeFilter = new SuperImageBulgeDistortionFilter();
		l_eyeFilter.setCenter(new PointF(0.25f, 0.5f));
		l_eyeFilter.setRadius(0.46f);
		// The product is taken once, before the first setScale, and the right bulge reuses it; for
		// FILTER_MID this gives 0.28 × 0.8 = 0.224.
		bulgeScale *= factor;
		l_eyeFilter.setScale(bulgeScale);
		group.addFilter(l_eyeFilter);

		SuperImageBulgeDistortionFilter r_eyeFilter = new SuperImageBulgeDistortionFilter();
		r_eyeFilter.setCenter(new PointF(0.75f, 0.5f));
		r_eyeFilter.setRadius(0.46f);
		r_eyeFilter.setScale(bulgeScale);
		group.addFilter(r_eyeFilter);

		return group;
	}
}

/*
 * Builds three bulge distortions, one at (0.5, 0.7) and two at (0.3, 0.25) and (0.7, 0.25), all
 * with radius 0.22 and one shared scale. getFilter turns level into a factor and multiplies the
 * negative base scale -0.24 by it. Lower levels therefore move the shared scale toward zero.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectUnhappy extends Effect {

	public EffectUnhappy() {
		super(EffectUnhappy.class.toString(), R.drawable.ab1, true);
	}

	@Override
	public SuperImageFilter getFilter(int level) {

		float factor = 0;
		if (level == FILTER_LOW) {
			factor = 0.5f;
		} else if (level == FILTER_MID) {
			factor = 0.75f;
		} else {
			factor = 1.0f;
		}

		SuperImageFilterGroup group = new SuperImageFilterGroup();
		SuperImageContrastFilter contrast = new SuperImageContrastFilter(1.0f);
		group.addFilter(contrast);

		// The base is negative; for FILTER_LOW the scale becomes -0.24 × 0.5 = -0.12, and for any
		// unmatched level it stays -0.24.
		float bulgeScale = -0.24f;

		SuperImageBulgeDistortionFilter mouthFilter = new SuperImageBulgeDistortionFilter();
		mouthFilter.setCenter(new PointF(0.5f, 0.7f));
		mouthFilter.setRadius(0.22f);
		// The factor must be applied before the first setScale, because both eye filters below
		// reuse this already-scaled value rather than rescaling it.
		bulgeScale *= factor;
		mouthFilter.setScale(bulgeScale);
		group.addFilter(mouthFilter);

		SuperImageBulgeDistortionFilter l_eyeFilter = new SuperImageBulgeDistortionFilter();
		l_eyeFilter.setCenter(new PointF(0.3f, 0.25f));
		l_eyeFilter.setRadius(0.22f);
		l_eyeFilter.setScale(bulgeScale);
		group.addFilter(l_eyeFilter);

		SuperImageBulgeDistortionFilter r_eyeFilter = new SuperImageBulgeDistortionFilter();
		r_eyeFilter.setCenter(new PointF(0.7f, 0.25f));
		r_eyeFilter.setRadius(0.22f);
		r_eyeFilter.setScale(bulgeScale);
		group.addFilter(r_eyeFilter);
		
		return group;
	}

}

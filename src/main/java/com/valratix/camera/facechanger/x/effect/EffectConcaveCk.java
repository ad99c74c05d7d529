/*
 * Builds a contrast filter followed by two bulge filters with the same center, radius and scale,
 * both driven by the requested level.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectConcaveCk extends Effect {
	public EffectConcaveCk() {
		// The id comes from the class's toString, as in the other effects here that have no SKU
		// constant.
		super(EffectConcaveCk.class.toString(), R.drawable.ab1, true);
	}

	/**
	 * Scale per bulge is 0.3 × factor: 0.18 for FILTER_LOW, 0.24 for FILTER_MID, 0.3 otherwise.
	 */
	private float alpha = 0.3f;

	@Override
	public SuperImageFilter getFilter(int type) {
		float i;
		if (type == FILTER_LOW) {
			i = 0.6f;
		} else if (type == FILTER_MID) {
			i = 0.8f;
		} else {
			i = 1f;
		}
		SuperImageFilterGroup group = new SuperImageFilterGroup();
		SuperImageContrastFilter filter = new SuperImageContrastFilter(1.0f);
		group.addFilter(filter);
		SuperImageBulgeDistortionFilter adjuster = new SuperImageBulgeDistortionFilter();
		adjuster.setCenter(new PointF(0.5f, 0.3f));
		adjuster.setRadius(0.31f);
		adjuster.setScale(alpha * i);
		group.addFilter(adjuster);

		// Same settings as the first bulge at (0.5, 0.3); editing one without the other makes the
		// two differ.
		SuperImageBulgeDistortionFilter adjuster1 = new SuperImageBulgeDistortionFilter();
		adjuster1.setCenter(new PointF(0.5f, 0.3f));
		adjuster1.setRadius(0.31f);
		adjuster1.setScale(alpha * i);
		group.addFilter(adjuster1);
		return group;
	}
}

/*
 * Builds a contrast filter and two bulges of negative scale, placed left and right of center at
 * mid height, with a strength set by the requested level.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectEmbarr extends Effect {

	public EffectEmbarr() {
		super(EffectEmbarr.class.toString(), R.drawable.ab1, true);
	}

	/**
	 * Scale per bulge is -0.24 × factor: -0.144 for FILTER_LOW, -0.192 for FILTER_MID, -0.24
	 * otherwise.
	 */
	private float alpha = -0.24f;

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
		group.addFilter(new SuperImageContrastFilter(1.0f));
		SuperImageBulgeDistortionFilter adjuster = new SuperImageBulgeDistortionFilter();
		// The bulges sit at (0.25, 0.5) and (0.75, 0.5), symmetric about x = 0.5, both with radius
		// 0.34.
		adjuster.setCenter(new PointF(0.25f, 0.5f));
		adjuster.setRadius(0.34f);
		adjuster.setScale(alpha * i);
		group.addFilter(adjuster);

		SuperImageBulgeDistortionFilter adjuster2 = new SuperImageBulgeDistortionFilter();
		adjuster2.setCenter(new PointF(0.75f, 0.5f));
		adjuster2.setRadius(0.34f);
		adjuster2.setScale(alpha * i);
		group.addFilter(adjuster2);
		return group;
	}
}

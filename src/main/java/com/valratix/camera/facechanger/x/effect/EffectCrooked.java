/*
 * Builds a contrast filter followed by seven bulge filters of negative scale. They sit in the left
 * and right columns near the top and at mid height, plus one at the image center. All seven share
 * one scale driven by the level.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectCrooked extends Effect {

	public EffectCrooked() {
		super(EffectCrooked.class.toString(), R.drawable.ab1, true);
	}

	/**
	 * Scale is -0.22 × factor: -0.132 for FILTER_MID and -0.22 for every other type.
	 */
	private float alpha = -0.22f;

	@Override
	public SuperImageFilter getFilter(int type) {
		float i;

		// Only FILTER_MID is tested, so FILTER_LOW takes the else branch and gets the same
		// strength as FILTER_HIGH.
		if (type == FILTER_MID) {
			i = 0.6f;
		} else {
			i = 1f;
		}
		SuperImageFilterGroup group = new SuperImageFilterGroup();
		group.addFilter(new SuperImageContrastFilter(1.0f));
		SuperImageBulgeDistortionFilter adjuster = new SuperImageBulgeDistortionFilter();
		// Left column: two bulges with identical settings at (0.125, 0.125), then one at (0.125,
		// 0.5).
		adjuster.setCenter(new PointF(0.125f, 0.125f));
		adjuster.setRadius(0.34f);
		adjuster.setScale(alpha * i);
		group.addFilter(adjuster);

		SuperImageBulgeDistortionFilter adjuster1 = new SuperImageBulgeDistortionFilter();
		adjuster1.setCenter(new PointF(0.125f, 0.125f));
		adjuster1.setRadius(0.34f);
		adjuster1.setScale(alpha * i);
		group.addFilter(adjuster1);

		SuperImageBulgeDistortionFilter adjuster2 = new SuperImageBulgeDistortionFilter();
		adjuster2.setCenter(new PointF(0.125f, 0.5f));
		adjuster2.setRadius(0.34f);
		adjuster2.setScale(alpha * i);
		group.addFilter(adjuster2);

		SuperImageBulgeDistortionFilter adjuster3 = new SuperImageBulgeDistortionFilter();
		// The only bulge in the middle column, at the image center.
		adjuster3.setCenter(new PointF(0.5f, 0.5f));
		adjuster3.setRadius(0.34f);
		adjuster3.setScale(alpha * i);
		group.addFilter(adjuster3);

		SuperImageBulgeDistortionFilter adjuster4 = new SuperImageBulgeDistortionFilter();
		// The right column mirrors the left: two identical bulges at (0.875, 0.125), then one at
		// (0.875, 0.5).
		adjuster4.setCenter(new PointF(0.875f, 0.125f));
		adjuster4.setRadius(0.34f);
		adjuster4.setScale(alpha * i);
		group.addFilter(adjuster4);

		SuperImageBulgeDistortionFilter adjuster5 = new SuperImageBulgeDistortionFilter();
		adjuster5.setCenter(new PointF(0.875f, 0.125f));
		adjuster5.setRadius(0.34f);
		adjuster5.setScale(alpha * i);
		group.addFilter(adjuster5);

		SuperImageBulgeDistortionFilter adjuster6 = new SuperImageBulgeDistortionFilter();
		adjuster6.setCenter(new PointF(0.875f, 0.5f));
		adjuster6.setRadius(0.34f);
		adjuster6.setScale(alpha * i);
		group.addFilter(adjuster6);
		return group;
	}
}

/*
 * Builds a distortion of nine equal bulges whose shared strength follows the requested level. Each
 * call returns a new filter group: a contrast filter at 1.0 followed by the nine bulges.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectAllotype extends Effect {
	/**
	 * Id passed to Effect; it is also printed to standard error every time getFilter(int) builds a
	 * filter.
	 */
	public static final String SKU = "alien";

	public EffectAllotype() {
		super(SKU, R.drawable.ab1, true);
	}

	/**
	 * Base bulge scale, multiplied by the level factor: 0.24 × 0.4 ≈ 0.096 for FILTER_LOW, 0.168
	 * for FILTER_MID and 0.24 otherwise.
	 */
	private float alpha = 0.24f;

	@Override
	public SuperImageFilter getFilter(int type) {
		System.err.println(SKU);
		float i;
		if (type == FILTER_LOW) {
			i = 0.4f;
		} else if (type == FILTER_MID) {
			i = 0.7f;
		} else {
			i = 1f;
		}

		SuperImageFilterGroup group = new SuperImageFilterGroup();
		group.addFilter(new SuperImageContrastFilter(1.0f));
		// 3x3 grid of bulges
		SuperImageBulgeDistortionFilter adjuster = new SuperImageBulgeDistortionFilter();
		// Centers run across x = 0.125, 0.5 and 0.875 and down y = 0.125, 0.25 and 0.375, so all
		// nine sit in the upper part of the image, each with radius 0.39.
		adjuster.setCenter(new PointF(0.125f, 0.125f));
		adjuster.setRadius(0.39f);
		// Every bulge uses this same product, so changing alpha or the level factors changes all
		// nine together.
		adjuster.setScale(alpha * i);
		group.addFilter(adjuster);

		SuperImageBulgeDistortionFilter adjuster1 = new SuperImageBulgeDistortionFilter();
		adjuster1.setCenter(new PointF(0.125f, 0.25f));
		adjuster1.setRadius(0.39f);
		adjuster1.setScale(alpha * i);
		group.addFilter(adjuster1);

		SuperImageBulgeDistortionFilter adjuster2 = new SuperImageBulgeDistortionFilter();
		adjuster2.setCenter(new PointF(0.125f, 0.375f));
		adjuster2.setRadius(0.39f);
		adjuster2.setScale(alpha * i);
		group.addFilter(adjuster2);

		SuperImageBulgeDistortionFilter adjuster3 = new SuperImageBulgeDistortionFilter();
		adjuster3.setCenter(new PointF(0.5f, 0.125f));
		adjuster3.setRadius(0.39f);
		adjuster3.setScale(alpha * i);
		group.addFilter(adjuster3);

		SuperImageBulgeDistortionFilter adjuster4 = new SuperImageBulgeDistortionFilter();
		adjuster4.setCenter(new PointF(0.5f, 0.25f));
		adjuster4.setRadius(0.39f);
		adjuster4.setScale(alpha * i);
		group.addFilter(adjuster4);

		SuperImageBulgeDistortionFilter adjuster5 = new SuperImageBulgeDistortionFilter();
		adjuster5.setCenter(new PointF(0.5f, 0.375f));
		adjuster5.setRadius(0.39f);
		adjuster5.setScale(alpha * i);
		group.addFilter(adjuster5);

		SuperImageBulgeDistortionFilter adjuster6 = new SuperImageBulgeDistortionFilter();
		adjuster6.setCenter(new PointF(0.875f, 0.125f));
		adjuster6.setRadius(0.39f);
		adjuster6.setScale(alpha * i);
		group.addFilter(adjuster6);

		SuperImageBulgeDistortionFilter adjuster7 = new SuperImageBulgeDistortionFilter();
		adjuster7.setCenter(new PointF(0.875f, 0.25f));
		adjuster7.setRadius(0.39f);
		adjuster7.setScale(alpha * i);
		group.addFilter(adjuster7);

		// Last bulge. The returned group holds ten filters in all: one contrast and nine bulges.
		SuperImageBulgeDistortionFilter adjuster8 = new SuperImageBulgeDistortionFilter();
		adjuster8.setCenter(new PointF(0.875f, 0.375f));
		adjuster8.setRadius(0.39f);
		adjuster8.setScale(alpha * i);
		group.addFilter(adjuster8);
		return group;
	}
}

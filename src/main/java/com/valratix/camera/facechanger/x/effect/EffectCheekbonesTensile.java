/*
 * Applies four identical bulge filters with negative scale at the centers of the image quadrants,
 * after a contrast filter. All four share one strength picked by the level.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectCheekbonesTensile extends Effect {

	public EffectCheekbonesTensile() {
		super(EffectCheekbonesTensile.class.toString(), R.drawable.ab1, true);
	}

	/**
	 * Negative base scale. The result is -0.18 × factor: 0 for FILTER_LOW, -0.09 for FILTER_MID
	 * and -0.18 otherwise.
	 */
	private float alpha = -0.18f;

	@Override
	public SuperImageFilter getFilter(int type) {
		float i;
		if (type == FILTER_LOW) {
			// With this factor every bulge gets scale 0, but the four bulges are still added to
			// the group.
			i = 0f;
		} else if (type == FILTER_MID) {
			i = 0.5f;
		} else {
			i = 1f;
		}
		SuperImageFilterGroup group = new SuperImageFilterGroup();
		group.addFilter(new SuperImageContrastFilter(1.0f));
		SuperImageBulgeDistortionFilter adjuster = new SuperImageBulgeDistortionFilter();
		// Centers are (0.25, 0.25), (0.75, 0.25), (0.25, 0.75) and (0.75, 0.75), each with radius
		// 0.36.
		adjuster.setCenter(new PointF(0.25f, 0.25f));
		adjuster.setRadius(0.36f);
		adjuster.setScale(alpha * i);
		group.addFilter(adjuster);
		SuperImageBulgeDistortionFilter adjuster2 = new SuperImageBulgeDistortionFilter();
		adjuster2.setCenter(new PointF(0.75f, 0.25f));
		adjuster2.setRadius(0.36f);
		adjuster2.setScale(alpha * i);
		group.addFilter(adjuster2);
		SuperImageBulgeDistortionFilter adjuster3 = new SuperImageBulgeDistortionFilter();
		adjuster3.setCenter(new PointF(0.25f, 0.75f));
		adjuster3.setRadius(0.36f);
		adjuster3.setScale(alpha * i);
		group.addFilter(adjuster3);
		SuperImageBulgeDistortionFilter adjuster4 = new SuperImageBulgeDistortionFilter();
		adjuster4.setCenter(new PointF(0.75f, 0.75f));
		adjuster4.setRadius(0.36f);
		adjuster4.setScale(alpha * i);
		group.addFilter(adjuster4);
		return group;
	}
}

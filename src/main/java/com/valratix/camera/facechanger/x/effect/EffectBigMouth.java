/*
 * Produces one bulge centered at x 0.5, y 0.4, after a contrast filter at 1.0, with its strength
 * set by the requested level.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectBigMouth extends Effect {
	public static final String SKU = "mouth";
	
	public EffectBigMouth() {
		super(SKU, R.drawable.ab1, true);
	}

	/**
	 * Scale becomes 0.6 × factor: 0.24 for FILTER_LOW, 0.42 for FILTER_MID and 0.6 otherwise.
	 */
	private float alpha = 0.6f;

	@Override
	public SuperImageFilter getFilter(int type) {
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
		SuperImageBulgeDistortionFilter adjuster = new SuperImageBulgeDistortionFilter();
		adjuster.setCenter(new PointF(0.5f, 0.4f));
		// Radius 0.35 is fixed; only the scale varies with the level.
		adjuster.setRadius(0.35f);
		adjuster.setScale(alpha * i);
		group.addFilter(adjuster);
		return group;
	}
}

/*
 * Builds a single swirl centred at (0.5, 0.4), placed after a contrast filter. The level only
 * changes the swirl's radius, while its angle stays fixed at 0.2.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageSwirlFilter;

public class EffectWavy extends Effect {

	public EffectWavy() {
		super(EffectWavy.class.toString(), R.drawable.ab1, true);
	}

	@Override
	public SuperImageFilter getFilter(int level) {

		SuperImageFilterGroup group = new SuperImageFilterGroup();
		SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1.0f);
		group.addFilter(contrastFilter);

		float factor = 0;
		if (level == FILTER_LOW) {
			factor = 0.6f;
		} else if (level == FILTER_MID) {
			factor = 0.8f;
		} else {
			factor = 1.0f;
		}

		// The base radius of 0.20 is multiplied by the level factor: FILTER_LOW gives 0.12,
		// FILTER_MID gives 0.16 and any other level gives 0.20.
		float scale = 0.20f;
		scale *= factor;

		SuperImageSwirlFilter swirlFilter = new SuperImageSwirlFilter();
		swirlFilter.setCenter(new PointF(0.5f, 0.4f));
		swirlFilter.setAngle(0.2f);
		swirlFilter.setRadius(scale);
		group.addFilter(swirlFilter);

		return group;
	}
}

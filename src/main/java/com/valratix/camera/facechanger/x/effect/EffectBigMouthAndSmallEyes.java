/*
 * Builds a stretch distortion whose only level-dependent setting is its center, which always lies
 * on the diagonal with equal x and y.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageStretchDistortionFilter;

public class EffectBigMouthAndSmallEyes extends Effect {

	public EffectBigMouthAndSmallEyes() {
		// The id is the class's toString, which is "class " followed by the fully qualified name.
		super(EffectBigMouthAndSmallEyes.class.toString(), R.drawable.ab1, true);
	}

	@Override
	public SuperImageFilter getFilter(int type) {
		float i;
		if (type == FILTER_LOW) {
			i = 1.1f;
		} else if (type == FILTER_MID) {
			i = 0.9f;
		} else {
			i = 1f;
		}
		SuperImageFilterGroup group = new SuperImageFilterGroup();
		group.addFilter(new SuperImageContrastFilter(1.0f));
		// Center = 0.4 + 0.1 × factor: 0.51 for FILTER_LOW, 0.49 for FILTER_MID, 0.5 otherwise. No
		// radius or scale setter is called.
		float center = 0.4f + 0.1f * i;
		SuperImageStretchDistortionFilter adjuster = new SuperImageStretchDistortionFilter();
		adjuster.setCenter(new PointF(center, center));
		group.addFilter(adjuster);
		return group;
	}
}

/*
 * Builds three bulge distortions whose scales follow the level. A pair at x 0.4 and 0.6 shares
 * radius 0.2 and base scale 0.45, and one bulge at (0.5, 0.3) has radius 0.25 and base scale 0.35.
 * Both base scales use the same level factor.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectWideJaw extends Effect {

	public EffectWideJaw() {
		super(EffectWideJaw.class.toString(), R.drawable.ab1, true);
	}

	@Override
	public SuperImageFilter getFilter(int level) {

		float factor = 0;
		// The factors run 0.4, 0.7 and 1.0, the last for any level that is neither FILTER_LOW nor
		// FILTER_MID.
		if (level == FILTER_LOW) {
			factor = 0.4f;
		} else if (level == FILTER_MID) {
			factor = 0.7f;
		} else {
			factor = 1.0f;
		}

		SuperImageFilterGroup group = new SuperImageFilterGroup();
		SuperImageContrastFilter contrast = new SuperImageContrastFilter(1.0f);
		group.addFilter(contrast);
		
		float jawScale = 0.45f;
		jawScale *= factor;
		
		float jawRadius = 0.2f;
		
		SuperImageBulgeDistortionFilter l_jawFilter = new SuperImageBulgeDistortionFilter();
		l_jawFilter.setCenter(new PointF(0.4f, 0.5f));
		l_jawFilter.setRadius(jawRadius);
		l_jawFilter.setScale(jawScale);
		group.addFilter(l_jawFilter);
		
		
		SuperImageBulgeDistortionFilter r_jawFilter = new SuperImageBulgeDistortionFilter();
		r_jawFilter.setCenter(new PointF(0.6f, 0.5f));
		r_jawFilter.setRadius(jawRadius);
		r_jawFilter.setScale(jawScale);
		group.addFilter(r_jawFilter);
		
		// jawScale and jawRadius are reused, so the third bulge must reassign and rescale them
		// rather than inherit the pair's values; at FILTER_LOW the pair gets 0.18 and this bulge
		// gets 0.14.
		jawScale = 0.35f;
		jawScale *= factor;
		
		jawRadius = 0.25f;
		
		SuperImageBulgeDistortionFilter t_jawFilter = new SuperImageBulgeDistortionFilter();
		t_jawFilter.setCenter(new PointF(0.5f, 0.3f));
		t_jawFilter.setRadius(jawRadius);
		t_jawFilter.setScale(jawScale);
		group.addFilter(t_jawFilter);
		
		return group;
	}
}

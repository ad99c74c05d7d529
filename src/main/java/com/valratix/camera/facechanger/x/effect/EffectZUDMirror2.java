/*
 * Builds a fixed mirror effect: a contrast filter followed by SuperImageMirrorFilter2 with
 * direction code 6. The result is the same for every level, since level is unused.
 */
package com.valratix.camera.facechanger.x.effect;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageMirrorFilter2;

public class EffectZUDMirror2 extends Effect {

	public EffectZUDMirror2() {
		// The false flag matches the other fixed mirror effects here, while every level-scaled
		// effect passes true.
		super(EffectZUDMirror2.class.toString(), R.drawable.ab1, false);
	}

	@Override
	public SuperImageFilter getFilter(int level) {

		SuperImageFilterGroup group = new SuperImageFilterGroup();
		group.addFilter(new SuperImageContrastFilter(1.0f));
		SuperImageMirrorFilter2 filter = new SuperImageMirrorFilter2();
		filter.setDirection(6);
		group.addFilter(filter);

		return group;
	}
}

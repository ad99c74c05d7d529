/*
 * Builds a fixed mirror effect from a contrast filter followed by SuperImageMirrorFilter2.
 * getFilter never reads level, so every level gives the same chain.
 */
package com.valratix.camera.facechanger.x.effect;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageMirrorFilter2;

public class EffectZUDMirror extends Effect {

	public EffectZUDMirror() {
		super(EffectZUDMirror.class.toString(), R.drawable.ab1, false);
	}
	
	@Override
	public SuperImageFilter getFilter(int level) {
		
		SuperImageFilterGroup group = new SuperImageFilterGroup();
		group.addFilter(new SuperImageContrastFilter(1.0f));
		SuperImageMirrorFilter2 filter = new SuperImageMirrorFilter2();
		// The direction is given as a raw code rather than a named constant, so its meaning rests
		// on how SuperImageMirrorFilter2 numbers its modes.
		filter.setDirection(5);
		group.addFilter(filter);
		
		return group;
	}
}

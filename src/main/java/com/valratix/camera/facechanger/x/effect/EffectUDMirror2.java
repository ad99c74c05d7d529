/*
 * Builds a fixed mirror effect. getFilter ignores level and returns a new group holding a contrast
 * filter followed by a mirror filter set to DIRECTION_VERTICAL_TWO.
 */
package com.valratix.camera.facechanger.x.effect;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageMirrorFilter;

public class EffectUDMirror2 extends Effect {

	public EffectUDMirror2() {
		super(EffectUDMirror2.class.toString(), R.drawable.ab1, false);
	}
	
	@Override
	public SuperImageFilter getFilter(int level) {
		
		SuperImageFilterGroup group = new SuperImageFilterGroup();
		// Contrast is added first, so it sits ahead of the mirror in the group's filter list.
		group.addFilter(new SuperImageContrastFilter(1.0f));
		SuperImageMirrorFilter filter = new SuperImageMirrorFilter();
		filter.setDirection(SuperImageMirrorFilter.DIRECTION_VERTICAL_TWO);
		group.addFilter(filter);
		
		return group;
	}
}

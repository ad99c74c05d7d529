/*
 * Returns a contrast filter followed by a mirror filter set to DIRECTION_VERTICAL, the vertical
 * counterpart of EffectLRMirror. Progress is ignored, so every level yields the same group. The
 * constructor passes false as its third argument, like the other ungraded effects here.
 */
package com.valratix.camera.facechanger.x.effect;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageMirrorFilter;

public class EffectUDMirror extends Effect {
    public EffectUDMirror() {
        super(EffectUDMirror.class.toString(), R.drawable.ab1, false);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        // A new group and new filters are built on each call.
        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);
        SuperImageMirrorFilter mirrorFilter = new SuperImageMirrorFilter();
        // direction 2: up-down mirror
        mirrorFilter.setDirection(SuperImageMirrorFilter.DIRECTION_VERTICAL);
        superImageFilterGroup.addFilter(mirrorFilter);
        return superImageFilterGroup;
    }
}

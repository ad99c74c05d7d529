/*
 * Returns a fixed filter group that does not depend on strength: a contrast filter followed by a
 * mirror filter set to the horizontal direction. The progress argument is never read, so every
 * level gives the same result. The constructor passes false as its third argument, as
 * EffectLRMirror2, EffectUDMirror and EffectTransverseAxis also do.
 */
package com.valratix.camera.facechanger.x.effect;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageMirrorFilter;

public class EffectLRMirror extends Effect {

    public EffectLRMirror() {
        super(EffectLRMirror.class.toString(), R.drawable.ab1, false);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {

        // A new group and new filter instances are built on each call.
        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);

        SuperImageMirrorFilter superImageMirrorFilter = new SuperImageMirrorFilter();
        // direction 1: left-right mirror
        superImageMirrorFilter.setDirection(SuperImageMirrorFilter.DIRECTION_HORIZONTAL);
        superImageFilterGroup.addFilter(superImageMirrorFilter);

        return superImageFilterGroup;
    }
}

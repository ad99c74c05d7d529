/*
 * Returns a contrast filter followed by a SuperImageTransverseAxisFilter built with its
 * no-argument constructor, with nothing set on it. progress is never read, so every level gives
 * the same group. The constructor passes false, as the mirror effects do.
 */
package com.valratix.camera.facechanger.x.effect;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageTransverseAxisFilter;

public class EffectTransverseAxis extends Effect {
    public EffectTransverseAxis() {
        super(EffectTransverseAxis.class.toString(), R.drawable.ab1, false);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        // A new group is built on each call.
        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);
        superImageFilterGroup.addFilter(new SuperImageTransverseAxisFilter());
        return superImageFilterGroup;
    }
}

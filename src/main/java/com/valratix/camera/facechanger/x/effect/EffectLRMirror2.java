/*
 * Same shape as EffectLRMirror, a contrast filter then a mirror filter, but it uses the
 * DIRECTION_HORIZONTAL_TWO constant. The two classes differ only in that constant and their class
 * name. Progress is ignored and the constructor passes false, as in the other ungraded effects
 * here.
 */
package com.valratix.camera.facechanger.x.effect;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageMirrorFilter;

public class EffectLRMirror2 extends Effect {
    public EffectLRMirror2() {
        super(EffectLRMirror2.class.toString(), R.drawable.ab1, false);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {

        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);

        SuperImageMirrorFilter superImageMirrorFilter = new SuperImageMirrorFilter();
        // direction 3: second left-right mirror variant
        superImageMirrorFilter.setDirection(SuperImageMirrorFilter.DIRECTION_HORIZONTAL_TWO);
        superImageFilterGroup.addFilter(superImageMirrorFilter);

        return superImageFilterGroup;
    }
}

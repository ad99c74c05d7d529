/*
 * Applies a single pinch distortion at the image centre (0.5, 0.5) with radius 0.20, after a
 * contrast filter. The progress level sets its scale through a factor.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImagePinchDistortionFilter;

public class EffectTriangleEye extends Effect {
    public EffectTriangleEye() {
        super(EffectTriangleEye.class.toString(), R.drawable.ab1, true);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        float realProgress = 0;

        // Low maps to 0, so at that level the pinch filter is still added but with zero scale.
        if (progress == FILTER_LOW) {
            realProgress = 0f;
        } else if (progress == FILTER_MID) {
            realProgress = 0.5f;
        } else {
            realProgress = 1f;
        }

        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);

        // 0.75 × 0 = 0 for low and 0.75 × 0.5 = 0.375 for mid; high or any unrecognised code gives
        // 0.75.
        float bulgeScale = 0.75f * realProgress;

        SuperImagePinchDistortionFilter leftTopBump = new SuperImagePinchDistortionFilter();
        leftTopBump.setCenter(new PointF(0.5f, 0.5f));
        leftTopBump.setRadius(0.20f);
        leftTopBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(leftTopBump);

        return superImageFilterGroup;
    }
}

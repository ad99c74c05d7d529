/*
 * Builds a pinch-distortion group from four points placed symmetrically at (0.3, 0.3), (0.7, 0.3),
 * (0.3, 0.7) and (0.7, 0.7). The progress level gives a factor and a contrast filter goes first.
 * The four pinch filters share one radius and one scale. Although the variables are named bump and
 * bulgeScale, every distortion here is a SuperImagePinchDistortionFilter.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImagePinchDistortionFilter;

public class EffectLongNose extends Effect {

    public EffectLongNose() {
        super(EffectLongNose.class.toString(), R.drawable.ab1, true);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        float realProgress = 0;

        // Low maps to 0.2, mid to 0.6, and any other code to 1.
        if (progress == FILTER_LOW) {
            realProgress = 0.2f;
        } else if (progress == FILTER_MID) {
            realProgress = 0.6f;
        } else {
            realProgress = 1f;
        }

        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);

        // 0.6 × 0.2 = 0.12 for low, 0.36 for mid and 0.6 for high. All four filters read this one
        // value, so changing it rescales them together.
        float bulgeScale = 0.6f * realProgress;

        SuperImagePinchDistortionFilter leftTopBump = new SuperImagePinchDistortionFilter();
        leftTopBump.setCenter(new PointF(0.3f, 0.3f));
        // Every filter uses the same 0.20 radius; change all four together to keep the layout
        // symmetric.
        leftTopBump.setRadius(0.20f);
        leftTopBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(leftTopBump);

        SuperImagePinchDistortionFilter rightTopBump = new SuperImagePinchDistortionFilter();
        rightTopBump.setCenter(new PointF(0.7f, 0.3f));
        rightTopBump.setRadius(0.20f);
        rightTopBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(rightTopBump);

        SuperImagePinchDistortionFilter leftBottomBump = new SuperImagePinchDistortionFilter();
        leftBottomBump.setCenter(new PointF(0.3f, 0.7f));
        leftBottomBump.setRadius(0.20f);
        leftBottomBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(leftBottomBump);

        SuperImagePinchDistortionFilter rightBottomBump = new SuperImagePinchDistortionFilter();
        rightBottomBump.setCenter(new PointF(0.7f, 0.7f));
        rightBottomBump.setRadius(0.20f);
        rightBottomBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(rightBottomBump);

        return superImageFilterGroup;
    }
}

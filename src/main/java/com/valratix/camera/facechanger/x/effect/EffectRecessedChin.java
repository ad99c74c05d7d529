/*
 * After a contrast filter, adds two bulge filters that both sit at (0.5, 0.25) with radius 0.20
 * and the same scale. All the distortion is therefore centred on one point in the upper middle of
 * the image. The progress level sets that shared scale through a factor.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectRecessedChin extends Effect {
    public EffectRecessedChin() {
        super(EffectRecessedChin.class.toString(), R.drawable.ab1, true);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        float realProgress = 0;

        // The levels sit close together: 0.6 for low, 0.8 for mid, 1 for anything else.
        if (progress == FILTER_LOW) {
            realProgress = 0.6f;
        } else if (progress == FILTER_MID) {
            realProgress = 0.8f;
        } else {
            realProgress = 1f;
        }

        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);

        // 0.4 × 0.6 = 0.24 for low, 0.32 for mid and 0.4 for high.
        float bulgeScale = 0.4f * realProgress;

        SuperImageBulgeDistortionFilter faceShape1 = new SuperImageBulgeDistortionFilter();
        faceShape1.setCenter(new PointF(0.5f, 0.25f));
        faceShape1.setRadius(0.20f);
        faceShape1.setScale(bulgeScale);
        superImageFilterGroup.addFilter(faceShape1);

        // faceShape2 is a separate instance with the same centre, radius and scale as faceShape1,
        // added right after it.
        SuperImageBulgeDistortionFilter faceShape2 = new SuperImageBulgeDistortionFilter();
        faceShape2.setCenter(new PointF(0.5f, 0.25f));
        faceShape2.setRadius(0.20f);
        faceShape2.setScale(bulgeScale);
        superImageFilterGroup.addFilter(faceShape2);

        return superImageFilterGroup;
    }
}

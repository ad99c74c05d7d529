/*
 * After a contrast filter, places three bulge filters on the vertical centre line, all with radius
 * 0.25 and a shared scale taken from the progress level. Two identical ones sit at (0.5, 0.2) and
 * one at the image centre (0.5, 0.5). The factor mapping matches EffectRecessedChin, but the scale
 * multiplier is 0.38 instead of 0.4.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectSly extends Effect {
    public EffectSly() {
        super(EffectSly.class.toString(), R.drawable.ab1, true);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        float realProgress = 0;

        // Low maps to 0.6, mid to 0.8, and any other code to 1.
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

        // 0.38 × 0.6 = 0.228 for low, 0.304 for mid and 0.38 for high.
        float bulgeScale = 0.38f * realProgress;


        SuperImageBulgeDistortionFilter BulgeDistortionFilter1 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter1.setCenter(new PointF(0.5f, 0.2f));
        BulgeDistortionFilter1.setRadius(0.25f);
        BulgeDistortionFilter1.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter1);

        // A second instance with the same settings as the first, also at (0.5, 0.2).
        SuperImageBulgeDistortionFilter BulgeDistortionFilter2 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter2.setCenter(new PointF(0.5f, 0.2f));
        BulgeDistortionFilter2.setRadius(0.25f);
        BulgeDistortionFilter2.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter2);

        // Only this filter differs in position; it keeps the same radius and scale as the top
        // pair.
        SuperImageBulgeDistortionFilter BulgeDistortionFilter3 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter3.setCenter(new PointF(0.5f, 0.5f));
        BulgeDistortionFilter3.setRadius(0.25f);
        BulgeDistortionFilter3.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter3);

        return superImageFilterGroup;
    }
}

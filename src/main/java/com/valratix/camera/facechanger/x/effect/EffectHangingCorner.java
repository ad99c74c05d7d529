/*
 * Distorts all four image corners at once. The progress level picks a factor and a contrast filter
 * goes first. Four bulge filters follow, centred on (0,0), (1,0), (0,1) and (1,1), each with
 * radius 0.5. Every corner reads the same bulgeScale, so changing the multiplier rescales all four
 * together.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectHangingCorner extends Effect {

    public EffectHangingCorner() {
        super(EffectHangingCorner.class.toString(), R.drawable.ab1, true);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        float realProgress = 0;

        // Unlike EffectFatFace, the lowest level is 0.2 rather than 0, so even the weakest setting
        // passes a non-zero scale; unrecognised codes get 1.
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

        // The factor is negative, so the scales passed are -0.04, -0.12 and -0.2 for low, mid and
        // high.
        float bulgeScale = -0.2f * realProgress;


        SuperImageBulgeDistortionFilter leftTopBump = new SuperImageBulgeDistortionFilter();
        leftTopBump.setCenter(new PointF(0.0f, 0.0f));
        // All four corners use this same radius and scale, so the pattern is symmetric about both
        // centre lines; changing one corner alone breaks that.
        leftTopBump.setRadius(0.5f);
        leftTopBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(leftTopBump);

        SuperImageBulgeDistortionFilter rightTopBump = new SuperImageBulgeDistortionFilter();
        rightTopBump.setCenter(new PointF(1.0f, 0.0f));
        rightTopBump.setRadius(0.5f);
        rightTopBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(rightTopBump);

        SuperImageBulgeDistortionFilter leftBottomBump = new SuperImageBulgeDistortionFilter();
        leftBottomBump.setCenter(new PointF(0.0f, 1.0f));
        leftBottomBump.setRadius(0.5f);
        leftBottomBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(leftBottomBump);

        SuperImageBulgeDistortionFilter rightBottomBump = new SuperImageBulgeDistortionFilter();
        rightBottomBump.setCenter(new PointF(1.0f, 1.0f));
        rightBottomBump.setRadius(0.5f);
        rightBottomBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(rightBottomBump);

        return superImageFilterGroup;
    }
}

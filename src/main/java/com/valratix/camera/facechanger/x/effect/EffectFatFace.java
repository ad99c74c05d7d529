/*
 * Builds a face-widening filter group for one of three strength levels. getFilter turns the
 * progress code into a factor and adds a contrast filter first. It then adds two bulge distortions
 * at mirrored horizontal positions, (0.35, 0.5) and (0.65, 0.5), that share one radius and one
 * scale. Each call returns a new group.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectFatFace extends Effect {

    public EffectFatFace() {
        // Class.toString() gives the word class followed by the fully qualified class name, so
        // each effect passes its own distinct string.
        super(EffectFatFace.class.toString(), R.drawable.ab1, true);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        // Any progress code other than FILTER_LOW or FILTER_MID, including an unexpected value,
        // falls to the last branch and gets full strength.
        float realProgress = 0;

        if (progress == FILTER_LOW) {
            realProgress = 0;
        } else if (progress == FILTER_MID) {
            realProgress = 0.5f;
        } else {
            realProgress = 1f;
        }

        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);

        // Low gives 0.4 × 0 = 0, so both bulges are still added but with zero scale; mid gives 0.2
        // and high gives 0.4.
        float bulgeScale = 0.4f * realProgress;

        SuperImageBulgeDistortionFilter faceLeftBump = new SuperImageBulgeDistortionFilter();
        faceLeftBump.setCenter(new PointF(0.35f, 0.5f));
        faceLeftBump.setRadius(0.20f);
        faceLeftBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(faceLeftBump);

        SuperImageBulgeDistortionFilter faceRightBump = new SuperImageBulgeDistortionFilter();
        faceRightBump.setCenter(new PointF(0.65f, 0.5f));
        faceRightBump.setRadius(0.20f);
        faceRightBump.setScale(bulgeScale);
        superImageFilterGroup.addFilter(faceRightBump);

        return superImageFilterGroup;
    }
}

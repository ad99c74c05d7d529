/*
 * Lays a three-by-three grid of bulge filters over the image, at every pairing of 0.15, 0.5 and
 * 0.85 on each axis. A contrast filter comes first. All nine filters use radius 0.25 and one
 * shared negative scale, so the single factor picked from the progress level controls every
 * distortion. They are added column by column: the first three share x = 0.15, the next three x =
 * 0.5 and the last three x = 0.85, with y stepping 0.15, 0.5, 0.85 within each set.
 */
package com.valratix.camera.facechanger.x.effect;

import android.graphics.PointF;

import com.valratix.camera.facechanger.x.R;
import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

public class EffectPointedChin extends Effect {
    public EffectPointedChin() {
        super(EffectPointedChin.class.toString(), R.drawable.ab1, true);
    }

    @Override
    public SuperImageFilter getFilter(int progress) {
        float realProgress = 0;

        // This chain tests FILTER_MID before FILTER_LOW, the reverse order of the other graded
        // effects here. Low gives 0.4, mid 0.7 and any other code 1.
        if (progress == FILTER_MID) {
            realProgress = 0.7f;
        } else if (progress == FILTER_LOW) {
            realProgress = 0.4f;
        } else {
            realProgress = 1f;
        }

        SuperImageFilterGroup superImageFilterGroup = new SuperImageFilterGroup();
        SuperImageContrastFilter contrastFilter = new SuperImageContrastFilter(1);
        superImageFilterGroup.addFilter(contrastFilter);

        // -0.2 × 0.4 = -0.08 for low, -0.14 for mid and -0.2 for high, shared by all nine filters.
        float bulgeScale = -0.2f * realProgress;

        // Left column at x = 0.15, top to bottom.
        SuperImageBulgeDistortionFilter BulgeDistortionFilter1 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter1.setCenter(new PointF(0.15f, 0.15f));
        // All nine filters share this radius and scale; editing one alone breaks the grid's
        // symmetry.
        BulgeDistortionFilter1.setRadius(0.25f);
        BulgeDistortionFilter1.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter1);

        SuperImageBulgeDistortionFilter BulgeDistortionFilter2 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter2.setCenter(new PointF(0.15f, 0.5f));
        BulgeDistortionFilter2.setRadius(0.25f);
        BulgeDistortionFilter2.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter2);

        SuperImageBulgeDistortionFilter BulgeDistortionFilter3 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter3.setCenter(new PointF(0.15f, 0.85f));
        BulgeDistortionFilter3.setRadius(0.25f);
        BulgeDistortionFilter3.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter3);


        // Middle column at x = 0.5; filter 5 sits at the image centre.
        SuperImageBulgeDistortionFilter BulgeDistortionFilter4 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter4.setCenter(new PointF(0.5f, 0.15f));
        BulgeDistortionFilter4.setRadius(0.25f);
        BulgeDistortionFilter4.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter4);

        SuperImageBulgeDistortionFilter BulgeDistortionFilter5 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter5.setCenter(new PointF(0.5f, 0.5f));
        BulgeDistortionFilter5.setRadius(0.25f);
        BulgeDistortionFilter5.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter5);

        SuperImageBulgeDistortionFilter BulgeDistortionFilter6 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter6.setCenter(new PointF(0.5f, 0.85f));
        BulgeDistortionFilter6.setRadius(0.25f);
        BulgeDistortionFilter6.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter6);


        // Right column at x = 0.85, mirroring the left column about x = 0.5, so the grid is
        // symmetric on both axes.
        SuperImageBulgeDistortionFilter BulgeDistortionFilter7 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter7.setCenter(new PointF(0.85f, 0.15f));
        BulgeDistortionFilter7.setRadius(0.25f);
        BulgeDistortionFilter7.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter7);

        SuperImageBulgeDistortionFilter BulgeDistortionFilter8 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter8.setCenter(new PointF(0.85f, 0.5f));
        BulgeDistortionFilter8.setRadius(0.25f);
        BulgeDistortionFilter8.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter8);

        SuperImageBulgeDistortionFilter BulgeDistortionFilter9 = new SuperImageBulgeDistortionFilter();
        BulgeDistortionFilter9.setCenter(new PointF(0.85f, 0.85f));
        BulgeDistortionFilter9.setRadius(0.25f);
        BulgeDistortionFilter9.setScale(bulgeScale);
        superImageFilterGroup.addFilter(BulgeDistortionFilter9);

        return superImageFilterGroup;
    }
}

package com.valratix.superimage.library;

/**
 * Thresholding edge detection: a grayscale pass followed by a Sobel
 * threshold filter.
 */
public class SuperImageThresholdEdgeDetection extends SuperImageFilterGroup  {

    public SuperImageThresholdEdgeDetection() {
        // Order matters. The setters reach the second filter as element 1 of getFilters(), so
        // inserting another filter before it breaks their casts.
        addFilter(new SuperImageGrayscaleFilter());
        addFilter(new SuperImageSobelThresholdFilter());
    }

    /**
     * the texel width
     * 
     * @param size
     *            the line size
     */
    public void setLineSize(final float size) {
        ((SuperImage3x3TextureSamplingFilter) getFilters().get(1)).setLineSize(size);
    }

    /**
     * The threshold for detecting an edge in the image.
     * 
     * @param threshold
     *            the edge threshold
     */
    public void setThreshold(final float threshold) {
        ((SuperImageSobelThresholdFilter) getFilters().get(1)).setThreshold(threshold);
    }
}

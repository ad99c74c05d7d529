package com.valratix.superimage.library;

/**
 * A group filter composed of two successive separate filters.
 *
 */
public class SuperImageTwoPassFilter extends SuperImageFilterGroup {

    /**
     * Initialize with two successive separate filters.
     *
     * @param firstVertexShader
     *            the first-pass filter's vertex shader.
     * @param firstFragmentShader
     *            the first-pass filter's fragment shader.
     * @param secondVertexShader
     *            the second-pass filter's vertex shader.
     * @param secondFragmentShader
     *            the second-pass filter's fragment shader.
     */
    public SuperImageTwoPassFilter(final String firstVertexShader, final String firstFragmentShader,
                              final String secondVertexShader, final String secondFragmentShader) {
        // Starts with no filters. The two passes are then added in order, first then second.
        super(null);
        // Each pass is a plain SuperImageFilter built from its own vertex and fragment shader
        // pair.
        addFilter(new SuperImageFilter(firstVertexShader, firstFragmentShader));
        addFilter(new SuperImageFilter(secondVertexShader, secondFragmentShader));
    }
}

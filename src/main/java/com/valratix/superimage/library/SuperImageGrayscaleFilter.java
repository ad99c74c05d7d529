/*
 * Wraps GPUImage's grayscale shader with the plain vertex shader; it has no setting to adjust.
 */
package com.valratix.superimage.library;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * Turns each pixel into its luminance.
 */
public class SuperImageGrayscaleFilter extends SuperImageFilter {

	public SuperImageGrayscaleFilter() {
		super(NO_FILTER_VERTEX_SHADER, GPUImageGrayscaleFilter.GRAYSCALE_FRAGMENT_SHADER);
	}
}

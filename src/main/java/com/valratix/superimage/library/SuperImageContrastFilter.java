/*
 * Holds a contrast value and hands it to the shader's contrast uniform, first when the program is
 * initialized and then on each set.
 */
package com.valratix.superimage.library;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * Contrast: 1.0 leaves the image as it is, 0.0 flattens it to grey.
 */
public class SuperImageContrastFilter extends SuperImageFilter {

	private int mContrastLocation;
	private float mContrast;

	public SuperImageContrastFilter(final float contrast) {
		super(NO_FILTER_VERTEX_SHADER, GPUImageContrastFilter.CONTRAST_FRAGMENT_SHADER);
		mContrast = contrast;
	}

	@Override
	public void onInit() {
		super.onInit();
		mContrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// The constructor's value is applied here, because the uniform location exists only after
		// onInit.
		setContrast(mContrast);
	}

	public void setContrast(final float contrast) {
		mContrast = contrast;
		setFloat(mContrastLocation, contrast);
	}
}

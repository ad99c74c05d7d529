/*
 * Keeps a threshold on the Java side, starting at 0.9, and sends it to the shader's threshold
 * uniform after init and on each change.
 */
package com.valratix.superimage.library;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;

/**
 * Sobel edges of a grayscale image, drawn black where the edge strength passes the threshold.
 */
public class SuperImageSobelThresholdFilter extends SuperImage3x3TextureSamplingFilter {

	private float mThreshold = 0.9f;
	private int mThresholdLocation;

	public SuperImageSobelThresholdFilter() {
		super(GPUImageSobelThresholdFilter.SOBEL_THRESHOLD_EDGE_DETECTION);
	}

	@Override
	public void onInit() {
		super.onInit();
		mThresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// Pushes any threshold set before init, now that onInit has found the uniform.
		setThreshold(mThreshold);
	}

	public void setThreshold(final float threshold) {
		mThreshold = threshold;
		setFloat(mThresholdLocation, threshold);
	}
}

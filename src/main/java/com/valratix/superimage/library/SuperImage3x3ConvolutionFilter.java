/*
 * Applies a 3x3 kernel over the neighbour offsets its parent supplies. The kernel is kept on the
 * Java side, so it can be set before the program exists and is pushed once it does.
 */
package com.valratix.superimage.library;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;

/**
 * Weighs each pixel and its eight neighbours by a 3x3 kernel, given row by row.
 */
public class SuperImage3x3ConvolutionFilter extends SuperImage3x3TextureSamplingFilter {

	/**
	 * Identity kernel: only the center weight is 1, so the image passes unchanged until another
	 * kernel is set.
	 */
	private float[] mConvolutionKernel = new float[] {
			0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f
	};
	private int mConvolutionMatrixLocation;

	public SuperImage3x3ConvolutionFilter() {
		super(GPUImage3x3ConvolutionFilter.THREE_X_THREE_TEXTURE_SAMPLING_FRAGMENT_SHADER);
	}

	@Override
	public void onInit() {
		super.onInit();
		mConvolutionMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// Sends the stored kernel now that onInit has found its uniform location.
		setConvolutionKernel(mConvolutionKernel);
	}

	public void setConvolutionKernel(final float[] convolutionKernel) {
		mConvolutionKernel = convolutionKernel;
		setUniformMatrix3f(mConvolutionMatrixLocation, convolutionKernel);
	}
}

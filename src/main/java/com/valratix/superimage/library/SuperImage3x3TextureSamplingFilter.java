package com.valratix.superimage.library;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

/**
 * Hands its fragment shader each pixel's eight neighbours, lineSize texels away.
 */
public class SuperImage3x3TextureSamplingFilter extends SuperImageFilter {

	private int mTexelWidthLocation;
	private int mTexelHeightLocation;
	private float mLineSize = 1.0f;

	public SuperImage3x3TextureSamplingFilter(final String fragmentShader) {
		super(GPUImage3x3TextureSamplingFilter.THREE_X_THREE_TEXTURE_SAMPLING_VERTEX_SHADER, fragmentShader);
	}

	@Override
	public void onInit() {
		super.onInit();
		mTexelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
		mTexelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		setLineSize(mLineSize);
	}

	/**
	 * Texel size is the line size over the output size; nothing is set before that size is known.
	 */
	public void setLineSize(final float size) {
		mLineSize = size;
		if (getOutputWidth() > 0 && getOutputHeight() > 0) {
			setFloat(mTexelWidthLocation, size / getOutputWidth());
			setFloat(mTexelHeightLocation, size / getOutputHeight());
		}
	}
}

package com.valratix.superimage.library;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Renders a camera preview or a picture through a SuperImageFilter.
 */
public class SuperImage extends GPUImage {

	public SuperImage(final Context context) {
		super(context);
	}
}

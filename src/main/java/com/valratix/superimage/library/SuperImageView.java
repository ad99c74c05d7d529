/*
 * A GPUImageView under the library's name, used to show a picture through its filters.
 */
package com.valratix.superimage.library;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * View that shows a picture through a SuperImageFilter.
 */
public class SuperImageView extends GPUImageView {

	public SuperImageView(final Context context) {
		super(context);
	}

	/**
	 * Lets the view be inflated from a layout file.
	 */
	public SuperImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}

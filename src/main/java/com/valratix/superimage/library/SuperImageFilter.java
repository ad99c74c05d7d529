package com.valratix.superimage.library;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the library's filters: a GPUImage filter built from a vertex and a fragment shader.
 */
public class SuperImageFilter extends GPUImageFilter {

	public SuperImageFilter() {
		super();
	}

	public SuperImageFilter(final String vertexShader, final String fragmentShader) {
		super(vertexShader, fragmentShader);
	}
}

package com.valratix.superimage.library;

/**
 * Pulls the image in inside a circle around the center, where the bulge filter swells it out:
 * each point samples farther from the center, the more so the nearer it lies to it.
 */
public class SuperImagePinchDistortionFilter extends SuperImageBulgeDistortionFilter {

	public static final String PINCH_FRAGMENT_SHADER = circleShader(
			"       highp float percent = 1.0 + ((radius - dist) / radius) * scale;\n"
			+ "       textureCoordinateToUse = textureCoordinateToUse * percent;\n");

	public SuperImagePinchDistortionFilter() {
		super(PINCH_FRAGMENT_SHADER);
	}
}

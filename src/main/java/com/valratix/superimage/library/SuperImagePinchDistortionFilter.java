package com.valratix.superimage.library;

/**
 * Pulls the image in inside a circle around the center, where the bulge filter swells it out:
 * each point samples farther from the center, the more so the nearer it lies to it.
 */
public class SuperImagePinchDistortionFilter extends SuperImageBulgeDistortionFilter {

	public static final String PINCH_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform highp float aspectRatio;\n"
			+ "uniform highp vec2 center;\n"
			+ "uniform highp float radius;\n"
			+ "uniform highp float scale;\n"
			+ "void main(){\n"
			+ "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n"
			+ "   highp float dist = distance(center, textureCoordinateToUse);\n"
			+ "   textureCoordinateToUse = textureCoordinate;\n"
			+ "   if (dist < radius) {\n"
			+ "       textureCoordinateToUse -= center;\n"
			+ "       highp float percent = 1.0 + ((radius - dist) / radius) * scale;\n"
			+ "       textureCoordinateToUse = textureCoordinateToUse * percent;\n"
			+ "       textureCoordinateToUse += center;\n"
			+ "   }\n"
			+ "   gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse);\n"
			+ "}\n";

	public SuperImagePinchDistortionFilter() {
		super(PINCH_FRAGMENT_SHADER);
	}
}

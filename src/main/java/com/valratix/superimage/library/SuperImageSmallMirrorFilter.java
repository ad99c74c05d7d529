package com.valratix.superimage.library;

/**
 * A small round mirror held up to the face: inside the circle around the center the image is
 * mirrored left-right about the center's vertical line, as the mirror filters do for the whole
 * frame, and scaled about the center by scale (1.0 shows it at its size, less magnifies it).
 * Outside the circle the image stays as it is.
 */
public class SuperImageSmallMirrorFilter extends SuperImageBulgeDistortionFilter {

	public static final String SMALL_MIRROR_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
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
			+ "       textureCoordinateToUse.x = -textureCoordinateToUse.x;\n"
			+ "       textureCoordinateToUse = textureCoordinateToUse * scale;\n"
			+ "       textureCoordinateToUse += center;\n"
			+ "   }\n"
			+ "   gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse);\n"
			+ "}\n";

	public SuperImageSmallMirrorFilter() {
		super(SMALL_MIRROR_FRAGMENT_SHADER);
	}
}

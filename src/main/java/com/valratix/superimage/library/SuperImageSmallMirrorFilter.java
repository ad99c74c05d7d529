package com.valratix.superimage.library;

/**
 * A small round mirror held up to the face: inside the circle around the center the image is
 * mirrored left-right about the center's vertical line, as the mirror filters do for the whole
 * frame, and scaled about the center by scale (1.0 shows it at its size, less magnifies it).
 * Outside the circle the image stays as it is.
 */
public class SuperImageSmallMirrorFilter extends SuperImageBulgeDistortionFilter {

	public static final String SMALL_MIRROR_FRAGMENT_SHADER = circleShader(
			"       textureCoordinateToUse.x = -textureCoordinateToUse.x;\n"
			+ "       textureCoordinateToUse = textureCoordinateToUse * scale;\n");

	public SuperImageSmallMirrorFilter() {
		super(SMALL_MIRROR_FRAGMENT_SHADER);
	}
}

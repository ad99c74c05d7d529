/*
 * Stretches the image around a movable center in a fragment shader: coordinates near the center
 * are pulled inward, which magnifies that area, while coordinates far out sample unchanged. The
 * center is stored at construction, its uniform location is found in onInit, and the value is
 * pushed in onInitialized; setCenter updates both afterwards. Size changes store a height-to-width
 * ratio.
 */
package com.valratix.superimage.library;

import android.graphics.PointF;
import android.opengl.GLES20;

public class SuperImageStretchDistortionFilter extends SuperImageFilter  {

	/**
	 * Per axis, with n the offset from the center in -1..1 units, the shader computes
	 * 0.5n+0.5*smoothstep(0.25,0.5,|n|)*n. So n=0.2 gives 0.1, a 2x zoom, n=0.8 stays 0.8, and
	 * n=0.375 blends to 0.28125.
	 */
	public static final String STRETCH_FRAGMENT_SHADER = "precision mediump float;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "varying vec2 textureCoordinate;\n"
			+ "uniform vec2 center;\n"
			+ "void main(){\n"
	        	+ "\thighp vec2 normCoord = 2.0 * textureCoordinate - 1.0;\n"
				+ "\thighp vec2 normCenter = 2.0 * center - 1.0;\n"
				+ "\tnormCoord -= normCenter;\n"
				+ "\tmediump vec2 s = sign(normCoord);\n"
				+ "\tnormCoord = abs(normCoord);\n"
				+ "\tnormCoord = 0.5 * normCoord + 0.5 * smoothstep(0.25, 0.5, normCoord) * normCoord;\n"
				+ "\tnormCoord = s * normCoord;\n"
				+ "\tnormCoord += normCenter;\n"
				+ "\tmediump vec2 textureCoordinateToUse = normCoord / 2.0 + 0.5;\n"
				+ "\tgl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n"
	         + "}\n";

	private PointF mCenter;
	private int mCenterLocation;
	private float mAspectRatio;
	private int mAspectRatioLocation; 
	
	public SuperImageStretchDistortionFilter() {
		this(new PointF(0.5f,0.5f));
	}

	/**
	 * Constructor
	 * 
	 * @param center
	 *            center of the stretch
	 */
	public SuperImageStretchDistortionFilter(final PointF center) {
		super(NO_FILTER_VERTEX_SHADER,
				STRETCH_FRAGMENT_SHADER);
		mCenter = center;
	}

	private void setAspectRatio(final float aspectRatio) {
		mAspectRatio = aspectRatio;
		setFloat(mAspectRatioLocation, aspectRatio);
	}

	@Override
	public void onInit() {
		super.onInit();
		mCenterLocation = GLES20.glGetUniformLocation(getProgram(), "center");
		mAspectRatioLocation = GLES20.glGetUniformLocation(getProgram(),
				"aspectRatio");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setCenter(mCenter);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		// The int height is cast before dividing, so 1080x1920 gives about 1.78; a zero width
		// yields infinity or NaN instead of an exception.
		mAspectRatio = (float) height / width;
		setAspectRatio(mAspectRatio);
                super.onOutputSizeChanged(width, height);
	}

	/**
	 * Sets the center point (default is center). Coordinates are normalized
	 * (0.0 ~ 1.0)
	 * 
	 * @param center
	 *            the normalized center
	 */
	public void setCenter(final PointF center) {
		// Keeps the caller's PointF object itself, not a copy.
		mCenter = center;
		setPoint(mCenterLocation, center);
	}


}

package com.valratix.superimage.library;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;

/**
 * Swells the image out inside a circle around the center; a negative scale pulls it in. Its
 * shader's uniforms (center, radius, scale, aspectRatio) also drive the pinch and small mirror
 * filters, which extend it with their own shaders.
 */
public class SuperImageBulgeDistortionFilter extends SuperImageFilter {

	private PointF mCenter = new PointF(0.5f, 0.5f);
	private float mRadius = 0.25f;
	private float mScale = 0.5f;
	private float mAspectRatio = 1.0f;
	private int mCenterLocation;
	private int mRadiusLocation;
	private int mScaleLocation;
	private int mAspectRatioLocation;

	public SuperImageBulgeDistortionFilter() {
		this(GPUImageBulgeDistortionFilter.BULGE_FRAGMENT_SHADER);
	}

	/**
	 * A fragment shader on these uniforms whose lines move textureCoordinateToUse, taken from the
	 * center, where the point lies inside the circle.
	 */
	protected static String circleShader(final String insideCircle) {
		return "varying highp vec2 textureCoordinate;\n"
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
				+ insideCircle
				+ "       textureCoordinateToUse += center;\n"
				+ "   }\n"
				+ "   gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse);\n"
				+ "}\n";
	}

	protected SuperImageBulgeDistortionFilter(final String fragmentShader) {
		super(NO_FILTER_VERTEX_SHADER, fragmentShader);
	}

	@Override
	public void onInit() {
		super.onInit();
		mCenterLocation = GLES20.glGetUniformLocation(getProgram(), "center");
		mRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
		mScaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
		mAspectRatioLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setCenter(mCenter);
		setRadius(mRadius);
		setScale(mScale);
		setAspectRatio(mAspectRatio);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		// Height over width, so the circle stays round on a frame that is not square.
		setAspectRatio((float) height / width);
		super.onOutputSizeChanged(width, height);
	}

	private void setAspectRatio(final float aspectRatio) {
		mAspectRatio = aspectRatio;
		setFloat(mAspectRatioLocation, aspectRatio);
	}

	/**
	 * @param center
	 *            the normalized center (0.0 ~ 1.0)
	 */
	public void setCenter(final PointF center) {
		mCenter = center;
		setPoint(mCenterLocation, center);
	}

	/**
	 * @param radius
	 *            the radius of the circle, in normalized width
	 */
	public void setRadius(final float radius) {
		mRadius = radius;
		setFloat(mRadiusLocation, radius);
	}

	/**
	 * @param scale
	 *            the strength of the distortion, -1.0 ~ 1.0
	 */
	public void setScale(final float scale) {
		mScale = scale;
		setFloat(mScaleLocation, scale);
	}
}

/*
 * Stores the swirl's center, angle and radius and mirrors each one into its shader uniform. Values
 * set before the program exists are kept and sent in onInitialized, once onInit has looked up the
 * three uniform locations.
 */
package com.valratix.superimage.library;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

/**
 * Twists the image inside a circle around the center, most at the center.
 */
public class SuperImageSwirlFilter extends SuperImageFilter {

	/**
	 * Defaults: the center of the frame in normalized coordinates, angle 1.0 and radius 0.5.
	 */
	private PointF mCenter = new PointF(0.5f, 0.5f);
	private float mAngle = 1.0f;
	private float mRadius = 0.5f;
	private int mCenterLocation;
	private int mAngleLocation;
	private int mRadiusLocation;

	public SuperImageSwirlFilter() {
		super(NO_FILTER_VERTEX_SHADER, GPUImageSwirlFilter.SWIRL_FRAGMENT_SHADER);
	}

	@Override
	public void onInit() {
		super.onInit();
		mCenterLocation = GLES20.glGetUniformLocation(getProgram(), "center");
		mAngleLocation = GLES20.glGetUniformLocation(getProgram(), "angle");
		mRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setCenter(mCenter);
		setAngle(mAngle);
		setRadius(mRadius);
	}

	public void setCenter(final PointF center) {
		mCenter = center;
		setPoint(mCenterLocation, center);
	}

	/**
	 * FilterAdjuster drives this over 0..2, so 75 percent sets 1.5.
	 */
	public void setAngle(final float angle) {
		mAngle = angle;
		setFloat(mAngleLocation, angle);
	}

	public void setRadius(final float radius) {
		mRadius = radius;
		setFloat(mRadiusLocation, radius);
	}
}

package com.valratix.camera.facechanger.x.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Finds, opens and describes the device's cameras.
 */
public class CameraHelper {

	public static class CameraInfo2 {
		public int facing;
		public int orientation;
	}

	public CameraHelper(Activity activity) {
	}

	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	public Camera openCamera(int id) {
		return Camera.open(id);
	}

	public boolean hasFrontCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public boolean hasBackCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	private boolean hasCamera(int facing) {
		CameraInfo2 info = new CameraInfo2();
		for (int id = 0; id < getNumberOfCameras(); id++) {
			getCameraInfo(id, info);
			if (info.facing == facing) {
				return true;
			}
		}
		return false;
	}

	public void getCameraInfo(int cameraId, CameraInfo2 cameraInfo) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		cameraInfo.facing = info.facing;
		cameraInfo.orientation = info.orientation;
	}

	/**
	 * The degrees to turn the camera's image so that it stands upright on the display: the
	 * camera's orientation against the display's rotation, counted the other way for a front
	 * camera, whose image is mirrored.
	 */
	public int getCameraDisplayOrientation(Activity activity, int cameraId) {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}
		CameraInfo2 info = new CameraInfo2();
		getCameraInfo(cameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (info.orientation + degrees) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}
}

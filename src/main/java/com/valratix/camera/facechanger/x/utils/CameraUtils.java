package com.valratix.camera.facechanger.x.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera's preview and picture sizes.
 */
public class CameraUtils {

	/**
	 * The folder under the public Pictures folder that holds the saved photos.
	 */
	public static final String CAMERA_APP_SAVE_FOLDER_NAME = "FaceChanger";

	public static List<Camera.Size> getPreviewSizes(Camera.Parameters parameters) {
		return parameters.getSupportedPreviewSizes();
	}

	/**
	 * The best preview size is the largest one, since the preview fills the screen.
	 */
	public static Point getBestPreviewSize(List<Camera.Size> sizes) {
		return toPoint(sizes.get(indexOfLargest(sizes)));
	}

	/**
	 * The front camera's best picture size is its largest one.
	 */
	public static Point getFrontBestSavePicSize(List<Camera.Size> sizes) {
		return toPoint(sizes.get(indexOfLargest(sizes)));
	}

	/**
	 * The back camera's best picture size is the smallest one whose longer side covers the
	 * screen's longer side, so a saved picture is never smaller than the screen; the largest when
	 * none does. It also records for the size menu whether the list is ascending and the index
	 * that bounds the menu (ascending: from the index to the end; otherwise the first index
	 * entries), so that the menu holds the best size and every larger one.
	 */
	public static Point getBestSavePicSize(Context context, List<Camera.Size> sizes) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int best = -1;
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size size = sizes.get(i);
			if (Math.max(size.width, size.height) >= screenLongSide
					&& (best == -1 || area(size) < area(sizes.get(best)))) {
				best = i;
			}
		}
		if (best == -1) {
			best = indexOfLargest(sizes);
		}
		boolean isAsc = area(sizes.get(0)) <= area(sizes.get(sizes.size() - 1));
		PreferenceMgr.saveBackSaveSizeIsAsc(context, isAsc);
		PreferenceMgr.saveBackSaveSizeMaxIndex(context, isAsc ? best : best + 1);
		return toPoint(sizes.get(best));
	}

	private static int indexOfLargest(List<Camera.Size> sizes) {
		int largest = 0;
		for (int i = 1; i < sizes.size(); i++) {
			if (area(sizes.get(i)) > area(sizes.get(largest))) {
				largest = i;
			}
		}
		return largest;
	}

	private static int area(Camera.Size size) {
		return size.width * size.height;
	}

	private static Point toPoint(Camera.Size size) {
		return new Point(size.width, size.height);
	}
}

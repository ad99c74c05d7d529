/*
 * Checks how CameraUtils picks a saved-picture size from a camera's size list, and what
 * getBestSavePicSize stores in PreferenceMgr: whether the list is ascending, and a highest menu
 * index.
 */
package com.valratix.camera.facechanger.x.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Takes flat width/height pairs two at a time, so an odd count runs past the array. The camera
	 * is only needed to construct Camera.Size objects.
	 */
	private static List<Camera.Size> sizes(int... widthsAndHeights) {
		Camera camera = Camera.open();
		List<Camera.Size> sizes = new ArrayList<Camera.Size>();
		for (int i = 0; i < widthsAndHeights.length; i += 2) {
			sizes.add(camera.new Size(widthsAndHeights[i], widthsAndHeights[i + 1]));
		}
		return sizes;
	}

	@Test
	public void descendingBackSizesBoundTheMenuToTheFirstEntriesUpToTheBest() {
		// The screen is 320x470: 640x480 is the smallest size whose longer side covers it.
		Point best = CameraUtils.getBestSavePicSize(context, sizes(1600, 1200, 800, 600, 640, 480, 320, 240));
		assertEquals(new Point(640, 480), best);
		assertFalse(PreferenceMgr.getBackSaveSizeIsAsc(context));
		// The best size sits at index 2 of the descending list, while the stored maximum index is
		// 3.
		assertEquals(3, PreferenceMgr.getBackSaveSizeMaxIndex(context));
	}

	@Test
	public void sizesThatDoNotCoverTheScreenGiveTheLargest() {
		// The longer sides 160 and 320 are both under the screen's 470, so the largest entry is
		// chosen. Its index 1 in the ascending list becomes the stored maximum.
		assertEquals(new Point(320, 240), CameraUtils.getBestSavePicSize(context, sizes(160, 120, 320, 240)));
		assertTrue(PreferenceMgr.getBackSaveSizeIsAsc(context));
		assertEquals(1, PreferenceMgr.getBackSaveSizeMaxIndex(context));
		// The front-camera variant still finds 320x240 when a smaller 176x144 follows it, so the
		// list order does not decide the result.
		assertEquals(new Point(320, 240), CameraUtils.getFrontBestSavePicSize(sizes(160, 120, 320, 240, 176, 144)));
	}
}

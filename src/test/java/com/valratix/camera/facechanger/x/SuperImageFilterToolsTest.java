/*
 * Checks, under Robolectric, that each of the dialog's twelve items yields a filter that survives
 * init, sizing, a draw and an adjustment. It also checks that FilterAdjuster maps 75 percent onto
 * each tunable filter's stored strength.
 */
package com.valratix.camera.facechanger.x;

import static com.valratix.camera.facechanger.x.TestDevice.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageThresholdEdgeDetection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperImageFilterToolsTest {

	private List<SuperImageFilter> dialogFilters() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<SuperImageFilter> chosen = new ArrayList<SuperImageFilter>();
		// Opens a new dialog per item and clicks that item, so each index in the list equals its
		// dialog position.
		for (int item = 0; item < 12; item++) {
			SuperImageFilterTools.showDialog(activity, chosen::add);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		}
		return chosen;
	}

	/**
	 * Reads a filter's field by name through TestDevice.field, so the test checks the value a
	 * setter stored.
	 */
	private static float value(SuperImageFilter filter, String name) {
		return field(filter, name);
	}

	@Test
	public void dialogBuildsEachFilterReadyToDraw() {
		List<SuperImageFilter> filters = dialogFilters();
		assertEquals(12, filters.size());
		for (SuperImageFilter filter : filters) {
			// Passes as long as none of these calls throws; nothing about the output is asserted.
			filter.ifNeedInit();
			filter.onOutputSizeChanged(640, 480);
			filter.onDraw(1, FloatBuffer.allocate(8), FloatBuffer.allocate(8));
			new SuperImageFilterTools.FilterAdjuster(filter).adjust(50);
		}
	}

	@Test
	public void adjusterMapsPercentOntoEachFiltersStrength() {
		List<SuperImageFilter> f = dialogFilters();
		for (SuperImageFilter filter : f) {
			new SuperImageFilterTools.FilterAdjuster(filter).adjust(75);
		}
		assertEquals(1.5f, value(f.get(0), "mContrast"), 1e-6f);
		assertEquals(3.0f, value(f.get(2), "mIntensity"), 1e-6f);
		// The threshold is read from the second filter in the edge detection's filter list.
		assertEquals(0.75f, value(((SuperImageThresholdEdgeDetection) f.get(3)).getFilters().get(1), "mThreshold"), 1e-6f);
		// Bulge maps over -1..1, so 75 gives 0.5; pinch and small mirror map over 0..1 and give
		// 0.75.
		assertEquals(0.5f, value(f.get(4), "mScale"), 1e-6f);
		assertEquals(0.75f, value(f.get(5), "mScale"), 1e-6f);
		assertEquals(1.5f, value(f.get(6), "mAngle"), 1e-6f);
		assertEquals(0.75f, value(f.get(8), "mScale"), 1e-6f);
		assertEquals(0.75f, value(f.get(11), "mOffset"), 1e-6f);
	}
}

/*
 * Robolectric tests of ActivityCamera, which uses the DeviceCamera shadow but no save shadow, so a
 * capture writes the JPEG bytes to Pictures/MyCameraApp. setUp resets the device and builds a
 * started screen for every test. camera reads mCamera.mCameraInstance by reflection. One long test
 * takes the screen in turn through filter, zoom, flash, camera switch, capture and back, and each
 * step relies on the state the previous one left.
 */
package com.valratix.camera.facechanger.x.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.TestDevice;
import com.valratix.camera.facechanger.x.utils.PreferenceMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TestDevice.DeviceCamera.class })
public class PlainCameraScreenTest {

	private ActivityCamera activity;

	@Before
	public void setUp() {
		TestDevice.setUp();
		activity = Robolectric.buildActivity(ActivityCamera.class).setup().get();
	}

	private Camera camera() {
		return TestDevice.field(TestDevice.field(activity, "mCamera"), "mCameraInstance");
	}

	@Test
	public void busyCameraLeavesThePreviewEmptyUntilResume() {
		TestDevice.DeviceCamera.busy = true;
		ActivityController<ActivityCamera> controller = Robolectric.buildActivity(ActivityCamera.class).setup();
		activity = controller.get();
		assertNull(camera());
		activity.findViewById(R.id.button_capture).performClick();
		TestDevice.DeviceCamera.busy = false;
		controller.pause().resume();
		assertNotNull(camera());
	}

	@Test
	public void startOpensBackCameraWithSavedFlash() {
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The starting flash mode is whatever PreferenceMgr holds, and the button shows because
		// the camera has a flash.
		assertEquals(PreferenceMgr.getFlashMode(activity), camera().getParameters().getFlashMode());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_flash_mode).getVisibility());
		assertEquals(640, camera().getParameters().getPreviewSize().width);
	}

	@Test
	public void filterZoomFlashSwitchCaptureAndBack() throws Exception {
		activity.findViewById(R.id.button_choose_filter).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((SeekBar) activity.findViewById(R.id.zoomBar)).setProgress(25);
		// Item 0 carries mContrast. Zoom bar progress 25 should set it to 0.5, and progress 50
		// should give zoom 15 of 30 and a 2.5x label.
		assertEquals(0.5f, TestDevice.<Float>field(TestDevice.field(activity, "mFilter"), "mContrast"), 1e-6f);

		((SeekBar) activity.findViewById(R.id.zoomBar)).setProgress(50);
		assertEquals(15, camera().getParameters().getZoom());
		assertEquals("2.5x", ((TextView) activity.findViewById(R.id.zoom_bar_text)).getText().toString());

		activity.findViewById(R.id.btn_flash_mode).performClick();
		ListView flashModes = activity.findViewById(R.id.list_flash_mode);
		// The first row is the camera's first supported mode, which becomes both the camera's mode
		// and the saved one.
		flashModes.performItemClick(flashModes.getAdapter().getView(0, null, flashModes), 0, 0);
		String chosen = camera().getParameters().getSupportedFlashModes().get(0);
		assertEquals(chosen, camera().getParameters().getFlashMode());
		assertEquals(chosen, PreferenceMgr.getFlashMode(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.pop_flash_mode).getVisibility());

		// A saved mode that the next camera lacks leaves that camera's own mode.
		PreferenceMgr.saveFlashMode(activity, Camera.Parameters.FLASH_MODE_TORCH);
		activity.findViewById(R.id.img_switch_camera).performClick();
		// Torch is saved before switching to the front camera (id 1), which must keep its own auto
		// mode.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera().getParameters().getFlashMode());

		TestDevice.DeviceCamera.jpeg = new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 };
		// As in the other screen, a requested autofocus is completed so the picture is taken. The
		// second tap then hits the guard.
		activity.findViewById(R.id.button_capture).performClick();
		if (shadowOf(camera()).hasRequestedAutoFocus()) {
			shadowOf(camera()).invokeAutoFocusCallback(true, camera());
		}
		// A second tap before the picture is written takes none: the camera would refuse it.
		activity.findViewById(R.id.button_capture).performClick();
		// Draining the looper runs the JPEG callback that DeviceCamera.takePicture posted.
		shadowOf(Looper.getMainLooper()).idle();
		// The front sensor is mounted at 270 degrees: its JPEG is turned by that.
		assertEquals(270, camera().getParameters().getInt("rotation"));
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"MyCameraApp").listFiles();
		// Two taps give one file. Its bytes must equal the delivered JPEG unchanged.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		assertArrayEquals(TestDevice.DeviceCamera.jpeg, Files.readAllBytes(saved[0].toPath()));
		// The preview has restarted after the write, which also lets DeviceCamera focus and shoot
		// again.
		assertTrue(shadowOf(camera()).isPreviewing());

		activity.findViewById(R.id.btn_back_home).performClick();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Robolectric tests that drive CameraMainActivity through its buttons, panels and controller, then
 * check the results in four places: the opened camera's parameters, PreferenceMgr, the classes of
 * the preview filter, and the saves recorded by TestDevice.Saves. Each test first calls
 * TestDevice.setUp. Each then calls start, which builds a fresh activity; a test that restarts the
 * screen destroys the old one first. Helpers read private state by reflection: mFilter on the
 * camera fragment, and mCamera.mCameraInstance for the Camera. idle drains the main looper so that
 * posted fragment transactions and the JPEG callback posted by DeviceCamera.takePicture actually
 * run.
 */
package com.valratix.camera.facechanger.x.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.TestDevice;
import com.valratix.camera.facechanger.x.effect.Effect;
import com.valratix.camera.facechanger.x.utils.CameraUtils;
import com.valratix.camera.facechanger.x.utils.PreferenceMgr;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.util.SuperUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import android.support.v4.app.Fragment;

/**
 * DeviceCamera replaces Robolectric's Camera and Saves replaces GPUImage's save. Listing the
 * GPUImage package as instrumented lets Robolectric apply a shadow to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TestDevice.DeviceCamera.class, TestDevice.Saves.class },
		instrumentedPackages = { "jp.co.cyberagent.android.gpuimage" })
public class CameraScreenTest {

	// Both fields are replaced on every start, and also by recreate in
	// panelRestoredWithTheScreenStillPicksAnEffect.
	private ActivityController<CameraMainActivity> controller;
	private CameraMainActivity activity;

	@Before
	public void setUp() {
		// The shadow switches are static. This resets them to a camera that opens and has a flash,
		// with an empty JPEG and refused flash mode cleared, and empties the save record.
		TestDevice.setUp();
	}

	private void start() {
		// setup carries the activity through to resume, so the camera is already open when start
		// returns.
		controller = Robolectric.buildActivity(CameraMainActivity.class).setup();
		activity = controller.get();
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private CameraFragment cameraFragment() {
		return (CameraFragment) activity.getSupportFragmentManager().findFragmentById(R.id.camera_container);
	}

	private List<Class<?>> previewFilter() {
		// filterClasses casts the filter to SuperImageFilterGroup, so a preview filter that is not
		// a group fails here with a ClassCastException.
		return TestDevice.filterClasses(TestDevice.<SuperImageFilter>field(cameraFragment(), "mFilter"));
	}

	private List<Class<?>> effect(int index, int level) {
		// Comparing only classes lets a freshly built effect stand for the one on screen, whose
		// instances differ.
		return TestDevice.filterClasses(Effect.getFilterList(activity).get(index).getFilter(level));
	}

	private Fragment panel() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.setting_container);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startOpensBackCameraWithSavedEffect() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher query is limited to this app's package, and it must resolve three
		// activities.
		assertEquals(3, RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).size());
		start();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(effect(0, Effect.FILTER_HIGH), previewFilter());
		// The first screen is destroyed before the second start, so that start reads the index
		// saved on the next line.
		controller.pause().stop().destroy();

		PreferenceMgr.saveEffectIndex(activity, 5);
		start();
		assertEquals(effect(5, Effect.FILTER_HIGH), previewFilter());
	}

	@Test
	public void effectButtonsAddThenHideAndShowThePanel() {
		start();
		view(R.id.effect_btn).performClick();
		idle();
		assertTrue(panel() instanceof EffectSetFragment);
		assertFalse(panel().isHidden());
		view(R.id.effect_btn).performClick();
		idle();
		assertTrue(panel().isHidden());
		// The third child (index 2) of the setting container's parent reshows the hidden panel
		// rather than adding a new one.
		View clickBtn = ((ViewGroup) activity.findViewById(R.id.setting_container).getParent()).getChildAt(2);
		clickBtn.performClick();
		idle();
		assertFalse(panel().isHidden());
	}

	@Test
	public void gridCellSavesSelectsClosesAndSwitchesFilter() {
		start();
		// The handler is called directly with a null view.
		activity.clickBtn(null);
		idle();
		Fragment panel = panel();
		GridView grid = panel.getView().findViewById(R.id.gridview);
		assertEquals(27, grid.getAdapter().getCount());
		// Position 3 and id 3 pick the fourth of the 27 cells.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		idle();
		assertEquals(3, PreferenceMgr.getEffectIndex(activity));
		// Picking a cell removes the panel fragment rather than hiding it, and the preview
		// switches to that effect's mid level.
		assertFalse(panel.isAdded());
		assertEquals(effect(3, Effect.FILTER_MID), previewFilter());

		activity.clickBtn(null);
		idle();
		assertTrue(panel.isAdded());
		grid = panel.getView().findViewById(R.id.gridview);
		// Only the picked cell (3) gets the select background. Cell 0 keeps the plain one.
		assertEquals(R.drawable.ic_ph_effect_select, shadowOf(grid.getAdapter().getView(3, null, grid).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ic_ph_bottom_bar_effect, shadowOf(grid.getAdapter().getView(0, null, grid).getBackground()).getCreatedFromResId());
		((ViewGroup) panel.getView()).getChildAt(0).performClick(); // support-v4 wraps the fragment's view
		idle();
		assertFalse(panel.isAdded());

		controller.pause().stop().destroy();
		start();
		// After a restart the saved index 3 is built at the high level, not the mid level that a
		// pick in the panel shows.
		assertEquals(effect(3, Effect.FILTER_HIGH), previewFilter());
	}

	@Test
	public void panelRestoredWithTheScreenStillPicksAnEffect() {
		start();
		activity.clickBtn(null);
		idle();
		// recreate destroys the activity and builds a new one that restores the panel fragment, so
		// activity must be reassigned. The restored grid must still reach the new screen.
		activity = controller.recreate().get();
		idle();
		GridView grid = panel().getView().findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		idle();
		assertEquals(2, PreferenceMgr.getEffectIndex(activity));
		assertEquals(effect(2, Effect.FILTER_MID), previewFilter());
	}

	private Camera camera() {
		// This is null when Camera.open threw, as in busyCameraLeavesThePreviewEmptyUntilResume.
		return TestDevice.field(TestDevice.field(cameraFragment(), "mCamera"), "mCameraInstance");
	}

	// The flash menu and the size menu both label their rows with tv_flashmode. The row is matched
	// by its text, and the test fails when no row matches.
	private void choose(int listId, String text) {
		ListView list = view(listId);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(R.id.tv_flashmode)).getText())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		fail(text + " is not in the menu");
	}

	// Row texts are returned in adapter order, so the asserts also check the order of the menu.
	private List<String> menu(int listId) {
		ListView list = view(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_flashmode)).getText().toString());
		}
		return rows;
	}

	@Test
	public void zoomBarSetsZoomAndLabel() {
		start();
		SeekBar zoom = view(R.id.zoomBar);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		// DeviceCamera reports max-zoom 30. Progress 50 of 100 should give zoom 15, and a label
		// running from 1.0x to 4.0x should read 2.5x.
		zoom.setProgress(50);
		assertEquals(15, camera().getParameters().getZoom());
		assertEquals("2.5x", ((TextView) view(R.id.zoom_bar_text)).getText().toString());
		zoom.setProgress(100);
		assertEquals(30, camera().getParameters().getZoom());
		assertEquals("4.0x", ((TextView) view(R.id.zoom_bar_text)).getText().toString());
		zoom.setProgress(0);
		assertEquals("1.0x", ((TextView) view(R.id.zoom_bar_text)).getText().toString());

		// Zooming leaves the effect as it was built: contrast 1.0 and both eyes at 0.28.
		List<SuperImageFilter> filters = ((SuperImageFilterGroup) TestDevice.field(cameraFragment(), "mFilter")).getFilters();
		// Filter 0 of the group holds contrast, and filters 1 and 2 hold the eye scales.
		assertEquals(1.0f, TestDevice.<Float>field(filters.get(0), "mContrast"), 0f);
		assertEquals(0.28f, TestDevice.<Float>field(filters.get(1), "mScale"), 0f);
		assertEquals(0.28f, TestDevice.<Float>field(filters.get(2), "mScale"), 0f);

		// A filter from the dialog is tuned by the bar.
		view(R.id.button_choose_filter).performClick();
		// Item 0 of the dialog is a filter with mContrast. Bar progress 25 should set it to 0.5.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		zoom.setProgress(25);
		assertEquals(0.5f, TestDevice.<Float>field(TestDevice.field(cameraFragment(), "mFilter"), "mContrast"), 1e-6f);
	}

	@Test
	public void flashMenuSetsSavesAndShowsTheMode() {
		start();
		// Before any choice, the back camera starts with its flash off.
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		view(R.id.btn_flash_mode).performClick();
		assertEquals(View.VISIBLE, view(R.id.pop_flash_mode).getVisibility());
		// The menu lists exactly the camera's supported flash modes, in the same order.
		assertEquals(camera().getParameters().getSupportedFlashModes(), menu(R.id.list_flash_mode));
		choose(R.id.list_flash_mode, Camera.Parameters.FLASH_MODE_ON);
		assertEquals(Camera.Parameters.FLASH_MODE_ON, camera().getParameters().getFlashMode());
		assertEquals(Camera.Parameters.FLASH_MODE_ON, PreferenceMgr.getFlashMode(activity));
		assertEquals(R.drawable.ic_camera_top_bar_flash_on,
				shadowOf(((ImageView) view(R.id.btn_flash_mode)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, view(R.id.pop_flash_mode).getVisibility());

		// A mode that the camera refuses closes the menu and is not saved.
		TestDevice.DeviceCamera.refusedFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
		view(R.id.btn_flash_mode).performClick();
		// DeviceCamera.setParameters throws for the refused mode. The preference must stay on, and
		// the menu must still close.
		choose(R.id.list_flash_mode, Camera.Parameters.FLASH_MODE_AUTO);
		assertEquals(Camera.Parameters.FLASH_MODE_ON, PreferenceMgr.getFlashMode(activity));
		assertEquals(View.GONE, view(R.id.pop_flash_mode).getVisibility());

		// A saved mode that the next camera lacks leaves that camera's own mode.
		TestDevice.DeviceCamera.refusedFlashMode = null;
		// Torch is saved, then the camera switches to the front one. The expected auto is the mode
		// that camera's parameters already hold.
		PreferenceMgr.saveFlashMode(activity, Camera.Parameters.FLASH_MODE_TORCH);
		view(R.id.img_switch_camera).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera().getParameters().getFlashMode());

		// With hasFlash false, getParameters drops the flash keys. Switching back to the back
		// camera must then leave the flash button not visible.
		TestDevice.DeviceCamera.hasFlash = false;
		view(R.id.img_switch_camera).performClick();
		assertNotEquals(View.VISIBLE, view(R.id.btn_flash_mode).getVisibility());
	}

	@Test
	public void sizeMenuHoldsBestAndLargerSizesAndSavesPerFacing() {
		start();
		// The screen is 320x470: 640x480 is the smallest size that covers it.
		assertEquals("640*480", PreferenceMgr.getSaveSize(activity));
		// The picked size is applied to the camera's picture size as well as saved.
		assertEquals(640, camera().getParameters().getPictureSize().width);
		view(R.id.btn_other_setting).performClick();
		assertEquals(View.VISIBLE, view(R.id.save_pic_size).getVisibility());
		// The back camera's menu holds only the best size and larger ones; 320*240 is left out.
		assertEquals(List.of("640*480", "800*600"), menu(R.id.list_save_pic_size));
		choose(R.id.list_save_pic_size, "800*600");
		assertEquals(800, camera().getParameters().getPictureSize().width);
		assertEquals("800*600", PreferenceMgr.getSaveSize(activity));
		assertEquals(View.GONE, view(R.id.save_pic_size).getVisibility());

		view(R.id.img_switch_camera).performClick();
		// After the switch, getPreSaveSize holds the front camera's size, and the front menu also
		// offers 320*240.
		assertEquals("800*600", PreferenceMgr.getPreSaveSize(activity));
		assertEquals(List.of("320*240", "640*480", "800*600"), menu(R.id.list_save_pic_size));
		choose(R.id.list_save_pic_size, "320*240");
		assertEquals("320*240", PreferenceMgr.getPreSaveSize(activity));
		// Choosing on the front camera writes getPreSaveSize only. The back camera's getSaveSize
		// keeps 800*600.
		assertEquals("800*600", PreferenceMgr.getSaveSize(activity));
	}

	@Test
	public void switchCyclesCamerasAndShowsOnlyWithBoth() {
		start();
		assertEquals(View.VISIBLE, view(R.id.img_switch_camera).getVisibility());
		// The back camera was added with orientation 90, and that is the picture rotation.
		assertEquals(90, camera().getParameters().getInt("rotation"));
		view(R.id.img_switch_camera).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// The front sensor is mounted at 270 degrees: its pictures are turned by that.
		assertEquals(270, camera().getParameters().getInt("rotation"));
		view(R.id.img_switch_camera).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		controller.pause().stop().destroy();

		// Only the back camera is left, so the rebuilt screen hides the switch button.
		ShadowCamera.clearCameraInfo();
		TestDevice.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		start();
		assertEquals(View.GONE, view(R.id.img_switch_camera).getVisibility());
	}

	@Test
	public void captureRotatesFiltersAndSavesThenThumbnailOpensIt() throws Exception {
		File shot = File.createTempFile("shot", ".jpg");
		// A 40x20 JPEG with an EXIF rotate-90 tag becomes the bytes DeviceCamera hands to the
		// picture callback.
		ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", shot);
		ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		TestDevice.DeviceCamera.jpeg = Files.readAllBytes(shot.toPath());
		start();

		view(R.id.button_capture).performClick();
		// If the capture asks for autofocus, the callback is completed with success so that
		// takePicture runs.
		if (shadowOf(camera()).hasRequestedAutoFocus()) {
			shadowOf(camera()).invokeAutoFocusCallback(true, camera());
		}
		// The loop waits at most 100 rounds of 20 ms (2 s), draining the main looper each round,
		// and stops once Saves records a call.
		for (int i = 0; i < 100 && TestDevice.Saves.calls.isEmpty(); i++) {
			Thread.sleep(20);
			idle();
		}
		// A second tap while the picture is saved takes none: the camera would refuse it.
		view(R.id.button_capture).performClick();
		// The second tap must not request focus, because DeviceCamera throws for autoFocus after a
		// picture until the preview restarts.
		assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
		Object[] save = TestDevice.Saves.calls.get(0);
		Bitmap rotated = (Bitmap) save[0];
		// The 40x20 picture turned by 90 degrees gives 20 wide by 40 high.
		assertEquals(20, rotated.getWidth());
		assertEquals(40, rotated.getHeight());
		assertEquals(CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME, save[1]);
		assertTrue(((String) save[2]).matches("\\d+\\.jpg"));
		// Besides the filtered save, exactly one raw file is written to the media folder, with a
		// date_time name.
		File[] kept = new File(SuperUtil.getMediaStorageDir(), CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME).listFiles();
		assertEquals(1, kept.length);
		assertTrue(kept[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));

		// This file is never written. The Uri only has to reach the listener, the toast and the
		// viewer intent.
		Uri saved = Uri.fromFile(new File(shot.getParent(), "saved-copy.jpg"));
		((jp.co.cyberagent.android.gpuimage.GPUImage.OnPictureSavedListener) save[3]).onPictureSaved(saved);
		idle();
		// Completing the save deletes the raw file, and capture is accepted again.
		assertFalse(kept[0].exists());
		view(R.id.button_capture).performClick();
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
		assertEquals("saved : " + saved, ShadowToast.getTextOfLatestToast());
		ImageView thumbnail = view(R.id.button_small_preview);
		assertEquals(View.VISIBLE, thumbnail.getVisibility());

		thumbnail.performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(saved, viewer.getData());

		// With checkActivities(true), startActivity throws when no activity resolves the viewer
		// intent. The second tap therefore takes the failure path: a toast and an invisible
		// thumbnail.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		thumbnail.performClick();
		assertEquals("The picture is not exist please check.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, thumbnail.getVisibility());
	}

	@Test
	public void busyCameraLeavesThePreviewEmptyUntilResume() {
		// With busy set, DeviceCamera.open throws. The screen must start without a camera and
		// survive a capture tap, then open the camera on resume once the device is free.
		TestDevice.DeviceCamera.busy = true;
		start();
		assertNull(camera());
		view(R.id.button_capture).performClick();
		TestDevice.DeviceCamera.busy = false;
		controller.pause().resume();
		assertNotNull(camera());
	}

	@Test
	public void backFinishesTheScreen() {
		start();
		view(R.id.btn_back_home).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyScreenReportsStartAndStopToAnalytics() {
		// Each screen is paused and stopped, and Log messages tagged GoogleAnalytics must appear
		// in exactly this order.
		Robolectric.buildActivity(CameraMainActivity.class).setup().pause().stop();
		Robolectric.buildActivity(ActivityGallery.class).setup().pause().stop();
		Robolectric.buildActivity(ActivityCamera.class).setup().pause().stop();
		List<String> reports = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
			reports.add(item.msg);
		}
		assertEquals(List.of("start CameraMainActivity", "stop CameraMainActivity", "start ActivityGallery",
				"stop ActivityGallery", "start ActivityCamera", "stop ActivityCamera"), reports);
	}
}

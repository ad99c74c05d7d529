/*
 * Robolectric tests of ActivityGallery, which asks for a picture with ACTION_PICK as soon as it
 * starts. setUp builds the screen. pick answers that request with a temporary 8x8 JPEG, then waits
 * until GPUImage's currentBitmap is set. Tests check what is shown in two ways: by comparing
 * filter classes with Effect's mid-level filter, or by reading private fields. Saves go through
 * the ViewSaves shadow into TestDevice.Saves.calls, which TestDevice.setUp clears before each
 * screen is built.
 */
package com.valratix.camera.facechanger.x.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.TestDevice;
import com.valratix.camera.facechanger.x.effect.Effect;
import com.valratix.camera.facechanger.x.utils.CameraUtils;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageSwirlFilter;
import com.valratix.superimage.library.SuperImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Only the view's save is shadowed. The real GPUImage still loads and holds the picked bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TestDevice.ViewSaves.class }, instrumentedPackages = { "jp.co.cyberagent.android.gpuimage" })
public class GalleryScreenTest {

	private ActivityController<ActivityGallery> controller;
	private ActivityGallery activity;

	@Before
	public void setUp() throws Exception {
		TestDevice.setUp();
		controller = Robolectric.buildActivity(ActivityGallery.class).setup();
		activity = controller.get();
	}

	private void pick() throws Exception {
		File picture = File.createTempFile("picked", ".jpg");
		ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
		// Taking the request off the queue and answering it with RESULT_OK delivers the picked
		// file to the screen's result handler.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitForPicture();
	}

	private void waitForPicture() throws Exception {
		// GPUImage loads the picture on a background task that first waits up to 3 s for a GL surface.
		for (int i = 0; i < 250 && picture() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Bitmap picture() {
		// Null until GPUImage has loaded the picture.
		return TestDevice.field(TestDevice.field(activity.findViewById(R.id.gpuimage), "gpuImage"), "currentBitmap");
	}

	private SuperImageFilter shown() {
		return (SuperImageFilter) ((SuperImageView) activity.findViewById(R.id.gpuimage)).getFilter();
	}

	@Test
	public void startOpensPickerAndShowsPickedImageWithFirstEffect() throws Exception {
		// peek leaves the request queued, so pick can still take and answer it.
		Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals("image/*", picker.getType());
		pick();
		assertNotNull(picture());
		assertEquals(TestDevice.filterClasses(Effect.getFilterList(activity).get(0).getFilter(Effect.FILTER_MID)), TestDevice.filterClasses(shown()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void recreatedScreenKeepsPictureAndFilterWithoutPickingAgain() throws Exception {
		pick();
		activity.findViewById(R.id.button_choose_filter).performClick();
		// Item 6 is the swirl filter, as chosenFilterIsAppliedAndTunedBySeekBar checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		SuperImageFilter chosen = shown();
		activity = controller.recreate().get();
		// The rebuilt screen must not ask for a picture again. assertSame then requires the very
		// filter instance chosen before.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		waitForPicture();
		assertNotNull(picture());
		assertSame(chosen, shown());
	}

	@Test
	public void cancelledPickerFinishes() {
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A cancelled pick with no data must end the screen.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bottomBarCellHighlightsAndAppliesItsEffect() throws Exception {
		pick();
		ViewGroup bar = activity.findViewById(R.id.bottom_menu_bar_linear);
		// The bar has 27 cells. The icon of cell i is drawable "ab" followed by i+1, so cell 0
		// shows ab1 and cell 26 shows ab27.
		assertEquals(27, bar.getChildCount());
		for (int i = 0; i < bar.getChildCount(); i++) {
			ImageView icon = (ImageView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0);
			assertEquals(activity.getResources().getIdentifier("ab" + (i + 1), "drawable", activity.getPackageName()),
					shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// Clicking cell 4 gives it the select background, leaves cell 0 plain, and applies effect
		// 4 at the mid level.
		bar.getChildAt(4).performClick();
		assertEquals(R.drawable.ic_ph_effect_select, shadowOf(bar.getChildAt(4).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ic_ph_bottom_bar_effect, shadowOf(bar.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(TestDevice.filterClasses(Effect.getFilterList(activity).get(4).getFilter(Effect.FILTER_MID)), TestDevice.filterClasses(shown()));
	}

	@Test
	public void chosenFilterIsAppliedAndTunedBySeekBar() throws Exception {
		pick();
		activity.findViewById(R.id.button_choose_filter).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		assertTrue(shown() instanceof SuperImageSwirlFilter);

		activity.findViewById(R.id.button_choose_filter).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(25);
		// Item 0 carries mContrast. Seek bar progress 25 should give 0.5.
		assertEquals(0.5f, TestDevice.<Float>field(shown(), "mContrast"), 1e-6f);
	}

	@Test
	public void saveHandsFolderAndTimeNameToSaveThenToasts() throws Exception {
		pick();
		// The file name must be a millisecond time plus ".jpg". Dropping its last 4 characters
		// leaves a number that cannot be earlier than before.
		long before = System.currentTimeMillis();
		activity.findViewById(R.id.save_btn_layout).performClick();
		Object[] save = TestDevice.Saves.calls.get(0);
		assertEquals(CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME, save[1]);
		String name = (String) save[2];
		assertTrue(name.endsWith(".jpg"));
		assertTrue(Long.parseLong(name.substring(0, name.length() - 4)) >= before);
		// Any Uri will do here. The gallery toast reads "Saved: ", unlike the camera screen's
		// "saved : ".
		Uri saved = Uri.parse("content://media/external/images/media/3");
		((GPUImageView.OnPictureSavedListener) save[3]).onPictureSaved(saved);
		assertEquals("Saved: " + saved, ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Lets the user pick one image from the gallery, shows it in a SuperImageView with a filter, and
 * saves the filtered result. The bottom bar holds one tappable cell per entry of the effect list.
 * Each tap, like a choice from the filter dialog, goes through switchFilterTo, which keeps the
 * current filter and a matching adjuster that the seek bar drives. The picked Uri survives
 * recreation through the saved state, and the current filter through the retained
 * non-configuration instance; onCreate restores both, in that order.
 */
package com.valratix.camera.facechanger.x.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.SuperImageFilterTools;
import com.valratix.camera.facechanger.x.effect.Effect;
import com.valratix.camera.facechanger.x.utils.CameraUtils;
import com.valratix.camera.facechanger.x.utils.Util;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageView;

import java.util.List;

public class ActivityGallery extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		SuperImageView.OnPictureSavedListener {

	/**
	 * Request code that onActivityResult matches to tell the picker's result apart from other
	 * results, which go to the superclass.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	private static final String KEY_IMAGE = "image";
	/**
	 * Uri of the picked image; stays null until a pick succeeds, and is what onSaveInstanceState
	 * stores.
	 */
	private Uri mImage;
	private SuperImageView mSuperImageView;
	private SuperImageFilter mFilter;
	/**
	 * Built anew for each filter in switchFilterTo, so the seek bar always tunes the filter now
	 * shown; null until the first filter is set.
	 */
	private SuperImageFilterTools.FilterAdjuster mFilterAdjuster;
	private List<Effect> effects;
	private LinearLayout mBottomMenuBar;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
		findViewById(R.id.button_choose_filter).setOnClickListener(this);
		findViewById(R.id.save_btn_layout).setOnClickListener(this);

		mSuperImageView = (SuperImageView) findViewById(R.id.gpuimage);
		/*-- open the gallery to pick the image*/
		final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		// The picker opens as soon as the screen is first created. Cancelling it finishes the
		// activity in onActivityResult, because there is nothing to filter without an image. A
		// recreated screen shows its picked image again instead, below.
		if (savedInstanceState == null) {
			startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
		}

		// The effect list sets both the number of bottom-bar cells and the range of indexes that
		// each cell's tag may take.
		effects = Effect.getFilterList(this);
		mBottomMenuBar = (LinearLayout) this
				.findViewById(R.id.bottom_menu_bar_linear);
		for (int i = 0; i < effects.size(); i++) {
			RelativeLayout img = new RelativeLayout(this);
			LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			parmas.weight = 1;
			img.setBackgroundResource(R.drawable.ic_ph_bottom_bar_effect);
			// The tag carries the effect index i to the shared click handler below.
			img.setTag(i);
			img.setLayoutParams(parmas);

			ImageView iv = new ImageView(this);
			RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Icons are looked up by name, one per cell: effect 0 uses "ab1", effect 1 uses "ab2",
			// and so on.
			String ridStr = "ab" + (i + 1);
			iv.setImageResource(Util.getDrawId(this, ridStr));
			iv.setLayoutParams(ivParams);
			img.addView(iv);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Object tag = v.getTag();

					if (tag instanceof Integer) {
						int tagValue = Integer.parseInt(tag.toString());
						// Highlights the cell whose position in the bar equals the tag and resets
						// the rest, which works while the bar's children are exactly these cells
						// in the order they were added.
						final int childCount = mBottomMenuBar.getChildCount();
						for (int i = 0; i < childCount; i++) {
							RelativeLayout tmp = (RelativeLayout) mBottomMenuBar
									.getChildAt(i);
							if (i == tagValue)
								tmp.setBackgroundResource(R.drawable.ic_ph_effect_select);
							else
								tmp.setBackgroundResource(R.drawable.ic_ph_bottom_bar_effect);

						}

						// Every bottom-bar choice starts at the effect's FILTER_MID level.
						SuperImageFilter selFilter = effects.get(tagValue).getFilter(Effect.FILTER_MID);
						switchFilterTo(selFilter);
						mSuperImageView.requestRender();
					}

				}
			});
			mBottomMenuBar.addView(img);
		}

		if (savedInstanceState != null && savedInstanceState.getParcelable(KEY_IMAGE) != null) {
			// handleImage resets the filter to the first effect, so the retained filter has to be
			// applied after it or it would be overwritten.
			handleImage((Uri) savedInstanceState.getParcelable(KEY_IMAGE));
			// A screen recreated for a configuration change gets back the filter that it showed.
			if (getLastCustomNonConfigurationInstance() != null) {
				switchFilterTo((SuperImageFilter) getLastCustomNonConfigurationInstance());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(KEY_IMAGE, mImage);
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Null when no image has been handled yet, a case that the check in onCreate skips.
		return mFilter;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			if (resultCode == RESULT_OK) {
				final Uri selectedImage = data.getData();
				handleImage(selectedImage);
			} else {
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.button_choose_filter:
			SuperImageFilterTools.showDialog(this,
					new SuperImageFilterTools.OnGpuImageFilterChosenListener() {

						@Override
						public void onGpuImageFilterChosenListener(
								final SuperImageFilter filter) {
							switchFilterTo(filter);
							mSuperImageView.requestRender();
						}
					});
			break;
		case R.id.save_btn_layout:
			saveImage();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPictureSaved(Uri uri) {
		Toast.makeText(this, "Saved: " + uri.toString(), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The file is named after the current time in milliseconds plus ".jpg"; the result comes back
	 * through onPictureSaved because this activity is passed as the listener.
	 */
	private void saveImage() {
		final String fileName = System.currentTimeMillis() + ".jpg";
		mSuperImageView.saveToPictures(CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME,
				fileName, this);
	}

	private void switchFilterTo(final SuperImageFilter filter) {
		mFilter = filter;
		mSuperImageView.setFilter(mFilter);
		mFilterAdjuster = new SuperImageFilterTools.FilterAdjuster(mFilter);
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// The seek bar can move before any filter is set; in that case only a render is requested.
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(progress);
		}
		mSuperImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}

	/**
	 * Each new image starts over with the first effect of the list at FILTER_MID and drops any
	 * filter chosen for the previous image.
	 */
	private void handleImage(final Uri selectedImage) {
		mImage = selectedImage;
		mSuperImageView.setImage(selectedImage);
		switchFilterTo(effects.get(0).getFilter(Effect.FILTER_MID));
		mSuperImageView.requestRender();
	}

	@Override
	public void onStart() {
		super.onStart();
		// A failure to report to analytics is logged as an event instead of stopping the screen
		// from starting.
		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			Util.anlyEvent(this, "Exception",
					"ActivityGallery.onStart().reportActivityStart",
					e.getMessage());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
			Util.anlyEvent(this, "Exception",
					"ActivityGallery.onStop().reportActivityStop",
					e.getMessage());
		}
	}
}

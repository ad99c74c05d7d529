/*
 * Hosts the camera fragment and an effect panel fragment that slides in and out above it. The
 * panel reports a picked index, which is turned into the matching effect's FILTER_MID filter and
 * handed to the camera fragment. The panel can also ask to close itself, which removes it. Both
 * clickBtn and onShowEffectDialog toggle the panel: they add it when it is absent, and otherwise
 * flip it between shown and hidden. The ft field holds only the latest transaction; each change
 * begins a new one, because a committed transaction cannot be reused.
 */
package com.valratix.camera.facechanger.x.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.effect.Effect;
import com.valratix.camera.facechanger.x.utils.Util;
import com.valratix.superimage.library.SuperImageFilter;

import java.util.List;

public class CameraMainActivity extends BaseActivity implements
		CameraFragment.ShowEffectDialogListener {

	public static final String TAG_MAIN_FLAGMENT = "mainfragment";

	private CameraFragment mCameraFragment;
	private EffectSetFragment mFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction ft;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.avi_main);

		// A fresh camera fragment is created on every onCreate and replaces any fragment already
		// in the container.
		mCameraFragment = new CameraFragment();
		mCameraFragment.setShowEffectLister(this);

		fragmentManager = getSupportFragmentManager();
		ft = fragmentManager.beginTransaction();
		ft.replace(R.id.camera_container, mCameraFragment, TAG_MAIN_FLAGMENT);
		ft.commit();

		// A panel that the system restored with the screen gets the listener, in place of a new one.
		mFragment = (EffectSetFragment) fragmentManager.findFragmentById(R.id.setting_container);
		if (mFragment == null) {
			mFragment = new EffectSetFragment();
		}
		mFragment.setListener(new EffectSetFragment.FramagentListener() {

			@Override
			public void switchEffectFilter(int id) {
				// The list is rebuilt on each choice, and id must be a valid index into it, since
				// the panel's grid position is passed straight through.
				List<Effect> effects = Effect.getFilterList(CameraMainActivity.this);
				SuperImageFilter selFilter = effects.get(id).getFilter(Effect.FILTER_MID);
				mCameraFragment.switchFilterTo(selFilter);
			}

			@Override
			public void closeMe() {

				ft = fragmentManager.beginTransaction();
				ft.setCustomAnimations(R.anim.dialog_slide_in_down,
						R.anim.dialog_slide_out_up);
				// Once removed, the panel is no longer added, so the next toggle puts it back with
				// replace rather than show.
				ft.remove(mFragment);
				ft.commit();

			}
		});

	}

	public void clickBtn(View view) {

		ft = fragmentManager.beginTransaction();

		ft.setCustomAnimations(R.anim.dialog_slide_in_down,
				R.anim.dialog_slide_out_up);
		// A hidden panel stays added, so show and hide toggle it without rebuilding its views.
		if (!mFragment.isAdded()) { // 先判断是否被add过
			ft.replace(R.id.setting_container, mFragment, TAG_MAIN_FLAGMENT);
		} else {
			if (mFragment.isHidden()) {
				ft.show(mFragment);
			} else {
				ft.hide(mFragment);
			}
		}

		ft.commit();

	}

	@Override
	public void onShowEffectDialog() {

		ft = fragmentManager.beginTransaction();

		ft.setCustomAnimations(R.anim.dialog_slide_in_down,
				R.anim.dialog_slide_out_up);
		if (!mFragment.isAdded()) { // 先判断是否被add过
			ft.replace(R.id.setting_container, mFragment, TAG_MAIN_FLAGMENT);
		} else {
			if (mFragment.isHidden()) {
				ft.show(mFragment);
			} else {
				ft.hide(mFragment);
			}
		}

		ft.commit();

	}

	/* Even when using the Activity Tracker, you MUST START/STOP analytics! */

	@Override
	public void onStart() {
		super.onStart();

		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			Util.anlyEvent(this, "Exception",
					"ActivityMain.onStart().reportActivityStart", e.getMessage());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
			Util.anlyEvent(this, "Exception",
					"ActivityMain.onStop().reportActivityStop", e.getMessage());
		}
	}
}

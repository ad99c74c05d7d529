/*
 * Shows a live camera preview through a SuperImage filter drawn on a GLSurfaceView, and lets the
 * user pick a filter, zoom, choose a flash mode, switch cameras and save JPEG photos under the
 * public Pictures folder. The inner CameraLoader owns the one open Camera. onResume sets it up,
 * onPause releases it, and switchCamera releases it and then opens the next id. The click handler,
 * the seek bar and the flash menu all reach the camera through mCamera.mCameraInstance.
 * mTakingPicture is shared between the capture button and the JPEG callback so that only one
 * capture runs at a time. The chosen flash mode is kept in PreferenceMgr and applied again each
 * time a camera is set up.
 */
package com.valratix.camera.facechanger.x.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.SuperImageFilterTools;
import com.valratix.camera.facechanger.x.utils.CameraHelper;
import com.valratix.camera.facechanger.x.utils.CameraUtils;
import com.valratix.camera.facechanger.x.utils.PreferenceMgr;
import com.valratix.camera.facechanger.x.utils.Util;
import com.valratix.camera.facechanger.x.widget.CameraMenuBarListView;
import com.valratix.camera.facechanger.x.widget.CameraMenuBarPopupView;
import com.valratix.superimage.library.SuperImage;
import com.valratix.superimage.library.SuperImageFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the capture, back, filter, switch-camera and flash buttons,
 * and as the listener for the zoom seek bar.
 */
public class ActivityCamera extends Activity implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {
	/**
	 * Holds the open camera and the id of the current camera. Its mCameraInstance is null whenever
	 * no camera is open.
	 */
	private CameraLoader mCamera;
	private CameraHelper mCameraHelper;

	/**
	 * Takes the preview frames from the camera that CameraLoader sets up and renders them with
	 * mFilter applied.
	 */
	private SuperImage mSuperImage;
	private SuperImageFilter mFilter;

	/**
	 * Step direction codes for CameraLoader.setZoom. Any value other than ZOOM_OUT steps the zoom
	 * in.
	 */
	static int ZOOM_OUT = 1;
	static int ZOOM_IN = 2;
	private static final int DEFAULT_AREA_WEIGHT = 1000;
	private static final int AREA_HALF_SIZE = 1000;
	private static final int AREA_SIZE = 2000;

	private List<Camera.Area> mFocusArea, mMeteringArea;
	private SeekBar mZoomSeekBar;
	private TextView mZoomSeekBarText;
	private CameraMenuBarPopupView mPopFlashMode;
	private CameraMenuBarListView mListFlashMode;
	private ImageView mFlashModeBtn;

	private SimpleAdapter mFlashMenuAdapter;
	/**
	 * True only when the camera accepts at least one focus area and supports FOCUS_MODE_AUTO. It
	 * is recomputed on every setUpCamera.
	 */
	private boolean mFocusAreaSupported;
	/**
	 * Stays null until a filter is chosen. After that, every move of the zoom seek bar also drives
	 * this adjuster.
	 */
	private SuperImageFilterTools.FilterAdjuster mFilterAdjuster;
	/**
	 * Highest zoom index of the last camera that supported zoom. setUpCamera leaves it as it is
	 * for a camera without zoom.
	 */
	private int mMaxZoom;
	/**
	 * Set when a capture starts, and cleared after the JPEG is handled or when a camera is set up
	 * again.
	 */
	private boolean mTakingPicture;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_camera);

		findViewById(R.id.button_capture).setOnClickListener(this);
		findViewById(R.id.btn_back_home).setOnClickListener(this);
		findViewById(R.id.button_choose_filter).setOnClickListener(this);

		mSuperImage = new SuperImage(this);
		mSuperImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));

		mCameraHelper = new CameraHelper(this);
		mCamera = new CameraLoader();

		View switchCameraView = findViewById(R.id.img_switch_camera);
		switchCameraView.setOnClickListener(this);
		if (!(mCameraHelper.hasFrontCamera() && mCameraHelper.hasBackCamera())) {
			switchCameraView.setVisibility(View.GONE);
		}

		init();
	}

	/**
	 * Returns 90 in portrait and 0 in any other configuration.
	 */
	public int getOrientation() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return 90;
		}
		return 0;
	}

	/**
	 * Binds the zoom bar and the flash views. This must run before onResume, because setUpCamera
	 * reads mFlashModeBtn, mZoomSeekBar and the flash list.
	 */
	public void init() {
		mZoomSeekBar = (SeekBar) findViewById(R.id.zoomBar);
		mZoomSeekBar.setOnSeekBarChangeListener(this);
		mZoomSeekBarText = (TextView) findViewById(R.id.zoom_bar_text);
		mPopFlashMode = (CameraMenuBarPopupView) findViewById(R.id.pop_flash_mode);
		mListFlashMode = (CameraMenuBarListView) findViewById(R.id.list_flash_mode);
		mFlashModeBtn = (ImageView) findViewById(R.id.btn_flash_mode);
		mFlashModeBtn.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera.onResume();
	}

	@Override
	protected void onPause() {
		mCamera.onPause();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_choose_filter:
			SuperImageFilterTools.showDialog(this,
					new SuperImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final SuperImageFilter filter) {
							switchFilterTo(filter);
						}
					});
			break;
		case R.id.btn_back_home:
			finish();
			break;
		case R.id.img_switch_camera:
			mCamera.switchCamera();
			break;
		case R.id.btn_flash_mode:
			switchFlash(v);
			break;
		case R.id.button_capture:
			// Nothing is taken without an open camera. The camera takes no second picture until the
			// first is written and the preview restarted, so a tap meanwhile is ignored.
			if (mCamera.mCameraInstance == null || mTakingPicture) {
				break;
			}
			mTakingPicture = true;
			// With continuous-picture focus the lens is already focusing, so the shot is taken at
			// once. Otherwise one auto focus runs first, and the shot is taken in its callback
			// whether or not focus succeeded.
			if (mCamera.mCameraInstance.getParameters().getFocusMode()
					.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				takePicture();
			} else {
				mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						takePicture();
					}
				});
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Sets the picture size and the JPEG rotation, then starts the capture. The bytes are written
	 * to disk in the JPEG callback.
	 */
	private void takePicture() {
		Camera.Parameters params = mCamera.mCameraInstance.getParameters();
		List<Camera.Size> pictSizes = params.getSupportedPictureSizes();

		for (int i = 0; i < pictSizes.size(); i++) {
			System.err.println(" support pic size is " + pictSizes.get(i).width
					+ " : " + pictSizes.get(i).height);
		}

		// Takes whichever size the driver lists first, and rotates the JPEG by the sensor's
		// mounting angle, which stands it upright in portrait whatever the device orientation.
		params.setPictureSize(pictSizes.get(0).width, pictSizes.get(0).height);
		CameraHelper.CameraInfo2 info = new CameraHelper.CameraInfo2();
		mCameraHelper.getCameraInfo(mCamera.mCurrentCameraId, info);
		params.setRotation(info.orientation);

		mCamera.mCameraInstance.setParameters(params);

		// The supported sizes are read again after the parameters are set, and they are only
		// logged.
		List<Camera.Size> sizylist = mCamera.mCameraInstance.getParameters()
				.getSupportedPictureSizes();
		for (Camera.Size size : sizylist) {
			Log.i("ASDF", "Supported: " + size.width + "x" + size.height);
		}

		// The shutter and raw callbacks are null, so only the compressed JPEG bytes arrive, in the
		// third callback.
		mCamera.mCameraInstance.takePicture(null, null,
				new Camera.PictureCallback() {

					@Override
					public void onPictureTaken(byte[] data, Camera camera) {

						// If no output path can be made, the method returns before restarting the
						// preview and before clearing mTakingPicture. Write errors, by contrast,
						// are only logged and fall through to the restart below.
						File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
						if (pictureFile == null) {
							Log.d("ASDF",
									"Error creating media file, check storage permissions");
							return;
						}

						try {
							FileOutputStream fos = new FileOutputStream(
									pictureFile);
							try {
								fos.write(data);
							} finally {
								fos.close();
							}
						} catch (FileNotFoundException e) {
							Log.d("ASDF", "File not found: " + e.getMessage());
						} catch (IOException e) {
							Log.d("ASDF",
									"Error accessing file: " + e.getMessage());
						}

						// The camera stops its preview after takePicture. Restarting it, and then
						// clearing the flag, lets the next tap on capture work.
						camera.startPreview();
						mTakingPicture = false;

					}
				});
	}

	/**
	 * Type codes for getOutputMediaFile. Only MEDIA_TYPE_IMAGE is passed in this class.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * Builds a timestamped path in a MyCameraApp folder under the public Pictures directory,
	 * creating the folder if needed. It returns only a File path; nothing is created on disk here.
	 * It returns null when the folder cannot be created or the type is neither code.
	 */
	private static File getOutputMediaFile(int type) {

		File mediaFile = null;
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"MyCameraApp");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// The name has a resolution of one second, so two captures within the same second get the
		// same file name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());

		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Keeps the chosen filter, hands it to the renderer and makes a new adjuster for it. Later
	 * seek-bar moves tune this filter through that adjuster.
	 */
	private void switchFilterTo(final SuperImageFilter filter) {
		mFilter = filter;
		mSuperImage.setFilter(mFilter);
		mFilterAdjuster = new SuperImageFilterTools.FilterAdjuster(mFilter);
	}

	/**
	 * One seek bar drives both the filter strength and the zoom. Progress is scaled to a zoom
	 * index and capped at mMaxZoom. For example, progress 50 with mMaxZoom 30 gives round(0.5*30)
	 * = 15. The label is then (15%100/10)+1 = 2 and 15%10 = 5, so it reads "2.5x". Progress 0
	 * gives "1.0x".
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(progress);
		}

		int targetZoom = Math.round((((float) progress / 100) * mMaxZoom));

		if (targetZoom > mMaxZoom) {
			targetZoom = mMaxZoom;
		}

		// setZoomValue catches any failure itself, including the case where no camera is open.
		mCamera.setZoomValue(targetZoom);

		mZoomSeekBarText.setText(String.valueOf((targetZoom % 100 / 10) + 1) + "."
				+ String.valueOf((targetZoom % 10)) + "x");

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Toggles the flash popup. When opening, it anchors the popup's pointer at the horizontal
	 * centre of the button, 5 pixels from the top. The content's top point is placed at the
	 * button's right edge. redraw runs before the popup is shown.
	 */
	private void switchFlash(View button) {
		if (mPopFlashMode.getVisibility() != View.VISIBLE) {
			Point ancorPoint = new Point();
			Point contentPoint = new Point();

			ancorPoint.set(
					(button.getLeft() + (button.getMeasuredWidth() / 2)), 5);
			contentPoint.set(button.getRight(), 0);
			mPopFlashMode.setAlign(true);
			mPopFlashMode.setAncorTopPoint(ancorPoint);
			mPopFlashMode
					.setContentTopPoint(contentPoint);

			mPopFlashMode.redraw();
			mPopFlashMode.setVisibility(View.VISIBLE);
		} else {
			mPopFlashMode.setVisibility(View.GONE);
		}
	}

	/**
	 * Changes the button icon only for auto, off, on and torch. Any other mode, or null, leaves
	 * the previous icon in place.
	 */
	private void setFlash(String saveFlash) {
		if (saveFlash != null) {
			if (saveFlash.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
				mFlashModeBtn
						.setImageResource(R.drawable.ic_camera_top_bar_flash_auto);
			} else if (saveFlash.equals(Camera.Parameters.FLASH_MODE_OFF)) {
				mFlashModeBtn
						.setImageResource(R.drawable.ic_camera_top_bar_flash_off);
			} else if (saveFlash.equals(Camera.Parameters.FLASH_MODE_ON)) {
				mFlashModeBtn
						.setImageResource(R.drawable.ic_camera_top_bar_flash_on);
			} else if (saveFlash.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				mFlashModeBtn
						.setImageResource(R.drawable.ic_camera_top_bar_flash_torch);
			}
		}
	}

	/**
	 * Owns the open Camera: opening, releasing and switching it, and setting its flash, zoom,
	 * focus and preview size.
	 */
	private class CameraLoader {
		private Camera mCameraInstance;
		/**
		 * Starts at 0 and survives pause and resume, so the same camera comes back after a resume.
		 */
		private int mCurrentCameraId = 0;
		/**
		 * Nothing in this class changes it, so it stays the identity matrix it is built as.
		 * calculateTapArea therefore keeps its rectangle in preview coordinates.
		 */
		private Matrix mMatrix;

		public CameraLoader() {
			mMatrix = new Matrix();
		}

		public void onResume() {
			setUpCamera(mCurrentCameraId);
		}

		public void onPause() {
			releaseCamera();
		}

		/**
		 * Releases first so only one camera is open at a time, then moves to the next id modulo
		 * the count. With two cameras the id goes 0, 1, 0.
		 */
		public void switchCamera() {
			releaseCamera();
			mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper
					.getNumberOfCameras();
			setUpCamera(mCurrentCameraId);
		}

		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		private void setUpCamera(final int id) {
			// Capture is possible again with a newly set up camera.
			mTakingPicture = false;
			mCameraInstance = getCameraInstance(id);
			// A camera that could not be opened leaves the preview empty until the next resume.
			if (mCameraInstance == null) {
				return;
			}
			Camera.Parameters parameters = mCameraInstance.getParameters();

			// The listed preview sizes are logged here and later passed to
			// CameraUtils.getBestPreviewSize.
			List<Camera.Size> preList = CameraUtils.getPreviewSizes(parameters);
			for (int i = 0; i < preList.size(); i++) {
				System.err.println("pre width is " + preList.get(i).width
						+ " height is " + preList.get(i).height);
			}

			// A null flash mode means the camera has no flash, so the flash button is hidden
			// below.
			final String currentFlashMode = parameters.getFlashMode();

			// because only one CameraInstane is opened, the flash setting only
			// provide to the mCurrentCameraId.
			// However, if CameraInstance supports the flash function
			if (currentFlashMode != null) {
				if (mFlashModeBtn.getVisibility() != View.VISIBLE) {
					mFlashModeBtn.setVisibility(View.VISIBLE);
				}
				String saveFlash = PreferenceMgr.getFlashMode(ActivityCamera.this);
				// A saved mode that this camera lacks would be refused, so the camera keeps its own.
				if (!isSupported(saveFlash, parameters.getSupportedFlashModes())) {
					saveFlash = currentFlashMode;
				}
				parameters.setFlashMode(saveFlash);
				setFlash(saveFlash);
			} else {
				mFlashModeBtn.setVisibility(View.INVISIBLE);
			}
			/**
			 * FLASH_MODE_AUTO = "auto";
			 * 
			 * FLASH_MODE_OFF = "off";
			 * 
			 * FLASH_MODE_ON = "on";
			 * 
			 * FLASH_MODE_RED_EYE = "red-eye";
			 * 
			 * FLASH_MODE_TORCH = "torch";
			 * */
			List<String> flashModeList = parameters.getSupportedFlashModes();
			// The flash menu is built only once, from the first camera that reports flash modes,
			// and is reused after switching cameras.
			if (flashModeList != null && mFlashMenuAdapter == null) {
				ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < flashModeList.size(); i++) {

					HashMap<String, Object> item = new HashMap<String, Object>();
					String flashmode = flashModeList.get(i);
					item.put("text", flashmode);
					if (flashmode != null) {
						if (flashmode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
							item.put("image", R.drawable.ic_camera_top_bar_flash_auto);
						} else if (flashmode
								.equals(Camera.Parameters.FLASH_MODE_OFF)) {
							item.put("image", R.drawable.ic_camera_top_bar_flash_off);
						} else if (flashmode
								.equals(Camera.Parameters.FLASH_MODE_ON)) {
							item.put("image", R.drawable.ic_camera_top_bar_flash_on);
						} else if (flashmode
								.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
							item.put("image", R.drawable.ic_camera_top_bar_flash_torch);
						}
					}
					items.add(item);
				}

				// Maps "text" to tv_flashmode and "image" to iv_flashmode. A mode without an icon,
				// such as red-eye, shows only its text.
				mFlashMenuAdapter = new SimpleAdapter(ActivityCamera.this, items,
						R.layout.camera_setting_menu_flash_item, new String[] {
								"text", "image" }, new int[] {
								R.id.tv_flashmode, R.id.iv_flashmode }) {

					// Highlights the row whose text matches the saved flash mode, the one last
					// chosen in this menu.
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View item = super.getView(position, convertView,
								parent);
						TextView main_text = ((TextView) item
								.findViewById(R.id.tv_flashmode));
						String savedFlash = PreferenceMgr.getFlashMode(ActivityCamera.this);
						if (main_text.getText() != null
								&& savedFlash != null & main_text
								.getText().equals(savedFlash)) {
							item.findViewById(R.id.iv_flashmode).setSelected(
									true);
							item.findViewById(R.id.tv_flashmode).setSelected(
									true);
						} else {
							item.findViewById(R.id.iv_flashmode).setSelected(
									false);
							item.findViewById(R.id.tv_flashmode).setSelected(
									false);
						}

						return item;
					};
				};
				mListFlashMode.setAdapter(mFlashMenuAdapter);
				mListFlashMode
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The row text is the raw mode string that was stored under
								// "text", so it can be passed straight to setFlashMode.
								String currentSelectFlash = (String) ((TextView) view
										.findViewById(R.id.tv_flashmode))
										.getText();

								// If the camera rejects the mode or is not open, the method
								// returns before saving. The stored preference, the row highlight
								// and the icon then stay on the previous mode.
								try {
									Camera.Parameters params = mCameraInstance
											.getParameters();
									params.setFlashMode(currentSelectFlash);
									mCameraInstance.setParameters(params);
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
								PreferenceMgr.saveFlashMode(ActivityCamera.this,
										currentSelectFlash);
								view.findViewById(R.id.iv_flashmode)
										.setSelected(true);
								view.findViewById(R.id.tv_flashmode)
										.setSelected(true);
								// Clears the highlight on every other row that is currently laid
								// out. Rows built later get their state from getView and the saved
								// preference.
								for (int i = 0; i < mListFlashMode
										.getChildCount(); i++) {
									View ChildItem = mListFlashMode
											.getChildAt(i);
									TextView main_text = ((TextView) ChildItem
											.findViewById(R.id.tv_flashmode));
									if (!main_text.getText().equals(
											currentSelectFlash)) {
										ChildItem.findViewById(
												R.id.iv_flashmode).setSelected(
												false);
										ChildItem.findViewById(
												R.id.tv_flashmode).setSelected(
												false);
									}
								}

								if (mPopFlashMode.getVisibility() == View.VISIBLE) {
									mPopFlashMode.setVisibility(View.GONE);
								}

								setFlash(currentSelectFlash);
							}
						});

			}

			// Both conditions are needed: the camera must accept at least one focus area and
			// support auto focus mode. A null list of focus modes gives false.
			mFocusAreaSupported = (parameters.getMaxNumFocusAreas() > 0 && isSupported(
					Camera.Parameters.FOCUS_MODE_AUTO, parameters
							.getSupportedFocusModes()));

			// mZoomSeekBar is hidden without being disabled, and mMaxZoom is updated only here.
			if (parameters.isZoomSupported()) {
				mMaxZoom = parameters.getMaxZoom();
				mZoomSeekBar.setVisibility(View.VISIBLE);
			} else {
				mZoomSeekBar.setVisibility(View.INVISIBLE);
			}

			Point preSize = CameraUtils.getBestPreviewSize(preList);
			parameters.setPreviewSize(preSize.x, preSize.y);

			// onClick reads this focus mode back to decide whether a capture skips the auto-focus
			// step.
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			// All the changes above take effect in this single call.
			mCameraInstance.setParameters(parameters);

			// Front-facing frames are passed with flipVertical set, together with the display
			// orientation from CameraHelper, so that SuperImage draws them the right way round.
			int cameraOrientation = mCameraHelper.getCameraDisplayOrientation(
					ActivityCamera.this, mCurrentCameraId);
			CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
			mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);

			boolean flipVertical = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
			mSuperImage
					.setUpCamera(mCameraInstance, cameraOrientation, flipVertical,
							false);

		}

		/**
		 * Returns null instead of throwing when the camera cannot be opened, for example when it
		 * is in use. Callers check for null.
		 */
		private Camera getCameraInstance(final int id) {
			Camera c = null;
			try {
				c = mCameraHelper.openCamera(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return c;
		}

		/**
		 * Clears the preview callback before release and nulls the field, which later null checks
		 * rely on.
		 */
		private void releaseCamera() {
			// There is nothing to release when the camera could not be opened.
			if (mCameraInstance == null) {
				return;
			}
			mCameraInstance.setPreviewCallback(null);
			mCameraInstance.release();
			mCameraInstance = null;
		}

		/**
		 * Returns 0 for a camera without zoom.
		 */
		public int getCurrentZoom() {
			Camera.Parameters param = mCameraInstance.getParameters();
			if (param.isZoomSupported()) {
				return param.getZoom();
			} else {
				return 0;
			}
		}

		public void setZoomValue(int value) {
			try {
				Camera.Parameters prm = mCameraInstance.getParameters();
				prm.setZoom(value);
				mCameraInstance.setParameters(prm);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Moves the zoom one step, staying within 0 and getMaxZoom. Unlike setZoomValue it catches
		 * no exceptions.
		 */
		public void setZoom(int type) {
			if (type == ZOOM_OUT) {
				Camera.Parameters prm = mCameraInstance.getParameters();
				int currentZoom = prm.getZoom();
				System.err.println("zoom out - current zoom is " + currentZoom);
				if (currentZoom > 0) {
					prm.setZoom(currentZoom - 1);
				}
				mCameraInstance.setParameters(prm);
			} else {
				Camera.Parameters prm = mCameraInstance.getParameters();
				int currentZoom = prm.getZoom();
				System.err.println("zoom in - current zoom is " + currentZoom);
				if (currentZoom < prm.getMaxZoom()) {
					prm.setZoom(currentZoom + 1);
				}
				mCameraInstance.setParameters(prm);
			}

		}

		/**
		 * Returns false for a null list. Otherwise it returns true only if the list holds an equal
		 * value.
		 */
		private boolean isSupported(String value, List<String> supported) {
			return supported == null ? false : supported.indexOf(value) >= 0;
		}

		/**
		 * Centres a box of focusWidth*areaMultiple by focusHeight*areaMultiple on the tap point,
		 * and passes the left and top corner to Util.clamp with the bounds 0 and the preview size
		 * minus the box. For example, focusWidth 100 and areaMultiple 1.5 give 150. With x 40 and
		 * previewWidth 1080 the call is clamp(-35, 0, 930).
		 */
		public Rect calculateTapArea(int focusWidth, int focusHeight,
				float areaMultiple, int x, int y, int previewWidth,
				int previewHeight, Rect rect) {
			int areaWidth = (int) (focusWidth * areaMultiple);
			int areaHeight = (int) (focusHeight * areaMultiple);
			int left = Util.clamp(x - areaWidth / 2, 0, previewWidth
					- areaWidth);
			int top = Util.clamp(y - areaHeight / 2, 0, previewHeight
					- areaHeight);
			RectF rectF = new RectF(left, top, left + areaWidth, top
					+ areaHeight);
			mMatrix.mapRect(rectF);
			Util.rectFToRect(rectF, rect);
			return rect;
		}

		@SuppressLint("NewApi")
		public void setFocusArea(Rect focusRect) {
			Camera.Parameters prm = mCameraInstance.getParameters();
			List<Camera.Area> areas = new ArrayList<Camera.Area>();
			areas.add(new Camera.Area(focusRect, 1));
			prm.setFocusAreas(areas);
			mCameraInstance.setParameters(prm);
			mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					System.err.println("yes auto foucs ... .. done .........");
				}
			});
		}

	}

	/**
	 * A failure to report the start goes to Util.anlyEvent and is not rethrown.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			Util.anlyEvent(this, "Exception",
					"ActivityCamera.onStart().reportActivityStart",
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
					"ActivityCamera.onStop().reportActivityStop",
					e.getMessage());
		}
	}
}

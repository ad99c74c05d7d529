/*
 * A camera screen that opens a device camera, configures it and hands it to SuperImage, which
 * draws the filtered preview on a GLSurfaceView and saves captured photos. onCreateView builds the
 * views and listeners, and the inner CameraLoader opens the camera on resume and releases it on
 * pause or before a switch. On each setup it reads saved preferences to set picture size, flash,
 * focus, zoom and preview size, and rebuilds the popup menus for those settings. A capture tap
 * sets mTakingPicture, optionally autofocuses, then writes the JPEG to a temporary file, rotates
 * it by its EXIF orientation and saves it through SuperImage. The save callback restarts the
 * preview, clears the flag and shows the result as a thumbnail. The two settings popups are closed
 * by closeDialog before most other actions.
 */
package com.valratix.camera.facechanger.x.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valratix.camera.facechanger.x.R;
import com.valratix.camera.facechanger.x.SuperImageFilterTools;
import com.valratix.camera.facechanger.x.effect.Effect;
import com.valratix.camera.facechanger.x.utils.BitmapUtil;
import com.valratix.camera.facechanger.x.utils.CameraHelper;
import com.valratix.camera.facechanger.x.utils.CameraUtils;
import com.valratix.camera.facechanger.x.utils.PreferenceMgr;
import com.valratix.camera.facechanger.x.utils.Util;
import com.valratix.camera.facechanger.x.widget.CameraMenuBarListView;
import com.valratix.camera.facechanger.x.widget.CameraMenuBarPopupView;
import com.valratix.superimage.library.SuperImage;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.util.SuperUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	/**
	 * Created in onCreateView before CameraLoader, because setUpCamera passes each newly opened
	 * camera to it.
	 */
	private SuperImage mSuperImage;
	private SuperImageFilter mFilter;
	/**
	 * Rebuilt by switchFilterTo for every new filter; the seek bar sends its progress here as well
	 * as to the zoom.
	 */
	private SuperImageFilterTools.FilterAdjuster mFilterAdjuster;
	/**
	 * Set by the host through setShowEffectLister; while null, the effect button only closes the
	 * popups.
	 */
	private ShowEffectDialogListener mShowEffectLister;
	/**
	 * Thumbnail of the last saved photo; its tag holds that photo's Uri, which a tap opens in a
	 * viewer.
	 */
	private ImageView mSmallPreview;

	private List<Camera.Area> mFocusArea;
	/**
	 * Set in setUpCamera: true only when the camera takes at least one focus area and supports
	 * auto focus.
	 */
	private boolean mFocusAreaSupported;

	private SeekBar mZoomSeekBar;
	private TextView mZoomSeekBarText;

	/**
	 * Camera.Area coordinates run from -1000 to 1000, a span of 2000, so the half size is 1000,
	 * which is also the highest weight an area may have.
	 */
	private static final int AREA_SIZE = 2000;
	private static final int AREA_HALF_SIZE = AREA_SIZE / 2;
	private static final int DEFAULT_AREA_WEIGHT = AREA_SIZE / 2;
	private List<Camera.Area> mMeteringArea;
	private CameraHelper mCameraHelper;

	/**
	 * Created only on the first setup whose camera reports flash modes; later setups keep this
	 * adapter and its list.
	 */
	private SimpleAdapter mFlashMenuAdapter;
	@SuppressWarnings("deprecation")
	private CameraLoader mCamera;


	/**
	 * The two popups are shown and hidden by visibility alone; each wraps a list whose adapter is
	 * set in setUpCamera.
	 */
	private CameraMenuBarPopupView mPopFlashMode;
	private CameraMenuBarPopupView mPopSaveSize;
	private CameraMenuBarListView mListFlashMode;
	private CameraMenuBarListView mListSaveSize;
	private SimpleAdapter mSaveSizeMenuAdapter;

	private RelativeLayout mParent;
	private ImageView mFlashModeBtn;
	private ImageView mSaveSizeBtn;

	private LayoutInflater mInflater;

	/**
	 * Owns the current camera id and the open Camera. setUpCamera and releaseCamera are always
	 * paired through onResume, onPause and switchCamera, so only one instance is held at a time.
	 */
	private class CameraLoader{

		/**
		 * Kept across pause and resume, so a resume reopens the camera that was last in use.
		 */
		private int mCurrentCameraId = 0;
		private Camera mCameraInstance;
		/**
		 * Starts as the identity matrix and nothing in this class changes it, so calculateTapArea
		 * returns rectangles in preview coordinates.
		 */
		private Matrix mMatrix = new Matrix();

		public CameraLoader() {
		}

		public void onResume() {
			setUpCamera(mCurrentCameraId);
		}

		public void onPause() {
			releaseCamera();
		}

		/**
		 * The old camera is released first, since a second camera cannot be opened while it is
		 * held. Ids wrap modulo the camera count: with two cameras, 0 goes to 1 and 1 goes back to
		 * 0.
		 */
		public void switchCamera() {
			releaseCamera();
			mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
			setUpCamera(mCurrentCameraId);
		}

		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		private void setUpCamera(final int id) {
			// The popups show menus for the previous camera, so they are closed before those menus
			// are rebuilt.
			closeDialog();

			// Capture is possible again with a newly set up camera.
			mTakingPicture = false;
			mCameraInstance = getCameraInstance(id);
			// A camera that could not be opened leaves the preview empty until the next resume.
			if (mCameraInstance == null) {
				return;
			}
			// All settings below go onto this one Parameters object and reach the camera only
			// through the single setParameters call after setRotation.
			final Camera.Parameters parameters = mCameraInstance.getParameters();
			final List<Camera.Size> preList = CameraUtils.getPreviewSizes(parameters);
			final List<Camera.Size> pictSizes = parameters.getSupportedPictureSizes();
			for(int mm=0;mm<pictSizes.size();mm++){
				System.err.println("-------------------save pic size width is "+pictSizes.get(mm).width+" height is "+pictSizes.get(mm).height);
			}
			// Only checked for null; when the camera reports no current picture size, the stored
			// size is neither chosen nor applied.
			final Camera.Size savePicSize = parameters.getPictureSize();
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(id, info);
			String savePicSizeString;
			List<Camera.Size> optimizeList;
			String currentSavePicSizeStr;
			// Front and back cameras keep separate saved-size preferences, so each camera
			// remembers its own choice.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// An empty preference means no front size was stored yet: the best size is picked,
				// stored as "W*H" (a Point of 1280,720 becomes "1280*720") and applied. A stored
				// string is split back into width and height.
				savePicSizeString = PreferenceMgr.getPreSaveSize(getActivity());
				if (savePicSize != null) {
					if ("".equals(savePicSizeString)) {
						Point bestSaveSize = CameraUtils.getFrontBestSavePicSize(pictSizes);
						savePicSizeString = bestSaveSize.x +"*"+bestSaveSize.y;
						PreferenceMgr.savePreSaveSize(getActivity(), savePicSizeString);
						parameters.setPictureSize(bestSaveSize.x,bestSaveSize.y);
					}else{
						// split takes a regular expression, where a bare * is a quantifier, so it
						// must be escaped.
						String[] destSize = savePicSizeString.split("\\*");
						parameters.setPictureSize(Integer.parseInt(destSize[0]),Integer.parseInt(destSize[1]));
					}
				}
				// The front menu offers every size the camera supports.
				optimizeList = pictSizes;
			} else {
				savePicSizeString = PreferenceMgr.getSaveSize(getActivity());
				if (savePicSize != null) {
					if ("".equals(savePicSizeString)) {
						Point bestSaveSize = CameraUtils
								.getBestSavePicSize(getActivity(), pictSizes);
						savePicSizeString = bestSaveSize.x +"*"+bestSaveSize.y;
						PreferenceMgr.saveSaveSize(getActivity(), savePicSizeString);
						parameters.setPictureSize(bestSaveSize.x,bestSaveSize.y);
					}else{
						String[] destSize = savePicSizeString.split("\\*");
						parameters.setPictureSize(Integer.parseInt(destSize[0]),Integer.parseInt(destSize[1]));
					}
				}
				// The back menu offers a slice of the supported sizes chosen by a stored direction
				// and index. With five sizes and index 2, ascending gives entries 2, 3 and 4,
				// descending gives 0 and 1. An index of -1 leaves the menu empty.
				boolean isAsc = PreferenceMgr.getBackSaveSizeIsAsc(getActivity());
				int maxIndex_BackSaveSize = PreferenceMgr.getBackSaveSizeMaxIndex(getActivity());


				optimizeList = new ArrayList<Camera.Size>();
				if(isAsc&&maxIndex_BackSaveSize!=-1){
					for(int k=maxIndex_BackSaveSize;k<pictSizes.size();k++ ){
						optimizeList.add(pictSizes.get(k));
					}
				}
				if(isAsc==false&&maxIndex_BackSaveSize!=-1){
					for(int k=0;k<maxIndex_BackSaveSize;k++ ){
						optimizeList.add(pictSizes.get(k));
					}
				}
			}

			// Captured by the adapter below to mark the row that was in effect when the menu was
			// built.
			currentSavePicSizeStr = savePicSizeString;



		// The size menu is rebuilt on every setup, so after a camera switch it lists the new
		// camera's sizes.
		if (pictSizes != null) {

			ArrayList<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
			for(int k=0;k<optimizeList.size();k++){
				Map<String, Object> adaptMap = new HashMap<String, Object>();
				Camera.Size sizeItem = optimizeList.get(k);
				adaptMap.put("text", sizeItem.width+"*"+sizeItem.height);
				// The icon view is hidden in getView anyway, so this value never shows.
				adaptMap.put("image", -1);
				menuList.add(adaptMap);
			}

			// SimpleAdapter binds "text" to the label and "image" to the icon. getView then hides
			// the icon and selects the row whose label equals the size in effect.
			mSaveSizeMenuAdapter = new SimpleAdapter(getActivity(), menuList, R.layout.camera_setting_menu_flash_item,
					new String[] { "text", "image" }, new int[] { R.id.tv_flashmode, R.id.iv_flashmode }) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					View imageView = v.findViewById(R.id.iv_flashmode);
					imageView.setVisibility(View.GONE);
					TextView tx = (TextView)v.findViewById(R.id.tv_flashmode);
					if(tx.getText() != null && currentSavePicSizeStr!= null
							& tx.getText().equals(currentSavePicSizeStr)) {
						v.findViewById(R.id.tv_flashmode).setSelected(true);
					} else {
						v.findViewById(R.id.tv_flashmode).setSelected(false);
					}
					return v;
				}
			};
			mListSaveSize.setAdapter(mSaveSizeMenuAdapter);

			// The chosen size is applied to the open camera first. Only if that succeeds is it
			// stored under the front or back key and the selection moved. On failure the popup
			// just closes and the stored size is kept.
			mListSaveSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TextView tv = (TextView)view.findViewById(R.id.tv_flashmode);

					String mode = (String) tv.getText();
					try {
						Camera.Parameters parms = mCameraInstance.getParameters();
						// mode maybe is "1280*720"
						String[] destSize = mode.split("\\*");
						parms.setPictureSize(Integer.parseInt(destSize[0]),Integer.parseInt(destSize[1]));
						mCameraInstance.setParameters(parms);
					}catch(Exception ex){
						ex.printStackTrace();
						if(mPopSaveSize.getVisibility() == View.VISIBLE)
							mPopSaveSize.setVisibility(View.GONE);
						return;
					}
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						PreferenceMgr.savePreSaveSize(getActivity(), mode);
					} else {
						PreferenceMgr.saveSaveSize(getActivity(), mode);
					}
					view.findViewById(R.id.tv_flashmode).setSelected(true);
					// Only rows currently laid out are children here; rows created later get their
					// state from getView.
					for(int i=0; i<mListSaveSize.getChildCount(); i++){
						View v = mListSaveSize.getChildAt(i);
						TextView v2 = (TextView) v.findViewById(R.id.tv_flashmode);
						if(!v2.getText().equals(mode))
							v.findViewById(R.id.tv_flashmode).setSelected(false);
					}
					if(mPopSaveSize.getVisibility() == View.VISIBLE)
						mPopSaveSize.setVisibility(View.GONE);



				}
			});
		}



			for(int mm=0;mm<pictSizes.size();mm++){
				System.err.println(" *****support pic size is "+pictSizes.get(mm).width+" : "+pictSizes.get(mm).height);
			}
			// A null flash mode means the camera reports no flash, so the button is hidden.
			// Otherwise the saved mode replaces the camera's current mode, where the camera has it.
			String currentFlashMode = parameters.getFlashMode();
			if (currentFlashMode != null){
				if(mFlashModeBtn.getVisibility() != View.VISIBLE)
					mFlashModeBtn.setVisibility(View.VISIBLE);
				String saveFlash = PreferenceMgr.getFlashMode(getActivity());
				// Falls back to the camera's own mode when the stored mode is not in the camera's
				// list, for example before any choice was stored.
				if (!isSupported(saveFlash, parameters.getSupportedFlashModes()))
					saveFlash = currentFlashMode;
				parameters.setFlashMode(saveFlash);
				// Updates only the button icon; the camera gets the mode through the parameters
				// set on the line above.
				setFlash(saveFlash);
			}
			else
				mFlashModeBtn.setVisibility(View.INVISIBLE);

			List<String> flashModes = parameters.getSupportedFlashModes();

			//支持闪光模式判断
			if (flashModes != null && mFlashMenuAdapter == null) {
				ArrayList<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
				for(int i = 0; i < flashModes.size(); i++){
					Map<String, Object> adaptMap = new HashMap<String, Object>();
					String menuName = flashModes.get(i);
					adaptMap.put("text", menuName);
					// Modes other than these four get no image entry, so their row has no matching
					// icon.
					if (menuName != null ) {
						if (menuName.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
							adaptMap.put("image", R.drawable.ic_camera_top_bar_flash_auto);
						} else if (menuName.equals(Camera.Parameters.FLASH_MODE_OFF)) {
							adaptMap.put("image", R.drawable.ic_camera_top_bar_flash_off);
						}
						else if (menuName.equals(Camera.Parameters.FLASH_MODE_ON)) {
							adaptMap.put("image", R.drawable.ic_camera_top_bar_flash_on);
						}
						else if (menuName.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
							adaptMap.put("image", R.drawable.ic_camera_top_bar_flash_torch);
						}
					}
					menuList.add(adaptMap);
				}
				mFlashMenuAdapter = new SimpleAdapter(getActivity(), menuList, R.layout.camera_setting_menu_flash_item,
						new String[] { "text", "image" }, new int[] { R.id.tv_flashmode, R.id.iv_flashmode }){
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View v = super.getView(position, convertView, parent);
						TextView tx = (TextView)v.findViewById(R.id.tv_flashmode);
						// The saved mode is the one last chosen in this menu.
						String savedFlash = PreferenceMgr.getFlashMode(getActivity());
						if(tx.getText() != null && savedFlash!= null
								& tx.getText().equals(savedFlash)) {
							v.findViewById(R.id.iv_flashmode).setSelected(true);
							v.findViewById(R.id.tv_flashmode).setSelected(true);
						} else {
							v.findViewById(R.id.iv_flashmode).setSelected(false);
							v.findViewById(R.id.tv_flashmode).setSelected(false);

						}

						return v;
					}
				};
				mListFlashMode.setAdapter(mFlashMenuAdapter);

				// Follows the size menu: apply to the camera, store the mode only if that worked,
				// move the highlight, close the popup and update the button icon.
				mListFlashMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						TextView tv = (TextView)view.findViewById(R.id.tv_flashmode);

						String mode = (String) tv.getText();
						try {
							Camera.Parameters parms = mCameraInstance.getParameters();
							parms.setFlashMode(mode);
							mCameraInstance.setParameters(parms);
						}catch(Exception ex){
							ex.printStackTrace();
							if(mPopFlashMode.getVisibility() == View.VISIBLE)
								mPopFlashMode.setVisibility(View.GONE);
							return;
						}
						PreferenceMgr.saveFlashMode(getActivity(), mode);

						view.findViewById(R.id.iv_flashmode).setSelected(true);
						view.findViewById(R.id.tv_flashmode).setSelected(true);

						for(int i=0; i<mListFlashMode.getChildCount(); i++){
							View v = mListFlashMode.getChildAt(i);
							TextView v2 = (TextView) v.findViewById(R.id.tv_flashmode);
							if(!v2.getText().equals(mode)) {
								v.findViewById(R.id.iv_flashmode).setSelected(false);
								v.findViewById(R.id.tv_flashmode).setSelected(false);
							}

						}
						if(mPopFlashMode.getVisibility() == View.VISIBLE)
							mPopFlashMode.setVisibility(View.GONE);
						setFlash(mode);
					}
				});

			}
			// Focus areas are only useful together with FOCUS_MODE_AUTO, so both must be
			// available.
			mFocusAreaSupported = parameters.getMaxNumFocusAreas() > 0
					&& isSupported(Camera.Parameters.FOCUS_MODE_AUTO,
					parameters.getSupportedFocusModes());

			if (parameters.isZoomSupported()) {

				// Used by onProgressChanged to map the seek bar onto zoom steps. When zoom is
				// unsupported, the bar is hidden and the previous value stays.
				mMaxZoom = parameters.getMaxZoom();

				mZoomSeekBar.setVisibility(View.VISIBLE);
				mZoomSeekBarText.setVisibility(View.VISIBLE);
			}
			else {
				//隐藏seekBar
				mZoomSeekBar.setVisibility(View.INVISIBLE);
				mZoomSeekBarText.setVisibility(View.INVISIBLE);
			}

			Point preSize = CameraUtils.getBestPreviewSize(preList);
			parameters.setPreviewSize(preSize.x, preSize.y);
			List<String> focusModes = parameters.getSupportedFocusModes();
			// With continuous picture focus the capture handler skips the autofocus call and
			// shoots at once.
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			// Asks the camera to rotate the JPEG by its sensor's mounting angle (90 on most back
			// cameras, 270 on most front ones), which stands it upright in portrait. The capture
			// path then reads the resulting EXIF orientation and rotates the bitmap to match.
			parameters.setRotation(info.orientation);
			this.mCameraInstance.setParameters(parameters);

			// The preview is turned to match the display, and the front camera's preview is
			// mirrored horizontally.
			int orientation = mCameraHelper.getCameraDisplayOrientation(getActivity(),
					mCurrentCameraId);
			CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
			mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
			boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
			mSuperImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
		}

		/**
		 * Returns null when opening fails; setUpCamera checks for that and stops.
		 */
		private Camera getCameraInstance(final int id) {
			Camera c = null;
			try {
				c = mCameraHelper.openCamera(id);
			} catch (Exception e) {
				// Camera is not available (in use or does not exist)
				e.printStackTrace();
			}
			return c;
		}

		/**
		 * With no open camera the calls throw a NullPointerException, which the catch only prints,
		 * so a pause after a failed open does no harm.
		 */
		private void releaseCamera() {
			try {
				mCameraInstance.setPreviewCallback(null);
				mCameraInstance.release();
				// release the camera for other applications
				mCameraInstance = null;
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Returns 0 for a camera without zoom.
		 */
		public int getCurrentZoom(){
			Camera.Parameters param = mCameraInstance.getParameters();
			return  param.isZoomSupported() ? param.getZoom() : 0;
		}

		/**
		 * Failures such as a missing camera or an out-of-range value are only printed, so a drag
		 * on the bar never throws.
		 */
		public void setZoomValue(int val){
			try {
				Camera.Parameters prm = mCameraInstance.getParameters();
				prm.setZoom(val);
				mCameraInstance.setParameters(prm);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		/**
		 * Moves one zoom step at a time and stays within 0 and the camera's maximum. Any flag
		 * other than ZOOM_OUT zooms in.
		 */
		public void setZoom(int zoomFlag) {
			if (zoomFlag == ZOOM_OUT) {
				Camera.Parameters prm = mCameraInstance.getParameters();
				int nowZoom = prm.getZoom();
				System.err.println("zoom out - current zoom is "+nowZoom);
				if(nowZoom > 0)
					prm.setZoom(nowZoom-1);
				mCameraInstance.setParameters(prm);
			} else {
				Camera.Parameters prm = mCameraInstance.getParameters();
				int nowZoom = prm.getZoom();
				System.err.println("zoom in - current zoom is "+nowZoom);
				if(nowZoom < prm.getMaxZoom())
					prm.setZoom(nowZoom+1);
				mCameraInstance.setParameters(prm);
			}
		}

		/**
		 * A null list counts as unsupported. indexOf uses equals, so a null value matches only a
		 * null entry.
		 */
		private boolean isSupported(String value, List<String> supported) {
			return supported == null ? false : supported.indexOf(value) >= 0;
		}

		/**
		 * The tap square is the focus size times areaMultiple, centered on the tap, with its
		 * corner limited to the range 0 to preview minus square. With focus 100x100, multiple 1.5
		 * and a tap at (10,300) in a 720x1280 preview, the square is 150x150, left goes from -65
		 * to 0 and top is 225, giving (0,225,150,375). The result is written into the given rect
		 * and returned.
		 */
		public Rect calculateTapArea(int focusWidth, int focusHeight, float areaMultiple,
									 int x, int y, int previewWidth, int previewHeight, Rect rect) {
			int areaWidth = (int) (focusWidth * areaMultiple);
			int areaHeight = (int) (focusHeight * areaMultiple);
			int left = Util.clamp(x - areaWidth / 2, 0, previewWidth - areaWidth);
			int top = Util.clamp(y - areaHeight / 2, 0, previewHeight - areaHeight);
			RectF rectF = new RectF(left, top, left + areaWidth, top + areaHeight);
			mMatrix.mapRect(rectF);
			Util.rectFToRect(rectF, rect);

			return rect;
		}

	}

	/**
	 * Direction flags for CameraLoader.setZoom.
	 */
	static int ZOOM_OUT = 1;
	static int ZOOM_IN = 2;
	private int mMaxZoom;
	/**
	 * Set when a capture starts; cleared by the save callback or by the next camera setup. While
	 * set, capture taps are ignored.
	 */
	private boolean mTakingPicture;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mInflater = getActivity().getLayoutInflater();

		// Every view lookup below and in init reads from this root, so it must be inflated first.
		mParent = (RelativeLayout) mInflater.inflate(R.layout.fragment_camera, null);

		mParent.findViewById(R.id.button_capture).setOnClickListener(this);
		mParent.findViewById(R.id.btn_back_home).setOnClickListener(this);
		mParent.findViewById(R.id.effect_btn).setOnClickListener(this);
		mParent.findViewById(R.id.button_choose_filter).setOnClickListener(this);
		mSmallPreview = (ImageView)mParent.findViewById(R.id.button_small_preview);
		mSmallPreview.setOnClickListener(this);
		mSuperImage = new SuperImage(getActivity());

		mSuperImage.setGLSurfaceView((GLSurfaceView) mParent.findViewById(R.id.surfaceView));

		mCameraHelper = new CameraHelper(getActivity());
		mCamera = new CameraLoader();

		View v = mParent.findViewById(R.id.img_switch_camera);
		v.setOnClickListener(this);
		// The switch button shows only when the device has both a front and a back camera.
		if (!mCameraHelper.hasFrontCamera() || !mCameraHelper.hasBackCamera()) {
			v.setVisibility(View.GONE);
		}

		// init must run before the first onResume, since CameraLoader reads the zoom bar, flash
		// button and popup lists it looks up.
		init();

		// Restores the stored effect by its index in the effect list, so the preview opens with
		// the last chosen filter.
		switchFilterTo(Effect.getFilterList(getActivity()).get(PreferenceMgr.getEffectIndex(getActivity())).getFilter());

		return mParent;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns 90 in portrait and 0 in any other orientation.
	 */
	public int getOrientation() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0;
	}


	@SuppressWarnings("deprecation")
	public void init() {
		//初始化zoomBar
		mZoomSeekBar = (SeekBar) mParent.findViewById(R.id.zoomBar);
		mZoomSeekBar.setOnSeekBarChangeListener(this);
		mZoomSeekBarText = (TextView) mParent.findViewById(R.id.zoom_bar_text);

		mPopFlashMode = (CameraMenuBarPopupView) mParent.findViewById(R.id.pop_flash_mode);
		mPopFlashMode.setOnClickListener(this);
		mListFlashMode = (CameraMenuBarListView) mParent.findViewById(R.id.list_flash_mode);
		mFlashModeBtn = (ImageView)mParent.findViewById(R.id.btn_flash_mode);
		mFlashModeBtn.setOnClickListener(this);

		mPopSaveSize = (CameraMenuBarPopupView) mParent.findViewById(R.id.save_pic_size);
		mPopSaveSize.setOnClickListener(this);
		mListSaveSize = (CameraMenuBarListView) mParent.findViewById(R.id.list_save_pic_size);
		mSaveSizeBtn = (ImageView)mParent.findViewById(R.id.btn_other_setting);
		mSaveSizeBtn.setOnClickListener(this);


	}

	@Override
	public void onResume() {
		super.onResume();
		mCamera.onResume();
	}

	@Override
	public void onPause() {
		// The camera is released before the fragment pauses, so other apps can open it while this
		// screen is hidden.
		mCamera.onPause();
		super.onPause();
	}

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.button_choose_filter:{
				closeDialog();

				SuperImageFilterTools.showDialog(getActivity(), new SuperImageFilterTools.OnGpuImageFilterChosenListener() {
					@Override
					public void onGpuImageFilterChosenListener(SuperImageFilter filter) {
						switchFilterTo(filter);
					}
				});
				break;
			}


			case R.id.btn_back_home:{
				getActivity().finish();
				break;
			}
			case R.id.img_switch_camera:{
				mCamera.switchCamera();
				break;
			}
			case R.id.btn_flash_mode:{
				switchFlash(v);
				break;
			}
			case R.id.btn_other_setting:{
				switchSaveSize(v);
				break;
			}
			case R.id.pop_flash_mode:{
				if(v.getVisibility() == View.VISIBLE)
					v.setVisibility(View.GONE);
				break;
			}
			case R.id.save_pic_size:{
				if(v.getVisibility() == View.VISIBLE)
					v.setVisibility(View.GONE);
				break;
			}
			// The tag holds the Uri of the last saved photo. If no app can view it, a message is
			// shown and the thumbnail is hidden.
			case R.id.button_small_preview:{
				if(v.getVisibility() == View.VISIBLE) {
					if(v.getTag() != null) {
						Uri savePath = (Uri) v.getTag();
						try {
							getActivity().startActivity(new Intent(Intent.ACTION_VIEW, savePath));
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(getActivity(), "The picture is not exist please check.", Toast.LENGTH_LONG).show();
							v.setVisibility(View.INVISIBLE);
						}
					}
				}
				break;
			}

			case R.id.button_capture:

				closeDialog();
				// Nothing is taken without an open camera. The camera takes no second picture until
				// the first is saved and the preview restarted, so a tap meanwhile is ignored.
				if(mCamera.mCameraInstance == null || mTakingPicture)
					break;
				mTakingPicture = true;
				// Without continuous focus the camera autofocuses first, and the picture is taken
				// whether or not focusing succeeded.
				if(mCamera.mCameraInstance.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE ))
					takePicture1();
				else {
					mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							takePicture1();
						}
					});
				}
				break;

			case R.id.effect_btn:
				closeDialog();
				if(mShowEffectLister != null) {
					mShowEffectLister.onShowEffectDialog();
				}

				break;
		}
	}

	/**
	 * Starts the capture on a new thread. The camera delivers the JPEG to onPictureTaken, which
	 * saves it and finally restarts the preview and clears mTakingPicture.
	 */
	private void takePicture1(){
		new Thread(new Runnable(){
			@Override
			public void run(){
				mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						// The JPEG goes to a file first because ExifInterface here reads the
						// orientation from a file path. The file is deleted once SuperImage has
						// saved its own copy.
						File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
						if (pictureFile == null) {
							Log.d("ASDF", "Error creating media file, check storage permissions");
							return;
						} else {
							try {
								FileOutputStream fos = new FileOutputStream(pictureFile);
								try {
									fos.write(data);
								} finally {
									fos.close();
								}
							} catch (FileNotFoundException e) {
								Log.d("ASDF", "File not found: " + e.getMessage());
							} catch (IOException e) {
								Log.d("ASDF", "Error accessing file: " + e.getMessage());
							}
							Bitmap tempBit = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());


							int angle;
							int orientation = ExifInterface.ORIENTATION_NORMAL;

							try {
								ExifInterface exif = new ExifInterface(pictureFile.getAbsolutePath());
								String OrientStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
								if(OrientStr != null)
									orientation = Integer.parseInt(OrientStr);
								//angle
								angle = orientation ==  ExifInterface.ORIENTATION_ROTATE_90 ? 90 :
										orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 :
												orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;

							} catch (IOException e) {
								e.printStackTrace();
								angle = 0;
							}
							if (angle != 0) {
								tempBit = BitmapUtil.rotate(tempBit, angle);
							}

							final GLSurfaceView view = ((GLSurfaceView) mParent.findViewById(R.id.surfaceView));
							// The preview stops drawing continuously while the photo is saved and
							// goes back to continuous drawing in the save callback.
							view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
							mSuperImage.saveToPictures(tempBit, CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME, System.currentTimeMillis() + ".jpg",
									new SuperImage.OnPictureSavedListener() {
										@Override
										public void onPictureSaved(final Uri uri) {
											pictureFile.delete();
											// The no-argument Handler binds to the looper of the
											// thread that calls onPictureSaved, and the thumbnail
											// is updated when that looper handles the message.
											final Handler handle = new Handler(){
												@Override
												public void dispatchMessage(Message msg) {
													Toast.makeText(getActivity(), "saved : "+String.valueOf(uri), Toast.LENGTH_SHORT).show();
													mSmallPreview.setImageURI(uri);
													mSmallPreview.setTag(uri);
													mSmallPreview.setVisibility(View.VISIBLE);
												}
											};
											handle.sendEmptyMessage(1);
											// takePicture stops the preview, so it must be
											// restarted before another capture can work.
											camera.startPreview();
											mTakingPicture = false;
											view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
										}
									});
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Same save path as takePicture1, but called on the current thread; it neither updates the
	 * thumbnail nor clears mTakingPicture.
	 */
	private void takePicture(){

		mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
				if (pictureFile == null) {
					Log.d("ASDF", "Error creating media file, check storage permissions");
					return;
				} else {
					try {
						FileOutputStream fos = new FileOutputStream(pictureFile);
						try {
							fos.write(data);
						} finally {
							fos.close();
						}
					} catch (FileNotFoundException e) {
						Log.d("ASDF", "File not found: " + e.getMessage());
					} catch (IOException e) {
						Log.d("ASDF", "Error accessing file: " + e.getMessage());
					}
					Bitmap tempBit = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());


					int angle;
					int orientation = ExifInterface.ORIENTATION_NORMAL;

					try {
						ExifInterface exif = new ExifInterface(pictureFile.getAbsolutePath());
						String OrientStr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
						if(OrientStr != null)
							orientation = Integer.parseInt(OrientStr);
						//angle
						angle = orientation ==  ExifInterface.ORIENTATION_ROTATE_90 ? 90 :
								orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 :
										orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;

					} catch (IOException e) {
						e.printStackTrace();
						angle = 0;
					}
					if (angle != 0) {
						tempBit = BitmapUtil.rotate(tempBit, angle);
					}

					final GLSurfaceView view = ((GLSurfaceView) mParent.findViewById(R.id.surfaceView));
					view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					mSuperImage.saveToPictures(tempBit, CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME, System.currentTimeMillis() + ".jpg",
							new SuperImage.OnPictureSavedListener() {
								@Override
								public void onPictureSaved(final Uri uri) {
									pictureFile.delete();
									camera.startPreview();
									view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
								}
							});
				}
			}
		});

	}


	/**
	 * Builds a path in the app folder under the media storage directory, named IMG_ or VID_ plus a
	 * timestamp to the second, so two captures in the same second get the same name. Returns null
	 * if the folder cannot be created or the type is unknown.
	 */
	private static File getOutputMediaFile(int type) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(SuperUtil.getMediaStorageDir(), CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(CameraUtils.CAMERA_APP_SAVE_FOLDER_NAME, "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		} else if(type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	public void switchFilterTo(final SuperImageFilter superImageFilter) {


		mFilter = superImageFilter;
		mSuperImage.setFilter(mFilter);
		// The seek bar sends each new progress value to this adjuster, so it must match the filter
		// now on screen.
		mFilterAdjuster = new SuperImageFilterTools.FilterAdjuster(mFilter);

	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(mFilterAdjuster != null){
			mFilterAdjuster.adjust(progress);
		}
		// Progress is treated as a percentage of the maximum zoom step. With progress 50 and a
		// maximum of 30, the value rounds to 15. The label is (15%100)/10+1 = 2 and 15%10 = 5, so
		// it reads "2.5x"; progress 0 gives "1.0x".
		int value = Math.round(progress / 100f * mMaxZoom);
		value = value > mMaxZoom ? mMaxZoom : value;
		mCamera.setZoomValue(value);

		mZoomSeekBarText.setText(String.valueOf((value%100)/10+1)+"."+String.valueOf(value%10) + "x");

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Toggles the flash popup. Its anchor is at the horizontal center of the tapped button, 5 px
	 * down, and its content is placed at the button's right edge.
	 */
	private void switchFlash(View v) {
		if(mPopFlashMode.getVisibility() != View.VISIBLE) {
			Point p1 = new Point();
			Point p2 = new Point();
			/**
			 * 如果要让popupwindow显示在某个View上面，位置位于5px的地方，
			 * 其中popupwindow在mListView中显示,x坐标居中显示
			 */
			p1.set(v.getLeft() + v.getMeasuredWidth() / 2, 5);

			p2.set(v.getRight(), 0);

			mPopFlashMode.setAlign(true);

			mPopFlashMode.setAncorTopPoint(p1);
			mPopFlashMode.setContentTopPoint(p2);
			mPopFlashMode.redraw();
			mPopFlashMode.setVisibility(View.VISIBLE);
		}
		else
			mPopFlashMode.setVisibility(View.GONE);
	}

	/**
	 * Same toggle and placement as switchFlash, applied to the save-size popup.
	 */
	private void switchSaveSize(View v) {
		if(mPopSaveSize.getVisibility() != View.VISIBLE) {
			Point p1 = new Point();
			Point p2 = new Point();
			/**
			 * 如果要让popupwindow显示在某个View上面，位置位于5px的地方，
			 * 其中popupwindow在mListView中显示,x坐标居中显示
			 */
			p1.set(v.getLeft() + v.getMeasuredWidth() / 2, 5);

			p2.set(v.getRight(), 0);

			mPopSaveSize.setAlign(true);

			mPopSaveSize.setAncorTopPoint(p1);
			mPopSaveSize.setContentTopPoint(p2);
			mPopSaveSize.redraw();
			mPopSaveSize.setVisibility(View.VISIBLE);
		}
		else
			mPopSaveSize.setVisibility(View.GONE);
	}


	/**
	 * Changes only the button icon. A null or unknown mode leaves the current icon in place.
	 */
	private void setFlash(String saveFlash){
		if(saveFlash != null) {
			if(saveFlash.equals(Camera.Parameters.FLASH_MODE_AUTO)){
				mFlashModeBtn.setImageResource(R.drawable.ic_camera_top_bar_flash_auto);
			}
			else if(saveFlash.equals(Camera.Parameters.FLASH_MODE_OFF)){
				mFlashModeBtn.setImageResource(R.drawable.ic_camera_top_bar_flash_off);
			}
			else if(saveFlash.equals(Camera.Parameters.FLASH_MODE_ON)){
				mFlashModeBtn.setImageResource(R.drawable.ic_camera_top_bar_flash_on);
			}
			else if(saveFlash.equals(Camera.Parameters.FLASH_MODE_TORCH)){
				mFlashModeBtn.setImageResource(R.drawable.ic_camera_top_bar_flash_torch);
			}
		}
	}

	/**
	 * Lets the host show its effect dialog when the effect button is tapped.
	 */
	public interface ShowEffectDialogListener{
		void onShowEffectDialog();
	}

	public void setShowEffectLister(ShowEffectDialogListener effectLisener){
		mShowEffectLister = effectLisener;
	}


	/**
	 * The null checks allow a call before init has looked up the popups.
	 */
	public void closeDialog(){

		if(mPopFlashMode != null && mPopFlashMode.getVisibility() == View.VISIBLE)
			mPopFlashMode.setVisibility(View.GONE);
		if(mPopSaveSize != null && mPopSaveSize.getVisibility() == View.VISIBLE)
			mPopSaveSize.setVisibility(View.GONE);

	}


}

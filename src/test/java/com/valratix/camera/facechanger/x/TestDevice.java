package com.valratix.camera.facechanger.x;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The host's device for the screens: a back camera (id 0) and a front camera (id 1), and OpenGL
 * ES 2, which GPUImage asks for. Its shadows stand where Robolectric's camera differs from a
 * device, and record what reaches GPUImage's save, which waits for a renderer that is not here.
 */
public class TestDevice {

	public static void setUp() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		ConfigurationInfo gles2 = new ConfigurationInfo();
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
		DeviceCamera.refusedFlashMode = null;
		DeviceCamera.busy = false;
		DeviceCamera.hasFlash = true;
		DeviceCamera.jpeg = new byte[0];
		Saves.calls.clear();
	}

	public static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
		ShadowCamera.addCameraInfo(id, info);
	}

	public static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	/**
	 * The classes of a group's filters, in order.
	 */
	public static List<Class<?>> filterClasses(SuperImageFilter group) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (SuperImageFilter member : ((SuperImageFilterGroup) group).getFilters()) {
			classes.add(member.getClass());
		}
		return classes;
	}

	/**
	 * A camera as a device has one: zoom 0..30, a flash or none, parameters handed out as copies, a refused
	 * or unsupported setting throws, and the JPEG arrives on the thread that opened the camera (the main
	 * one). A busy camera does not open, and one that took a picture refuses to focus or take another
	 * until its preview starts again.
	 */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		public static String refusedFlashMode;
		public static boolean hasFlash;
		public static boolean busy;
		public static byte[] jpeg;

		@RealObject
		private Camera camera;
		private boolean tookPicture;

		@Implementation
		protected static Camera open(int cameraId) {
			if (busy) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open(cameraId);
		}

		@Implementation
		protected Camera.Parameters getParameters() {
			Camera.Parameters kept = super.getParameters();
			if (kept.get("max-zoom") == null) {
				kept.set("zoom-supported", "true");
				kept.set("max-zoom", "30");
				kept.set("zoom", "0");
			}
			if (!hasFlash) {
				kept.remove("flash-mode");
				kept.remove("flash-mode-values");
			}
			Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
					ReflectionHelpers.ClassParameter.from(Camera.class, camera));
			copy.unflatten(kept.flatten());
			return copy;
		}

		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			String flash = parameters.getFlashMode();
			if (flash != null && (flash.equals(refusedFlashMode) || !parameters.getSupportedFlashModes().contains(flash))
					|| !parameters.getSupportedPreviewSizes().contains(parameters.getPreviewSize())) {
				throw new RuntimeException("setParameters failed");
			}
			super.setParameters(parameters);
		}

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			if (tookPicture) {
				throw new RuntimeException("autoFocus failed");
			}
			super.autoFocus(callback);
		}

		@Implementation
		protected void startPreview() {
			tookPicture = false;
			super.startPreview();
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				final Camera.PictureCallback jpegCallback) {
			if (tookPicture) {
				throw new RuntimeException("takePicture failed");
			}
			tookPicture = true;
			new Handler(Looper.getMainLooper()).post(() -> jpegCallback.onPictureTaken(jpeg, camera));
		}
	}

	/**
	 * GPUImage's saves, recorded with what they were handed: the bitmap (or null), folder, file
	 * name and listener.
	 */
	@Implements(GPUImage.class)
	public static class Saves {
		public static final List<Object[]> calls = new ArrayList<Object[]>();

		@Implementation
		protected void saveToPictures(Bitmap bitmap, String folderName, String fileName,
				GPUImage.OnPictureSavedListener listener) {
			calls.add(new Object[] { bitmap, folderName, fileName, listener });
		}
	}

	@Implements(GPUImageView.class)
	public static class ViewSaves extends org.robolectric.shadows.ShadowViewGroup {
		@Implementation
		protected void saveToPictures(String folderName, String fileName,
				GPUImageView.OnPictureSavedListener listener) {
			Saves.calls.add(new Object[] { null, folderName, fileName, listener });
		}
	}
}

package com.valratix.camera.facechanger.x.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

/**
 * The app's saved settings: the chosen effect, the flash mode and the picture size of each camera.
 * Sizes are stored as "W*H".
 */
public class PreferenceMgr {

	private static final String PREFS_NAME = "facechanger_settings";
	private static final String KEY_EFFECT_INDEX = "effect_index";
	private static final String KEY_FLASH_MODE = "flash_mode";
	private static final String KEY_PRE_SAVE_SIZE = "front_save_size";
	private static final String KEY_SAVE_SIZE = "back_save_size";
	private static final String KEY_BACK_SAVE_SIZE_IS_ASC = "back_save_size_is_asc";
	private static final String KEY_BACK_SAVE_SIZE_MAX_INDEX = "back_save_size_max_index";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getEffectIndex(Context context) {
		return prefs(context).getInt(KEY_EFFECT_INDEX, 0);
	}

	public static void saveEffectIndex(Context context, int index) {
		prefs(context).edit().putInt(KEY_EFFECT_INDEX, index).apply();
	}

	/**
	 * Defaults to off, which every camera with a flash supports.
	 */
	public static String getFlashMode(Context context) {
		return prefs(context).getString(KEY_FLASH_MODE, Camera.Parameters.FLASH_MODE_OFF);
	}

	public static void saveFlashMode(Context context, String mode) {
		prefs(context).edit().putString(KEY_FLASH_MODE, mode).apply();
	}

	/**
	 * The front camera's picture size, "" until one is chosen.
	 */
	public static String getPreSaveSize(Context context) {
		return prefs(context).getString(KEY_PRE_SAVE_SIZE, "");
	}

	public static void savePreSaveSize(Context context, String size) {
		prefs(context).edit().putString(KEY_PRE_SAVE_SIZE, size).apply();
	}

	/**
	 * The back camera's picture size, "" until one is chosen.
	 */
	public static String getSaveSize(Context context) {
		return prefs(context).getString(KEY_SAVE_SIZE, "");
	}

	public static void saveSaveSize(Context context, String size) {
		prefs(context).edit().putString(KEY_SAVE_SIZE, size).apply();
	}

	/**
	 * Whether the back camera lists its picture sizes smallest first.
	 */
	public static boolean getBackSaveSizeIsAsc(Context context) {
		return prefs(context).getBoolean(KEY_BACK_SAVE_SIZE_IS_ASC, false);
	}

	public static void saveBackSaveSizeIsAsc(Context context, boolean isAsc) {
		prefs(context).edit().putBoolean(KEY_BACK_SAVE_SIZE_IS_ASC, isAsc).apply();
	}

	/**
	 * The index that bounds the back camera's size menu, -1 until it is known.
	 */
	public static int getBackSaveSizeMaxIndex(Context context) {
		return prefs(context).getInt(KEY_BACK_SAVE_SIZE_MAX_INDEX, -1);
	}

	public static void saveBackSaveSizeMaxIndex(Context context, int index) {
		prefs(context).edit().putInt(KEY_BACK_SAVE_SIZE_MAX_INDEX, index).apply();
	}
}

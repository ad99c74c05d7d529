package com.valratix.camera.facechanger.x.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public class Util {

	/**
	 * Logs an analytics event; the analytics service here is a stand-in that sends nothing.
	 */
	public static void anlyEvent(Context context, String category, String action, String label) {
		Log.i("Analytics", category + " / " + action + " / " + label);
	}

	/**
	 * The id of the drawable with the given name, 0 when there is none.
	 */
	public static int getDrawId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int clamp(int value, int min, int max) {
		return value < min ? min : value > max ? max : value;
	}

	public static void rectFToRect(RectF rectF, Rect rect) {
		rect.left = Math.round(rectF.left);
		rect.top = Math.round(rectF.top);
		rect.right = Math.round(rectF.right);
		rect.bottom = Math.round(rectF.bottom);
	}
}

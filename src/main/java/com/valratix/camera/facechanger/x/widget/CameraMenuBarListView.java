package com.valratix.camera.facechanger.x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of choices inside a CameraMenuBarPopupView.
 */
public class CameraMenuBarListView extends ListView {

	public CameraMenuBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

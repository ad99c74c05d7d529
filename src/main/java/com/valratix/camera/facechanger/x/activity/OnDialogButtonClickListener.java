/*
 * Callbacks for a dialog's positive and negative button presses.
 */
package com.valratix.camera.facechanger.x.activity;

public interface OnDialogButtonClickListener {

	void onPositiveButtonClicked();
	void onNegativeButtonClicked();

}

/*
 * Offers the twelve effect filters in a dialog and lets a 0..100 control tune the chosen one.
 * showDialog lists FILTER_NAMES, and a tap passes the tapped index to createFilter, whose switch
 * follows the same order. The new filter then goes to the listener. FilterAdjuster wraps that
 * filter and, going by its runtime type, maps a percentage onto its one strength setter through a
 * linear range. Nothing is shared between taps: each tap builds a fresh filter with its default
 * settings.
 */
package com.valratix.camera.facechanger.x;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageEmbossFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageGrayscaleFilter;
import com.valratix.superimage.library.SuperImageMirrorFilter;
import com.valratix.superimage.library.SuperImageMirrorFilter2;
import com.valratix.superimage.library.SuperImagePinchDistortionFilter;
import com.valratix.superimage.library.SuperImageSmallMirrorFilter;
import com.valratix.superimage.library.SuperImageStretchDistortionFilter;
import com.valratix.superimage.library.SuperImageSwirlFilter;
import com.valratix.superimage.library.SuperImageThresholdEdgeDetection;
import com.valratix.superimage.library.SuperImageTransverseAxisFilter;

/**
 * The dialog that picks one of the library's filters, and the adjuster that the seek bars use to
 * tune the current filter.
 */
public class SuperImageFilterTools {

	/**
	 * Dialog labels. Each index must match the case with the same number in createFilter, because
	 * the tapped position is all that reaches it.
	 */
	private static final String[] FILTER_NAMES = { "Contrast", "Grayscale", "Emboss",
			"Threshold Edge Detection", "Bulge", "Pinch", "Swirl", "Stretch", "Small Mirror",
			"Mirror", "Mirror 2", "Transverse Axis" };

	public interface OnGpuImageFilterChosenListener {
		void onGpuImageFilterChosenListener(SuperImageFilter filter);
	}

	public static void showDialog(final Context context, final OnGpuImageFilterChosenListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Choose a filter");
		builder.setItems(FILTER_NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Runs on the dialog's click, so the listener is called once per tap with a newly
				// built filter.
				listener.onGpuImageFilterChosenListener(createFilter(item));
			}
		});
		builder.create().show();
	}

	private static SuperImageFilter createFilter(int item) {
		// Index 11, and any index past it, falls to the default and gives the transverse axis
		// filter.
		switch (item) {
			case 0:
				// Starts at contrast 1.0, which leaves the image as it is.
				return new SuperImageContrastFilter(1.0f);
			case 1:
				return new SuperImageGrayscaleFilter();
			case 2:
				return new SuperImageEmbossFilter();
			case 3:
				return new SuperImageThresholdEdgeDetection();
			case 4:
				return new SuperImageBulgeDistortionFilter();
			case 5:
				return new SuperImagePinchDistortionFilter();
			case 6:
				return new SuperImageSwirlFilter();
			case 7:
				return new SuperImageStretchDistortionFilter();
			case 8:
				return new SuperImageSmallMirrorFilter();
			case 9:
				return new SuperImageMirrorFilter();
			case 10:
				return new SuperImageMirrorFilter2();
			default:
				return new SuperImageTransverseAxisFilter();
		}
	}

	/**
	 * Maps 0..100 onto the one strength setter of the filter's type, over a range that holds the
	 * values that the effects use. Any other filter, an effect's group among them, stays as it is.
	 */
	public static class FilterAdjuster {

		private final SuperImageFilter mFilter;

		public FilterAdjuster(final SuperImageFilter filter) {
			mFilter = filter;
		}

		public void adjust(final int percentage) {
			final SuperImageFilter filter = mFilter;
			// The order of the checks matters. The small mirror and pinch filters extend the bulge
			// filter, so they are tested before it to get the 0..1 range instead of bulge's -1..1.
			// Grayscale matches no branch and is left unchanged.
			if (filter instanceof SuperImageThresholdEdgeDetection) {
				((SuperImageThresholdEdgeDetection) filter).setThreshold(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof SuperImageContrastFilter) {
				((SuperImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof SuperImageEmbossFilter) {
				((SuperImageEmbossFilter) filter).setIntensity(range(percentage, 0.0f, 4.0f));
			} else if (filter instanceof SuperImageSmallMirrorFilter || filter instanceof SuperImagePinchDistortionFilter) {
				((SuperImageBulgeDistortionFilter) filter).setScale(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof SuperImageBulgeDistortionFilter) {
				((SuperImageBulgeDistortionFilter) filter).setScale(range(percentage, -1.0f, 1.0f));
			} else if (filter instanceof SuperImageSwirlFilter) {
				((SuperImageSwirlFilter) filter).setAngle(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof SuperImageTransverseAxisFilter) {
				((SuperImageTransverseAxisFilter) filter).setOffset(range(percentage, 0.0f, 1.0f));
			}
		}

		/**
		 * Linear map from 0..100 onto start..end. For example, 75 over -1..1 gives 2 * 75 / 100 -
		 * 1 = 0.5. Values outside 0..100 are not clamped and land beyond the range.
		 */
		private static float range(final int percentage, final float start, final float end) {
			return (end - start) * percentage / 100.0f + start;
		}
	}
}

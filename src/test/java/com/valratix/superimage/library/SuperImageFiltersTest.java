/*
 * Exercises the filter library directly: a group's lifecycle order across its members, setters
 * that forward values into member filters, direction checks on the transverse axis filter, and the
 * media storage folder. A recording filter appends each callback to a shared list, so the order
 * across filters can be asserted in one comparison.
 */
package com.valratix.superimage.library;

import static com.valratix.camera.facechanger.x.TestDevice.field;
import static org.junit.Assert.*;

import android.graphics.PointF;
import android.os.Environment;

import com.valratix.superimage.library.util.SuperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperImageFiltersTest {

	/**
	 * Its init and size callbacks call super before recording, while draw and destroy only record,
	 * so no drawing is done.
	 */
	private static class Recording extends SuperImageFilter {
		private final String name;
		private final List<String> calls;

		Recording(String name, List<String> calls) {
			this.name = name;
			this.calls = calls;
		}

		@Override
		public void onInit() {
			super.onInit();
			calls.add("init " + name);
		}

		@Override
		public void onOutputSizeChanged(int width, int height) {
			super.onOutputSizeChanged(width, height);
			calls.add("size " + name + " " + width + "x" + height);
		}

		@Override
		public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
			calls.add("draw " + name);
		}

		@Override
		public void onDestroy() {
			calls.add("destroy " + name);
		}
	}

	@Test
	public void groupInitsSizesDrawsAndDestroysEachFilterInOrder() {
		List<String> calls = new ArrayList<String>();
		List<SuperImageFilter> filters = new ArrayList<SuperImageFilter>();
		filters.add(new Recording("a", calls));
		SuperImageFilterGroup group = new SuperImageFilterGroup(filters);
		// The group is built from a one-item list and then extended with addFilter, so both ways
		// of adding a member must join the same ordered run.
		group.addFilter(new Recording("b", calls));
		// Init must come before the size change, matching the expected order of records.
		group.ifNeedInit();
		group.onOutputSizeChanged(64, 32);
		group.onDraw(1, FloatBuffer.allocate(8), FloatBuffer.allocate(8));
		// Calling destroy on the group must reach each member's onDestroy in insertion order.
		group.destroy();
		assertEquals(List.of("init a", "init b", "size a 64x32", "size b 64x32", "draw a", "draw b",
				"destroy a", "destroy b"), calls);
		// A null list yields an empty group rather than an exception.
		assertEquals(0, new SuperImageFilterGroup(null).getFilters().size());
		// A two-pass filter is a group with one member per shader pair.
		assertEquals(2, new SuperImageTwoPassFilter("v1", "f1", "v2", "f2").getFilters().size());
	}

	@Test
	public void settersReachTheFiltersThatTheyName() {
		SuperImageEmbossFilter emboss = new SuperImageEmbossFilter();
		emboss.setIntensity(2.0f);
		// With intensity 2 each off-centre weight doubles, for example -2 × 2 = -4 and 2 × 2 = 4,
		// while the centre stays 1.
		assertArrayEquals(new float[] { -4f, -2f, 0f, -2f, 1f, 2f, 0f, 2f, 4f },
				field(emboss, "mConvolutionKernel"), 0f);

		SuperImageThresholdEdgeDetection edges = new SuperImageThresholdEdgeDetection();
		edges.setLineSize(2.0f);
		edges.setThreshold(0.3f);
		// Edge detection is a group: grayscale first, then the member that receives the line size
		// and threshold.
		assertTrue(edges.getFilters().get(0) instanceof SuperImageGrayscaleFilter);
		assertEquals(2.0f, (float) field(edges.getFilters().get(1), "mLineSize"), 0f);
		assertEquals(0.3f, (float) field(edges.getFilters().get(1), "mThreshold"), 0f);

		SuperImageStretchDistortionFilter stretch = new SuperImageStretchDistortionFilter();
		stretch.ifNeedInit();
		stretch.onOutputSizeChanged(1920, 1080);
		// After the size change the aspect ratio is height over width, 1080 / 1920 = 0.5625, and
		// the centre defaults to the middle.
		assertEquals(0.5625f, (float) field(stretch, "mAspectRatio"), 1e-6f);
		assertEquals(new PointF(0.5f, 0.5f), field(stretch, "mCenter"));

		SuperImageMirrorFilter2 mirror = new SuperImageMirrorFilter2(5);
		mirror.ifNeedInit();
		// The direction given to the constructor survives init.
		assertEquals(5, (int) field(mirror, "mDirection"));
	}

	@Test
	public void transverseAxisRefusesAnUnknownDirection() {
		SuperImageTransverseAxisFilter axis = new SuperImageTransverseAxisFilter();
		axis.setDirection(SuperImageTransverseAxisFilter.DIRECTION_VERTICAL);
		axis.setOffset(0.25f);
		assertEquals(0.25f, (float) field(axis, "mOffset"), 0f);
		// Direction 3 must throw IllegalArgumentException and leave the earlier vertical direction
		// in place.
		try {
			axis.setDirection(3);
			fail("direction 3 was taken");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(SuperImageTransverseAxisFilter.DIRECTION_VERTICAL, (int) field(axis, "mDirection"));
		// The horizontal direction is still accepted after a rejected one, and the test fails if
		// this call throws.
		axis.setDirection(SuperImageTransverseAxisFilter.DIRECTION_HORIZONTAL);
	}

	@Test
	public void mediaStorageDirIsThePublicPicturesFolder() {
		// Equal to the platform's public Pictures directory, whose last path segment is
		// "Pictures".
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				SuperUtil.getMediaStorageDir());
		assertEquals("Pictures", SuperUtil.getMediaStorageDir().getName());
	}
}

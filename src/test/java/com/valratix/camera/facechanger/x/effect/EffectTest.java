/*
 * Checks the effect list that Effect.getFilterList builds. At the low, mid and high levels, each
 * effect's filter is a group that starts with a contrast filter and then holds the effect's own
 * filters. The remaining checks pick effects by their position in that list and compare the type
 * and the named internal fields of the first filter after the contrast, so changing the list order
 * breaks them.
 */
package com.valratix.camera.facechanger.x.effect;

import static com.valratix.camera.facechanger.x.TestDevice.field;
import static org.junit.Assert.*;

import android.graphics.PointF;

import com.valratix.superimage.library.SuperImageBulgeDistortionFilter;
import com.valratix.superimage.library.SuperImageContrastFilter;
import com.valratix.superimage.library.SuperImageFilter;
import com.valratix.superimage.library.SuperImageFilterGroup;
import com.valratix.superimage.library.SuperImageMirrorFilter2;
import com.valratix.superimage.library.SuperImageSmallMirrorFilter;
import com.valratix.superimage.library.SuperImageTransverseAxisFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {

	/**
	 * Built once per test instance from the Robolectric application, then indexed by position (1,
	 * 3 and 23 to 26).
	 */
	private final List<Effect> effects = Effect.getFilterList(RuntimeEnvironment.getApplication());

	/**
	 * The cast is itself a check: an effect whose filter is not a group fails here with a
	 * ClassCastException.
	 */
	private static List<SuperImageFilter> members(SuperImageFilter group) {
		return ((SuperImageFilterGroup) group).getFilters();
	}

	@Test
	public void everyEffectBuildsContrastThenItsFiltersAtEachLevel() {
		assertEquals(27, effects.size());
		for (Effect effect : effects) {
			for (int level : new int[] { Effect.FILTER_LOW, Effect.FILTER_MID, Effect.FILTER_HIGH }) {
				List<SuperImageFilter> filters = members(effect.getFilter(level));
				// More than one member means the contrast filter never stands alone, and the
				// effect id in the message names the effect that fails.
				assertTrue(effect.getFilterId(), filters.size() > 1);
				assertTrue(filters.get(0) instanceof SuperImageContrastFilter);
			}
			// The no-argument getFilter is compared with the high level only by member count, not
			// by member types or settings.
			assertEquals(members(effect.getFilter(Effect.FILTER_HIGH)).size(), members(effect.getFilter()).size());
		}
		assertTrue(members(effects.get(24).getFilter()).get(1) instanceof SuperImageTransverseAxisFilter);
		assertTrue(members(effects.get(23).getFilter()).get(1) instanceof SuperImageMirrorFilter2);
		assertEquals(6, (int) field(members(effects.get(23).getFilter()).get(1), "mDirection"));
	}

	@Test
	public void levelsScaleTheDistortion() {
		// The loop passes the raw levels 0 to 2 to getFilter, and each entry here is the mScale
		// expected at that level, rising to 1.0.
		float[] scales = { 0.75f, 0.9f, 1.0f };
		for (int level = 0; level < 3; level++) {
			SuperImageFilter mirror = members(effects.get(25).getFilter(level)).get(1);
			assertTrue(mirror instanceof SuperImageSmallMirrorFilter);
			assertEquals(scales[level], (float) field(mirror, "mScale"), 1e-6f);
			assertEquals(0.35f, (float) field(mirror, "mRadius"), 1e-6f);
		}
		// Effect 26 has the same shape but a wider radius, checked only at the default level.
		assertEquals(0.65f, (float) field(members(effects.get(26).getFilter()).get(1), "mRadius"), 1e-6f);

		// EffectBigMouth: one bulge at (0.5, 0.4) whose scale is 0.6 times 0.4, 0.7 or 1.
		SuperImageFilter bulge = members(effects.get(3).getFilter(Effect.FILTER_LOW)).get(1);
		assertTrue(bulge instanceof SuperImageBulgeDistortionFilter);
		assertEquals(new PointF(0.5f, 0.4f), field(bulge, "mCenter"));
		// At the low level the scale is 0.6 × 0.4 = 0.24, and at the default level it is 0.6 × 1 =
		// 0.6.
		assertEquals(0.24f, (float) field(bulge, "mScale"), 1e-6f);
		assertEquals(0.6f, (float) field(members(effects.get(3).getFilter()).get(1), "mScale"), 1e-6f);
	}

	@Test
	public void unhappyBendsTheMouthAndBothEyesOnOneLine() {
		// Members 1 to 3 follow the contrast filter: the mouth at y 0.7, then two eyes sharing y
		// 0.25 and mirrored about x 0.5.
		List<SuperImageFilter> unhappy = members(effects.get(1).getFilter());
		assertEquals(new PointF(0.5f, 0.7f), field(unhappy.get(1), "mCenter"));
		assertEquals(new PointF(0.3f, 0.25f), field(unhappy.get(2), "mCenter"));
		assertEquals(new PointF(0.7f, 0.25f), field(unhappy.get(3), "mCenter"));
	}
}

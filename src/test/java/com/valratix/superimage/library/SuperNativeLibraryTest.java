package com.valratix.superimage.library;

import static org.junit.Assert.*;

import org.junit.Test;

public class SuperNativeLibraryTest {

	// Y, U, V (BT.601, video range) of red, blue, white at full luma, and black
	private static final int[][] BLOCKS = {{81, 90, 240}, {41, 240, 110}, {255, 128, 128}, {16, 128, 128}};

	/** A 4x4 NV21 frame of 2x2 blocks: red and blue on top, white and black below. */
	private static byte[] frame() {
		byte[] yuv = new byte[4 * 4 * 3 / 2];
		for (int p = 0; p < 16; p++) {
			int[] block = BLOCKS[block(p)];
			int vu = 16 + (p / 8) * 4 + (p % 4 & ~1);
			yuv[p] = (byte) block[0];
			yuv[vu] = (byte) block[2];
			yuv[vu + 1] = (byte) block[1];
		}
		return yuv;
	}

	private static int block(int pixel) {
		return (pixel / 8) * 2 + (pixel % 4) / 2;
	}

	private static void assertBlocks(int[] out, int... colours) {
		for (int p = 0; p < 16; p++)
			assertEquals("pixel " + p, Integer.toHexString(colours[block(p)]), Integer.toHexString(out[p]));
	}

	@Test
	public void convertsACameraFrameToBothPixelOrders() {
		int[] out = new int[16];
		SuperNativeLibrary.YUVtoRBGA(frame(), 4, 4, out);
		// bytes R, G, B, A in memory on a little-endian machine
		assertBlocks(out, 0xff0000ff, 0xffff0000, 0xffffffff, 0xff000000);
		SuperNativeLibrary.YUVtoARBG(frame(), 4, 4, out);
		assertBlocks(out, 0xffff0000, 0xff0000ff, 0xffffffff, 0xff000000);
	}

	@Test
	public void rejectsOddSizesAndArraysTooShortForTheFrame() {
		assertThrows(IllegalArgumentException.class, () -> SuperNativeLibrary.YUVtoARBG(new byte[24], 3, 4, new int[16]));
		assertThrows(IllegalArgumentException.class, () -> SuperNativeLibrary.YUVtoRBGA(new byte[24], 4, 4, new int[15]));
	}
}

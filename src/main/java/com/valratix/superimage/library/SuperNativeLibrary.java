/*
 * Loads the petersuper native library on class load and declares native YUV-to-int-pixel
 * conversions.
 */
package com.valratix.superimage.library;

/**
 * 转换工具
 *
 */

public class SuperNativeLibrary {

    static {
        System.loadLibrary("petersuper");
    }

    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);

    public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] out);

}

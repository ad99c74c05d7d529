/*
 * libpetersuper: the native half of SuperNativeLibrary.
 * Converts an NV21 camera preview frame (width*height luma bytes, then one V and one U
 * byte for each 2x2 block) to width*height opaque pixels with BT.601 (video range).
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

static void convert(JNIEnv *env, jbyteArray yuv, jint width, jint height, jintArray out, int rgbaInMemory) {
    if (width <= 0 || height <= 0 || (width & 1) || (height & 1)
            || (*env)->GetArrayLength(env, yuv) < width * height * 3 / 2
            || (*env)->GetArrayLength(env, out) < width * height) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"),
                "NV21 needs even width and height, and arrays that hold the frame");
        return;
    }
    jbyte *in = (*env)->GetByteArrayElements(env, yuv, NULL);
    jint *pixels = (*env)->GetIntArrayElements(env, out, NULL);
    const unsigned char *y = (const unsigned char *) in;
    const unsigned char *vu = y + width * height;
    for (int j = 0; j < height; j++) {
        for (int i = 0; i < width; i++) {
            int c = y[j * width + i] - 16;
            int k = (j >> 1) * width + (i & ~1);
            int e = vu[k] - 128;
            int d = vu[k + 1] - 128;
            unsigned int r = clamp((298 * c + 409 * e + 128) >> 8);
            unsigned int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
            unsigned int b = clamp((298 * c + 516 * d + 128) >> 8);
            pixels[j * width + i] = (jint) (rgbaInMemory
                    ? 0xff000000u | b << 16 | g << 8 | r
                    : 0xff000000u | r << 16 | g << 8 | b);
        }
    }
    (*env)->ReleaseIntArrayElements(env, out, pixels, 0);
    (*env)->ReleaseByteArrayElements(env, yuv, in, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_valratix_superimage_library_SuperNativeLibrary_YUVtoRBGA(
        JNIEnv *env, jclass clazz, jbyteArray yuv, jint width, jint height, jintArray out) {
    convert(env, yuv, width, height, out, 1);
}

JNIEXPORT void JNICALL Java_com_valratix_superimage_library_SuperNativeLibrary_YUVtoARBG(
        JNIEnv *env, jclass clazz, jbyteArray yuv, jint width, jint height, jintArray out) {
    convert(env, yuv, width, height, out, 0);
}

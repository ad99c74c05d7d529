/*
 * Returns the shared public Pictures directory on external storage, as reported by Environment.
 */
package com.valratix.superimage.library.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

@SuppressLint("NewApi")
public class SuperUtil {

    public static File getMediaStorageDir() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
    }
}

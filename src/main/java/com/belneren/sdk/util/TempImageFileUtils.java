package com.belneren.sdk.util;

import android.content.Context;

import com.belneren.mexue.util.FileHelper;

/**
 * Where a picture being cut or zoomed is written for the moment.
 */
public class TempImageFileUtils {

    /** The path of a new picture file in the app's pictures folder. */
    public static String getTempImagePath(Context context) {
        return FileHelper.getImageFile(context).getAbsolutePath();
    }
}

package com.belneren.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text files among the app's raw resources.
 */
public class RawUtils {

    /** The raw resource as UTF-8 text; "" when it cannot be read. */
    public static String getFromRaw(Context context, int rawId) {
        InputStream is = context.getResources().openRawResource(rawId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            CloseUtils.closeIO(is);
        }
    }
}

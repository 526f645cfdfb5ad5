package com.belneren.mexue.mine.playvideo;

import android.content.Context;

/**
 * The video store of the app; the application sets it up once with its context at start.
 */
public class VideoDatabase {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

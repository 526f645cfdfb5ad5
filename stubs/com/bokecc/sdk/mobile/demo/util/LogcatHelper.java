// Stand-in for the bokecc video SDK demo's LogcatHelper (not served): writes the app's log to a
// file in the app's files folder while the player is in use, by a logcat process; where no logcat
// command can run, nothing is written.
package com.bokecc.sdk.mobile.demo.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class LogcatHelper {

    private static LogcatHelper instance;

    private final File logFile;
    private Process process;

    private LogcatHelper(Context context) {
        File dir = new File(context.getFilesDir(), "logcat");
        dir.mkdirs();
        logFile = new File(dir, "log.txt");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void start() {
        if (process != null) {
            return;
        }
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", logFile.getAbsolutePath()});
        } catch (IOException e) {
            process = null;
        }
    }
}

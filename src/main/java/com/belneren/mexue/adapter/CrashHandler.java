package com.belneren.mexue.adapter;

import android.content.Context;
import android.util.Log;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.sdk.constants.Constants;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常收集: reports an uncaught exception, or one the app hands over, to the server's log, then
 * lets the previous handler end the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        sendExceptionToServer(ex, "crash");
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Posts the exception's stack trace under the given function name; nothing before init. */
    public void sendExceptionToServer(Throwable ex, String function) {
        Log.e(TAG, function, ex);
        if (context == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        RequestMap params = CustomStaticsUtils.getCustomStatstic(context, trace.toString(), function);
        RequestManager.getInstance().post(Constants.LOGURL, params, null, false, 30000, 0, 16385);
    }
}

// Stand-in for the XG push SDK (not served): holds the debug switch the app sets, and gives the
// access id and key that the app's manifest configures; no push service runs.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class XGPushConfig {

    private static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * The access id under the manifest meta-data XG_V2_ACCESS_ID, or -1 when none is configured.
     */
    public static long getAccessId(Context context) {
        Bundle metaData = metaData(context);
        return metaData == null ? -1 : metaData.getInt("XG_V2_ACCESS_ID", -1);
    }

    /**
     * The access key under the manifest meta-data XG_V2_ACCESS_KEY, or null when none is configured.
     */
    public static String getAccessKey(Context context) {
        Bundle metaData = metaData(context);
        return metaData == null ? null : metaData.getString("XG_V2_ACCESS_KEY");
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

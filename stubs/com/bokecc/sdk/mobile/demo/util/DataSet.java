// Stand-in for the bokecc video SDK demo's DataSet (not served): the store of downloaded videos'
// records, opened once by the application.
package com.bokecc.sdk.mobile.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataSet {

    private static SharedPreferences store;

    public static synchronized void init(Context context) {
        if (store == null) {
            store = context.getApplicationContext().getSharedPreferences("bokecc_download", Context.MODE_PRIVATE);
        }
    }
}

// Stand-in for the XG push SDK's background service (not served): a service that starts and
// keeps nothing, since no push ever arrives here.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushServiceV3 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

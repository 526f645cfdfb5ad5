package com.belneren.xhuanxin.hxsdk;

/**
 * The app's chat helper: the one the application makes, or one made on first use.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    public static synchronized DemoHXSDKHelper getInstance() {
        if (!(HXSDKHelper.getInstance() instanceof DemoHXSDKHelper)) {
            new DemoHXSDKHelper();
        }
        return (DemoHXSDKHelper) HXSDKHelper.getInstance();
    }
}

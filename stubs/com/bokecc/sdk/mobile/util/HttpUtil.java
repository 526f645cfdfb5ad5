// Stand-in for the bokecc video SDK's HTTP helper (not served): only its log level switch.
package com.bokecc.sdk.mobile.util;

public class HttpUtil {

    public enum HttpLogLevel {
        GENERAL, DETAIL
    }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.GENERAL;
}

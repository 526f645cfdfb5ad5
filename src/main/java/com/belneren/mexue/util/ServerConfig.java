package com.belneren.mexue.util;

/**
 * The API address that the older growth screens post to (the same as ConstulInfo.URL_API).
 */
public class ServerConfig {

    public static final String baseUrl = ConstulInfo.URL_API;
    public static final String serverUrl = ConstulInfo.URL_API;
    public static final String BASE_URL = ConstulInfo.URL_API;
}

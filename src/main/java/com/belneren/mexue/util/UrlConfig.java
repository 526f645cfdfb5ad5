package com.belneren.mexue.util;

/**
 * The API address that the older send managers and evaluation screens post to (the same as
 * ConstulInfo.URL_API).
 */
public class UrlConfig {

    public static final String baseUrl = ConstulInfo.URL_API;
    public static final String BASE_URL = ConstulInfo.URL_API;
}

package com.belneren.mexue.util;

import com.belneren.sdk.utils.UrlUtil;

/**
 * Addresses of the older screens' web pages.
 */
public class ConstantsData {

    /** The red-flower points help page; the school id is appended. */
    public static final String HELP_LIST_HTML = UrlUtil.URL + "/mobile/help/pointList.html?schoolId=";
}

package com.belneren.sdk.util;

import com.belneren.sdk.utils.StringOperation;

/**
 * Readies a list of ids joined with commas for a request.
 */
public class TextEncoder {

    /** The list without its trailing comma, e.g. "1,2," gives "1,2". */
    public static String encode(String text) {
        return StringOperation.cutOutLastComma(text);
    }
}

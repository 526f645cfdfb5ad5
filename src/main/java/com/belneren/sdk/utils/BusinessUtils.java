package com.belneren.sdk.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the server that stop the normal handling: the class is moving up a grade, or the
 * log-in is no longer valid.
 */
public class BusinessUtils {

    /** The push code that a reply carries while the grade is being moved up. */
    private static final String PUSH_UPGRADE = "upgrade";
    /** Reply codes of a log-in that is no longer valid, as the current network layer reads them. */
    private static final String CODE_TOKEN_EXPIRED = "90004";
    private static final String CODE_NOT_LOGIN = "90012";
    private static final String ERROR_NOT_LOGIN = "notlogin";

    /** Whether the reply says that the grade is being moved up. */
    public static boolean isGradeUp(String response) {
        JSONObject json = parse(response);
        return json != null && PUSH_UPGRADE.equals(json.optString("pushcode"));
    }

    /**
     * 1 when the reply says the log-in has expired, 2 when the user is not (or no longer) logged
     * in, 0 otherwise.
     */
    public static int isConflig(String response) {
        JSONObject json = parse(response);
        if (json == null) {
            return 0;
        }
        String code = json.optString("code");
        if (CODE_TOKEN_EXPIRED.equals(code)) {
            return 1;
        }
        if (ERROR_NOT_LOGIN.equals(json.optString("error")) || CODE_NOT_LOGIN.equals(code)) {
            return 2;
        }
        return 0;
    }

    private static JSONObject parse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }
}

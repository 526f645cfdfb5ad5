/*
 * Builds the common request parameters for a parent account from the cached user record: token,
 * user, sub-user, child, school and term ids, plus a fixed user type and a machine id.
 */
package com.belneren.mexue.vollbean;

import android.content.Context;

import com.android.http.RequestMap;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.sdk.utils.Utils;

/**
 * Package com.belneren.mexue.vollbean
 */

public class RequestMapChild extends RequestMap {
    public RequestMapChild(Context context) {
        UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
        String tokensp = userUtils.getToken();
        String userIdsp = userUtils.getUserId();
        String mIsSub = userUtils.getSubUserId();
        String childId = userUtils.getChildId();
        String schoolId = userUtils.getSchoolId();
        String termId = userUtils.getTermId();
        super.put("token", tokensp);
        super.put("userId", userIdsp);
        super.put("subUserId", mIsSub);
        super.put("childId", childId);
        super.put("schoolId", schoolId);
        super.put("termId", termId);
        super.put("userType", "parent");
        // If reading the machine id throws, the error is only printed, and the map is kept without
        // the machineId key.
        try {
            super.put("machineId", Utils.getMchineId(TsApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds the common HTTP header info once and stores it on the shared RequestManager instance, so
 * later calls find it non-null and change nothing. Its fields come from the app version, fixed
 * protocol and update versions, and device identifiers from TelephonyManager and Build.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.zbean.HeaderUserInfo;
import com.belneren.sdk.utils.Utils;

public class VolleyHeaderAdd {

    /**
     * 添加http请求的通用头文件
     * 
     * @param mContext
     */
    public void addVolleyHeader(Activity mContext) {

        RequestManager mRequestManager = RequestManager.getInstance();
        HeaderUserInfo hui = mRequestManager.getmHeadUserInfo();
        // Only the first call builds the header; values such as the app version are not refreshed
        // afterwards.
        if (hui == null) {
            hui = new HeaderUserInfo();
            String version = Utils.getPagckVersion(mContext);
            String protocolVersion = "1.6";

            TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String imei = getStr(mTelephonyMgr.getDeviceId());
            String imsi = getStr(mTelephonyMgr.getSubscriberId());
            String agent = getStr(Build.MODEL);
            // There is no separator, so a release of "9" gives "Android9".
            String platform = "Android" + Build.VERSION.RELEASE;

            hui.setImei(imei);
            hui.setImsi(imsi);
            hui.setAgent(agent);
            hui.setPlatform(platform);
            hui.setUpdateVersion("0");
            hui.setVersion(version);
            hui.setProtocolVersion(protocolVersion);
            mRequestManager.setmHeadUserInfo(hui);
        }
    }

    /**
     * Maps null or empty to "", so the header fields are never null.
     */
    private String getStr(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            return s;
        }

    }

}

/*
 * Builds form parameters and posts requests through the RequestManager singleton: one records a
 * home-page module statistic, the other saves incomplete growth pages. Both read the current user
 * from UserInformation at call time and report to one shared listener.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.sdk.utils.Utils;

import java.util.Map;

public class StatisticsUtils {

    /**
     * Replaced by the caller's context on every call to either method.
     */
    private static Context context;
    private static UserInformation user;
    public static RequestManager rmInstance;
    public static LoadControler mLoadControler = null;
    /**
     * Passed as the final post argument of the save-pages request, where the statistics request
     * passes 1.
     */
    private static final int SAVECOMPLETE = 24;

    public static void getStatisticses(Context context, String moduleCode, String entryCode, String stayTime) {
        StatisticsUtils.context = context;


        RequestMap params = new RequestMap();
        user = UserInformation.getInstance();
        //根据需要添加参数
        params.put("m", "homeStat");
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        params.put("userType", "parent");
        params.put("moduleCode", moduleCode);
        params.put("entryCode", entryCode);
        // stayTime is optional; a null or empty value leaves the parameter out instead of sending
        // it empty.
        if(!TextUtils.isEmpty(stayTime)){
            params.put("stayTime", stayTime);
        }


        // The URL is the API base plus "home", and the specific operation is selected by the "m"
        // parameter set above.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "home", params, requestListener,
                false, 30 * 1000, 1, 1);

    }


    public static void saveNotComplete(Context context, String userTemplateId, String termId, String pageNumber){
        StatisticsUtils.context = context;
        RequestMap params = new RequestMap();
        user = UserInformation.getInstance();
        params.put("m", "saveNotPages");
        //根据需要添加参数
        params.put("studentId", user.getChildId());
        params.put("version", Utils.getPagckVersion(context));
        params.put("termId", termId);
        params.put("templateId", userTemplateId);
        params.put("pages", pageNumber);

        RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API, params, requestListener,
                false, 30 * 1000, 1, SAVECOMPLETE);
    }

    /**
     * Shared by both requests; all three callbacks have empty bodies, so neither results nor
     * errors are acted on here.
     */
    private static RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String result, Map<String, String> mapCookies, String requestUrl, int requestAction) {
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String msg, String requestUrl, int requestAction) {

        }
    };
}

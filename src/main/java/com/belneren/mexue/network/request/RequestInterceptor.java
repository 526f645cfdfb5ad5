/*
 * OkHttp interceptor that stamps each outgoing request with fixed client headers and the stored
 * token, then adds user, device and app query parameters taken from the current user record.
 * intercept runs the header step before the parameter step and then sends the changed request on.
 * Header values other than the token are built once and kept in a static field shared by all
 * instances. The token is reread from shared preferences on every request, so a token saved after
 * a refresh is picked up by the next call.
 */
package com.belneren.mexue.network.request;

import android.text.TextUtils;

import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.AppUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * 请求拦截器
 */
public class RequestInterceptor implements Interceptor {
    /**
     * SP TOKEN
     */
    public static final String TOKEN = "token";

    /**
     * Built lazily on the first request and never rebuilt afterwards, so the version string it
     * holds is fixed for the life of the process.
     */
    private static HeaderUserInfo headInfo;


    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取request
        Request request = chain.request();
        request = addHeader(request);
        request = addParam(request);

        //发送请求
        return chain.proceed(request);
    }


    /**
     * 请求头中添加数据
     */
    private Request addHeader(Request request) {
        if (headInfo == null) {
            headInfo = httpHeader();
        }
        Request.Builder builder = request.newBuilder()
                .header("deviceId", headInfo.getDeviceId())
                .header("platform", headInfo.getPlatform())
                .header("version", headInfo.getVersion())
                .header("clientType", headInfo.getClientType())
                .header("userType", headInfo.getUserType())
                .header("channel", headInfo.getChannel())
                .header("appChannel", headInfo.getAppChannel());
        // header() replaces any existing value instead of adding a second "token" header.
        builder.header(TOKEN, SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
        // Keeps the original method and body; only the headers change.
        return builder.method(request.method(), request.body()).build();
    }

    /**
     * 请求url参数中添加数据
     */
    private Request addParam(Request request) {
        UserInformation userInfo = UserInformation.getInstance();
        // An empty string is used when no token has been saved.
        String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");

        // When there is no user record, the request goes on with headers only.
        if (userInfo != null) {
            try {
                HttpUrl.Builder formBuilder = request.url().newBuilder();

                HttpUrl url = request.url();
                String userId = url.queryParameter("userId");
                String termId = url.queryParameter("termId");
                String classIds = url.queryParameter("classIds");
                String classId = url.queryParameter("classId");
                // These four parameters are added only when the caller's URL lacks them or leaves
                // them empty, so a caller's "?userId=7" is kept and no second userId is added.
                if(TextUtils.isEmpty(userId)){
                    formBuilder.addQueryParameter("userId", userInfo.getUserId());
                }
                if(TextUtils.isEmpty(termId)) {
                    formBuilder.addQueryParameter("termId", userInfo.getTermId());
                }
                if(TextUtils.isEmpty(classIds)){
                    // classIds is sent with an empty value whenever the caller gave none.
                    formBuilder.addQueryParameter("classIds", "");
                }
                if(TextUtils.isEmpty(classId)){
                    formBuilder.addQueryParameter("classId", userInfo.getClassId());
                }

                // These are appended unconditionally. A name already in the URL, such as token,
                // gets a second value instead of being replaced.
                formBuilder.addQueryParameter("token", token)
                        .addQueryParameter("subUserId", userInfo.getSubUserId())
                        .addQueryParameter("childId", userInfo.getChildId())
                        .addQueryParameter("schoolId", userInfo.getSchoolId())
                        .addQueryParameter("userType", "parent")
                        .addQueryParameter("machineId", SampleApplicationLike.DEVICEID)
                        .addQueryParameter("deviceAccount", SharedPreferenceUtil.getString("deviceAccount"))
                        .addQueryParameter("appType", "parent")
                        .addQueryParameter("schoolType", "1")
                        .addQueryParameter("version", AppUtil.getVersionName(SampleApplicationLike.mContext))
                        .addQueryParameter("studentId", userInfo.getStudentId())
                        .addQueryParameter("gradeId", userInfo.getGradeId())
                        .addQueryParameter("phoneType", "android")
                        .addQueryParameter("platform", "android")
                        .addQueryParameter("channel", "2")
                        .addQueryParameter("appChannel", "xiaomi");
                // Only the URL changes here; the method and body carry over.
                request = request.newBuilder()
                        .method(request.method(), request.body())
                        .url(formBuilder.build())
                        .build();
            } catch (Exception e) {
                // Any exception leaves the request without the added parameters, since request is
                // reassigned only after the new URL builds.
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * 是否可以将参数注入到消息体中
     */
    private boolean canInjectIntoBody(Request request) {
        // Returns true only for a POST whose body has a content type. The method check is
        // case-sensitive.
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        RequestBody body = request.body();
        if (body == null) {
            return false;
        }

        return body.contentType() != null;
    }

    /**
     * ======================== 处理http请求头部信息
     */
    private HeaderUserInfo httpHeader() {
        // Fixed parent-app values plus the device id and the app version name, read once.
        HeaderUserInfo headerUserInfo = new HeaderUserInfo();
        headerUserInfo.setDeviceId(SampleApplicationLike.DEVICEID);
        headerUserInfo.setPlatform("android");
        headerUserInfo.setVersion(AppUtil.getVersionName(SampleApplicationLike.mContext));
        headerUserInfo.setClientType("parent");
        headerUserInfo.setUserType("parent");
        headerUserInfo.setChannel("2");
        headerUserInfo.setAppChannel("xiaomi");
        return headerUserInfo;
    }

    private String getStr(String str) {
        // Maps null and empty alike to "".
        if (TextUtils.isEmpty(str))
            return "";
        else
            return str;
    }
}

/*
 * OkHttp interceptor that reads each response body for session status codes. Code "90004" makes it
 * fetch a new token synchronously with the stored refresh token, save it, and resend the original
 * request with its token header and query parameter replaced. An empty new token, a "notlogin"
 * error or code "90012" clears login and chat account data, and opens the login screen once app
 * config reports that it is initialized. Any other response passes through unchanged, and the body
 * stays readable because it is only peeked through a buffer clone.
 */
package com.belneren.mexue.network.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belneren.mexue.login.LoginApi;
import com.belneren.mexue.login.bean.GenerateTokenBean;
import com.belneren.mexue.login.bean.LoginBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.ChatAccountUtils;
import com.belneren.mexue.util.LogoutUtils;
import com.belneren.mexue.util.AppConfig;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class ResponseInterceptor implements Interceptor {
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The original request is sent first; its body decides what happens next.
        okhttp3.Response response = chain.proceed(request);

        //----------- 对token做处理 -------------
        int isExpired = isTokenExpired(response);//是否token过期了
        Request newRequest;
        String newToken = "";

        // 1 means the token expired and can be refreshed, 2 means the session must end, and 0
        // means nothing to do.
        if (isExpired == 1) {
            //更新token,并且更新token头部
            newToken = getNewToken();
            // If the refresh fails, the response that reported expiry is returned as is after
            // logout.
            if (TextUtils.isEmpty(newToken)) {
                //刷新token也失败,清除账号信息
                LogoutUtils.clearLoginData(SampleApplicationLike.mContext);
                ChatAccountUtils.logout2(SampleApplicationLike.mContext);
                if (AppConfig.getInstance().initialized) {
                    //退出到登陆页
                    LogoutUtils.startLoginActivity(SampleApplicationLike.mContext, true);
                }
            } else {
                //更新请求头的token，并重新执行
                SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, newToken);
                Request.Builder builder1 = request.newBuilder();
                //先删除所有的 "token"
                builder1.removeHeader("token");
                builder1.header("token", newToken);
                newRequest = builder1.method(request.method(), request.body()).build();

                //---- 处理url参数
                newRequest = newRequest.newBuilder().url(request.url().newBuilder().removeAllQueryParameters("token").addQueryParameter("token", newToken).build()).build();

                // The first response is closed before the request is sent again, which releases
                // its connection.
                response.close();
                // chain.proceed resumes at the next interceptor, so the retry is not inspected by
                // this one again and is attempted at most once.
                response = chain.proceed(newRequest);
            }
        } else if (isExpired == 2) {
            LogoutUtils.clearLoginData(SampleApplicationLike.mContext);
            ChatAccountUtils.logout2(SampleApplicationLike.mContext);
            if (AppConfig.getInstance().initialized) {
                //退出到登陆页
                LogoutUtils.startLoginActivity(SampleApplicationLike.mContext, true);
            }
        }

        return response;
    }

    /**
     * 判断当前的token是否过期
     */
    private int isTokenExpired(okhttp3.Response response) {
        //先解析response
        String analysisbody = analysisResponsebody(response);
        Gson gson = new Gson();
        Response tokenBeanResponse;
        try {
            // Malformed JSON is caught and treated as 0, so non-JSON responses pass through
            // untouched.
            tokenBeanResponse = gson.fromJson(analysisbody, Response.class);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // 空响应体解析结果为null
        if (tokenBeanResponse == null)
            return 0;

        // Checked before "90004", so a body matching both rules ends the session rather than
        // refreshing.
        if ("notlogin".equals(tokenBeanResponse.getError()) || "90012".equals(tokenBeanResponse.getCode()))
            return 2;

        if ("90004".equals(tokenBeanResponse.getCode()))
            return 1;

        return 0;

    }

    /**
     * 解析responsebody
     */
    private String analysisResponsebody(okhttp3.Response response) {
        String responsestr = "";
        ResponseBody responsebody = response.body();
        if (responsebody != null) {
            BufferedSource source = responsebody.source();
            try {
                // Buffers the whole body. A read failure is only printed.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            // 获取content的字符集
            Charset charset = UTF8;
            MediaType contentType = responsebody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reads a clone, leaving the buffered body for the caller and for the Retrofit
            // converter.
            responsestr = buffer.clone().readString(charset);
        }
        return responsestr;
    }

    /**
     * 刷新生成新的token
     */
    private String getNewToken() throws IOException {
        String refToken = "";
        // An empty refresh token is still sent when none is stored.
        if (!TextUtils.isEmpty(LoginBean.getInstance().getRefToken()))
            refToken = LoginBean.getInstance().getRefToken();
        // This Retrofit uses the same client, so the refresh call itself runs through this
        // interceptor and the header interceptor.
        LoginApi loginApi = NetWorkManager.getReTokenAPI(LoginApi.class);
        // Runs synchronously on the interceptor's thread. body() is null for a non-success HTTP
        // status, which leads to the empty-string result.
        Response<GenerateTokenBean> tokenBeanResponse = (Response) loginApi.generateToken(refToken).execute().body();
        // Code "0" or error "90004" counts as a successful refresh; anything else yields "".
        if (tokenBeanResponse != null && ("0".equals(tokenBeanResponse.getCode()) || "90004".equals(tokenBeanResponse.getError())))
            return tokenBeanResponse.getData().getToken();
        else
            return "";
    }

}

/*
 * Builds one OkHttp client with the header and query interceptor, the token-expiry interceptor and
 * a logging interceptor, then two Retrofit instances on that client: one with an RxJava2 call
 * adapter for normal services, and one without it, which the token refresh calls synchronously.
 * init must run before any getRestAPI or getReTokenAPI call, because those read static Retrofit
 * fields that stay null until then.
 */
package com.belneren.mexue.network;

import android.content.Context;

import com.belneren.mexue.network.converter.GsonConverterFactory;
import com.belneren.mexue.network.request.RequestInterceptor;
import com.belneren.mexue.network.request.ResponseInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class NetWorkManager {
    //超时时间 s
    private static final int TIMEOUT = 60;
    private static NetWorkManager mInstance;
    private static Retrofit retrofit;
    public static Retrofit reTokenRetrofit;

    /**
     * 单例
     */
    public static NetWorkManager getInstance() {
        // The second check inside the lock stops a thread that waited on the lock from creating a
        // second instance.
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    public void init(){
        //日志
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE means this interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        //okhttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())  // 头部信息拦截器
                .addInterceptor(new ResponseInterceptor()) // token过期拦截器
                .addInterceptor(interceptor)

                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        //retrofit
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://www.campus.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // It shares okHttpClient, so refresh requests also pass through both custom interceptors.
        // Without a call adapter its services return plain Call objects that are run with
        // execute().
        reTokenRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://www.campus.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * get restapi
     */
    public static <T> T getRestAPI(String url, Class<T> service, Context context) {
        // Each call builds a new Retrofit from the shared one with only the base URL changed.
        // Retrofit rejects a base URL whose path does not end in "/".
        return retrofit.newBuilder().baseUrl(url).build().create(service);
    }


    /**
     * get restapi
     */
    public static <T> T getRestAPI(Class<T> service) {
        // Uses the fixed production base URL set in init.
        return retrofit.create(service);
    }

    /**
     * get restapi
     */
    public static <T> T getReTokenAPI(Class<T> service) {
        return reTokenRetrofit.create(service);
    }
}

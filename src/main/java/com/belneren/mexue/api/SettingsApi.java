/*
 * Retrofit service for the settings endpoint, whose path has no leading slash and so resolves
 * relative to the base URL's path.
 */
package com.belneren.mexue.api;

import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.SettingInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 *获取设置相关APi
 */
public interface SettingsApi {

    @GET("api/gt/settings")
    Observable<Response<SettingInfoBean>> getSettings();
}

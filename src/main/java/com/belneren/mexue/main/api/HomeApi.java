package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.main.bean.GetAdsList;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.bean.HomePointBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.response.HomeResponse;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * fetchHome carries a different annotation from the other calls here, though fetchHomePoints uses
 * the same path. fetchGrowthFeed and fetchGrowthItems return the same type from different paths.
 * The checkAppVersion path has no leading slash, unlike the rest.
 */
public interface HomeApi {

    /**
     * 获取首页数据
     */
    @h.c.f_2(a = "/mobile/api/home")
    ab<Response<HomeResponse>> fetchHome(@t(a = "m") String timeStamp, @t(a = "classId") String classId,@t(a = "imgResolution") String imgResolution);

    /*首页各种动态*/
    @o(a = "/mobile/api/growth")
    ab<Response<HomeItemResponse>> fetchGrowthFeed(@t(a = "m") String timeStamp, @t(a = "type") String type, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);

    /*获得广告*/
    @o(a = "/mobile/api/ads")
    ab<Response<GetAdsList>> fetchAds(@t(a = "m") String timeStamp, @t(a = "adsPage") String adsPage, @t(a = "adsPostion") String adsPosition);

    /*检查app版本更新*/
    @o(a = "versionInfo")
    ab<Response<AppUpData>> checkAppVersion(@t(a = "m") String timeStamp);

    /*获得首页积分信息*/
    @o(a = "/mobile/api/home")
    ab<Response<HomePointBean>> fetchHomePoints(@t(a = "m") String timeStamp);

    /*获得成长档案界面的list*/
    @o(a = "/mobile/api/growth/new")
    ab<Response<HomeItemResponse>> fetchGrowthItems(@t(a = "m") String timeStamp, @t(a = "type") String type, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);
}

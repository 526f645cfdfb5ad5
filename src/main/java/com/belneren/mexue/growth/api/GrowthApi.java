package com.belneren.mexue.growth.api;

import com.belneren.mexue.bean.TermResponse;
import com.belneren.mexue.growth.bean.GrowthPicBean;
import com.belneren.mexue.growth.bean.GrowthTimeAxisBean;
import com.belneren.mexue.growth.bean.HonorRuleBean;
import com.belneren.mexue.growth.bean.MyMedalBean;
import com.belneren.mexue.growth.bean.StarResult;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.f_2;
import h.c.o;
import h.c.t;

/**
 * Several calls share one path and differ only by the "m" value. The code passed as m must match
 * the operation whose response type the method declares.
 */
public interface GrowthApi {

    @o(a = "/mobile/api/growth")
    ab<Response<GrowthTimeAxisBean>> fetchGrowthTimeAxis(@t(a = "m") String code, @t(a = "termId") String termId);

    @o(a = "/mobile/api/growth")
    ab<Response<GrowthPicBean>> fetchGrowthPics(@t(a = "m") String code, @t(a = "month") String month,@t(a = "growthType") String growthType,@t(a = "termId") String termId,@t(a = "pageNum") String pageNum,@t(a = "pageSize") String pageSize);
    @o(a = "/mobile/api/medal")
    ab<Response<HonorRuleBean>> fetchHonorRules(@t(a = "m") String code);
    @o(a = "/mobile/api/medal")
    ab<Response<MyMedalBean>> fetchMyMedals(@t(a = "m") String code,@t(a = "otherId") String otherId);
    @o(a = "/mobile/api/photo")
    ab<Response<TermResponse>> fetchPhotoTerms(@t(a = "m") String code);
    @f_2(a = "/mobile/api/growth/star")
    ab<Response<StarResult>> starGrowth(@t(a = "m") String code,@t(a = "targetUserId") String targetUserId);

}

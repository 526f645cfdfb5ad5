package com.belneren.mexue.web.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.web.bean.HandCopyList;
import com.belneren.mexue.web.bean.UserWorkInfo;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 作品秀活动api
 */

public interface OpusActivityApi {

    /**
     * All four calls share the path /mobile/api/sp, so the m value and the named fields are what
     * set one request apart from another.
     */
    @o(a = "/mobile/api/sp")
    ab<Response<HandCopyList>> fetchHandCopyList(@t(a = "m") String method, @t(a = "activityId") String opusId);


    @o(a = "/mobile/api/sp")
    ab<Response<UserWorkInfo>> fetchUserWorkInfo(@t(a = "m") String method, @t(a = "otherId") String otherId, @t(a = "opusId") String opusId, @t(a = "activityId") String activityId);

    @o(a = "/mobile/api/sp")
    ab<Response<EmptyBean>> saveOpusWork(@t(a = "m") String method, @t(a = "opusId") String opusId, @t(a = "activityId") String activityId, @t(a = "title") String title, @t(a = "opusSubject") String opusSubject, @t(a = "opusImgId") String opusImgId, @t(a = "viewOpusImgId") String viewOpusImgId);

    @o(a = "/mobile/api/sp")
    ab<Response<EmptyBean>> saveSignUpOpus(@t(a = "m") String method, @t(a = "signUpId") String signUpId, @t(a = "opusId") String opusId, @t(a = "activityId") String activityId);
}

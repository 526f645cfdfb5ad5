package com.belneren.mexue.meters.api;

import com.belneren.mexue.meters.bean.GetBreakThroughListResult;
import com.belneren.mexue.meters.bean.IsOpenPermission;
import com.belneren.mexue.meters.bean.MetersUserInfo;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.f_2;
import h.c.t;

public interface MetersApi {

    /**
     * 我的作业列表
     */
    @f_2(a = "https://math.learning-app.example/mobile/api/h5/math/studentHomework/list")
    ab<Response<MetersUserInfo>> getStudentHomeworkList(@t(a = "page") String page);

    /**
     * 数学场景开通状态
     */
    @f_2(a = "https://math.learning-app.example/mobile/api/h5/math/getMathSceneList")
    ab<Response<IsOpenPermission>> getMathSceneList();

    /**
     * Its result type is the one BreakThroughItemActivity reads books and knowledge points from.
     * It is the only call here that takes two arguments, m and grade.
     */
    @f_2(a = "https://math.learning-app.example/mobile/api/math")
    ab<Response<GetBreakThroughListResult>> getBreakThroughList(@t(a = "m") String m, @t(a = "grade") String grade);
}

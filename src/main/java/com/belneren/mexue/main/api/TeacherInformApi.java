package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.TeaInform;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 教师通知
 *
 */
public interface TeacherInformApi {

    /*获得推送信息*/
    @o(a = "/mobile/api/inform")
    ab<Response<TeaInform>> fetchTeacherInform(@t(a = "m") String timeStamp, @t(a = "pageNum") String pageNum, @t(a = "pageSize") String pageSize);
}

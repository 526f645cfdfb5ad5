package com.belneren.mexue.main.api;

import com.belneren.mexue.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * 获取推送信息
 *
 */
public interface InformApi {

    /*获得推送信息*/
    @o(a = "/mobile/api/inform")
    ab<Response<BirthdayAndPushMessageInfo>> fetchInform(@t(a = "m") String timeStamp);

}

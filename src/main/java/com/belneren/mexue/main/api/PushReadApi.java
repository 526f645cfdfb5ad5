package com.belneren.mexue.main.api;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

import d.a.ab;

import h.c.o;
import h.c.t;

/**
 * PUSH 消息阅读
 */
public interface PushReadApi {

    //将推送消息标记为已读
    @o(a = "/mobile/api/push/readMark")
    ab<Response<EmptyBean>> markPushRead(@t(a = "pushId") String pushId, @t(a = "pushType") String pushType);
}

package com.belneren.mexue.model.messsage;

import com.belneren.sdk.model.BaseResponse;

/**
 * 屏蔽或接收群消息接口的返回
 */
public class GroupLockOpen extends BaseResponse {
}

package com.belneren.mexue.model.settiing;

import com.belneren.mexue.response.BaseResponse;

/**
 * 修改姓名的结果
 */
public class ModifyNameResult extends BaseResponse {
}

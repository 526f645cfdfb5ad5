package com.belneren.mexue.model.settiing;

import com.belneren.mexue.response.BaseResponse;

/**
 * 修改孩子生日的结果
 */
public class ModifyBirthday extends BaseResponse {
}

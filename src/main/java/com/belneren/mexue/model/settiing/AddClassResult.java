package com.belneren.mexue.model.settiing;

import com.belneren.mexue.response.BaseResponse;

/**
 * 加入班级的结果
 */
public class AddClassResult extends BaseResponse {
}

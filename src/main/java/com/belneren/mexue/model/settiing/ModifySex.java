package com.belneren.mexue.model.settiing;

import com.belneren.mexue.response.BaseResponse;

/**
 * 修改孩子性别的结果
 */
public class ModifySex extends BaseResponse {
}

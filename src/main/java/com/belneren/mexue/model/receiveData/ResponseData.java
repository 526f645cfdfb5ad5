/*
 * Empty abstract subtype of BaseResponse that adds no fields, for response models to extend.
 */
package com.belneren.mexue.model.receiveData;

import com.belneren.sdk.model.BaseResponse;

public abstract class ResponseData extends BaseResponse {

}

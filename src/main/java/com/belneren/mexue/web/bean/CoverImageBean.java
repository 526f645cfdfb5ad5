/*
 * Wraps one CoverImage payload on top of BaseResponse; setData replaces it and getData returns it.
 */
package com.belneren.mexue.web.bean;

import com.belneren.mexue.response.BaseResponse;

public class CoverImageBean  extends BaseResponse {
    private CoverImage data;

    public void setData(CoverImage data) {
        this.data = data;
    }

    public CoverImage getData() {
        return data;
    }
}

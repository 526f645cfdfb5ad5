/*
 * BaseResponse subclass carrying a list of GrowthPicsBean items, readable through getList and with
 * no setter.
 */
package com.belneren.mexue.web.bean;

import com.belneren.mexue.response.BaseResponse;

import java.util.List;

public class GrowthAddPicResponse extends BaseResponse {
    private List<GrowthPicsBean> list;

    public List<GrowthPicsBean> getList() {
        return list;
    }
}

/*
 * A BaseResponse whose result is the list of recommended columns; result stays null unless
 * something outside this class fills it.
 */
package com.belneren.mexue.model;

import com.belneren.mexue.main.bean.SpecialRecommend;
import com.belneren.mexue.response.BaseResponse;

import java.util.List;

/**
 * A page of recommended columns.
 */
public class SpecialRecommendResponse extends BaseResponse {

    private List<SpecialRecommend> result;

    public List<SpecialRecommend> getResult() {
        return result;
    }
}

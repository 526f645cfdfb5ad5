package com.belneren.mexue.model;

import com.belneren.mexue.main.bean.SpecialRecommend;

import java.util.List;

/**
 * A page of recommended columns.
 */
public class SpecialRecommendResponse {

    private boolean success;
    private String msg;
    private List<SpecialRecommend> result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SpecialRecommend> getResult() {
        return result;
    }
}

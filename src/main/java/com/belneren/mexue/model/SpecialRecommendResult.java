/*
 * Wraps a list of SpecialRecommend items kept under the name hot, which can be read and replaced
 * through its getter and setter.
 */
package com.belneren.mexue.model;

import com.belneren.mexue.main.bean.SpecialRecommend;

import java.util.List;

public class SpecialRecommendResult {

    private List<SpecialRecommend> hot;

    public List<SpecialRecommend> getHot() {
        return hot;
    }

    public void setHot(List<SpecialRecommend> hot) {
        this.hot = hot;
    }
}

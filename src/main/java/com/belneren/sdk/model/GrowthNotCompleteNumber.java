/*
 * A growth archive page entry whose complete flag tells whether that page is finished.
 */
package com.belneren.sdk.model;

/**
 * 成长档案的页码, complete 为该页是否已完成
 */
public class GrowthNotCompleteNumber extends com.belneren.mexue.web.bean.GrowthNotCompleteNumber {

    private boolean complete;

    public boolean isComplete() {
        return complete;
    }

    /**
     * The only setter here, so the flag can change after the object is built.
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}

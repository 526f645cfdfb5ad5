/*
 * Social practice section of the growth archive, held in data, which is null when unfilled.
 */
package com.belneren.sdk.model;

/**
 * 成长档案: 社会实践
 */
public class PracticeBean extends BaseResponse {

    private PracticeData data;

    public PracticeData getData() {
        return data;
    }

    public static class PracticeData extends com.belneren.mexue.web.bean.PracticeData {
    }
}

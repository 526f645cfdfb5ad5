/*
 * Intellectual-education section of the growth archive; IntelligenceData subclasses the web bean
 * and adds nothing.
 */
package com.belneren.sdk.model;

/**
 * 成长档案: 智育 (学业与成绩)
 */
public class IntelligenceBean extends BaseResponse {

    private IntelligenceData data;

    public IntelligenceData getData() {
        return data;
    }

    public static class IntelligenceData extends com.belneren.mexue.web.bean.IntelligenceData {
    }
}

/*
 * Growth archive report and recommendations, in one ReportDataBean.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.ReportDataBean;

/**
 * 成长档案的报告与推荐
 */
public class ReportResponse extends BaseResponse {

    private ReportDataBean data;

    public ReportDataBean getData() {
        return data;
    }
}

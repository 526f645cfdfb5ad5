/*
 * Wraps the list of report reasons under result; it stays null if never filled.
 */
package com.belneren.mexue.bean;

import java.util.List;

/**
 * 举报接口--返回接口内包的bean
 *
 */
public class ReportReasonResponse {

    private List<ReportReasonBean> result;

    public List<ReportReasonBean> getResult() {
        return result;
    }
}

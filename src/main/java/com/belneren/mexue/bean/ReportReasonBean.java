/*
 * Holds a single reason text, read-only through getReason.
 */
package com.belneren.mexue.bean;

/**
 * 举报接口--举报理由内包的bean
 *
 */
public class ReportReasonBean {
    private String reason;//举报理由

    public String getReason() {
        return reason;
    }
}

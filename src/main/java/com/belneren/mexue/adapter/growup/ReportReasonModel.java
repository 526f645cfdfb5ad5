package com.belneren.mexue.adapter.growup;

import com.belneren.mexue.model.growup.ReportReasonItemModel;

import java.util.List;

/**
 * The answer of the report reason request: the reasons to choose from.
 */
public class ReportReasonModel {

    private boolean success;
    private String msg = "";
    private List<ReportReasonItemModel> result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ReportReasonItemModel> getResult() {
        return result;
    }
}

/*
 * Lets a screen receive the list of reasons to choose from when deleting.
 */
package com.belneren.mexue.callback;

import com.belneren.mexue.bean.ReportReasonBean;

import java.util.List;

/**
 * 删除成长记录时可选的原因
 */
public interface DeleteReasonsView {
    void showDeleteReasons(List<ReportReasonBean> reasons);
}

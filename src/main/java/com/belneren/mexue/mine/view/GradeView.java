/*
 * View callback with two results of the same GradeItemBean type, one for grade results and one for
 * grade updates, plus NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mine.bean.GradeItemBean;
import com.belneren.mexue.network.response.Response;

public interface GradeView extends NetFailCallback {
    void onGradeResult(Response<GradeItemBean> response);

    void onGradeUpdateResult(Response<GradeItemBean> response);
}

/*
 * Callbacks for praise loading, praising, and adding, cancelling or removing a comment.
 * onPraiseSuccess takes the bare bean while the other four take Response wrappers, and the three
 * comment callbacks share the EmptyBean payload.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.network.response.Response;

public interface GrowthCommentView extends NetFailCallback {
    void onPraiseLoaded(Response<GrowthCommentPraiseBean> data);
    void onPraiseSuccess(GrowthCommentPraiseBean data);
    void onCommentAdded(Response<EmptyBean> data);
    void onCommentCanceled(Response<EmptyBean> data);
    void onCommentRemoved(Response<EmptyBean> data);
}

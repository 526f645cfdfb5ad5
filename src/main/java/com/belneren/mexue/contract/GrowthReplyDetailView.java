package com.belneren.mexue.contract;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.GrowthDetailCopyBean;
import com.belneren.mexue.network.response.Response;

/**
 * View of GrowthReplyDetailPresenter: a growth record's detail with its replies and likes.
 */
public interface GrowthReplyDetailView extends NetFailCallback {
    void onReplyAndLikeDetailLoaded(Response<GrowthDetailCopyBean> response);
}

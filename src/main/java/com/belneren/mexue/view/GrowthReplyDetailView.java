/*
 * Callbacks for a view showing a growth record's comments and likes: the loaded answer or a
 * failure message.
 */
package com.belneren.mexue.view;

import com.belneren.mexue.bean.GrowthDetailCopyBean;
import com.belneren.mexue.network.response.Response;

/**
 * 成长记录详情(评论与点赞)
 */
public interface GrowthReplyDetailView {
    void onReplyAndLikeDetailLoaded(Response<GrowthDetailCopyBean> response);

    void getNetFail(String msg);
}

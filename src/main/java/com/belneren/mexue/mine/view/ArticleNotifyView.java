/*
 * Callback for a view that receives the article notification response, inheriting
 * NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mine.bean.ArticleNotifyBean;
import com.belneren.mexue.network.response.Response;

public interface ArticleNotifyView extends NetFailCallback {
    void onArticleNotifyResult(Response<ArticleNotifyBean> response);
}

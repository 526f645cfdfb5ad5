/*
 * Receives a Response-wrapped TodayRecipesListBean and a loading cue; it extends no other
 * interface.
 */
package com.belneren.mexue.main.view;

import com.belneren.mexue.main.bean.TodayRecipesListBean;
import com.belneren.mexue.network.response.Response;

public interface TodayRecipesView {
    void onRecipesLoaded(Response<TodayRecipesListBean> data);

    void showLoading();
}

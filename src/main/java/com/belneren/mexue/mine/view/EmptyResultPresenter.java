/*
 * Callback with showProgress and a Response carrying EmptyBean; unlike the view interfaces, it
 * does not extend NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

public interface EmptyResultPresenter {
    void showProgress();

    void onEmptyPresenterResult(Response<EmptyBean> response);
}

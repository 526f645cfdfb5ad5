/*
 * Callback with showProgress and a Response carrying EmptyBean; it does not extend
 * NetFailCallback.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;

public interface ProgressResultView {
    void showProgress();

    void onProgressResult(Response<EmptyBean> response);
}

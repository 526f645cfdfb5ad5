/*
 * Common entry point: start receives the host Activity to initialise from.
 */
package com.belneren.mexue.activity.setting.presenter;

import android.app.Activity;

/**
 * 控制器的公共接口
 */
public interface IPresenter {

    void start(Activity activity);
}

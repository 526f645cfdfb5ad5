/*
 * Adds setData to the parent adapter, which hands the list straight to the parent's setList; the
 * constructor only passes the context on.
 */
package com.belneren.sdk.view;

import android.content.Context;

import com.belneren.mexue.web.bean.UserInfoWorkTypeBean;

import java.util.List;

/**
 * The kinds of work to choose from, as com.belneren.mexue.widget.UserInfoWorkTypeAdapter.
 */
public class UserInfoWorkTypeAdapter extends com.belneren.mexue.widget.UserInfoWorkTypeAdapter {

    public UserInfoWorkTypeAdapter(Context context) {
        super(context);
    }

    public void setData(List<UserInfoWorkTypeBean> list) {
        setList(list);
    }
}

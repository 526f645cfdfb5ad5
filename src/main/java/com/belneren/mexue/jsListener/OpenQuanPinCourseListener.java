/*
 * Handles a web page's JS call by starting CourseDetailVideoActivity through the held fragment,
 * passing the raw payload as the "codeId" extra and ignoring the type argument.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belneren.mexue.mine.activity.CourseDetailVideoActivity;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * js监听：打开课程详情
 */
public class OpenQuanPinCourseListener extends JsBaseHandler {

    private Fragment mFragment;

    public OpenQuanPinCourseListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onResponseWebJs(int type, String onResponse) {
        Intent intent = new Intent();
        // setClass takes the host activity as its context, so the fragment must be attached when
        // the call arrives.
        intent.setClass(mFragment.getActivity(), CourseDetailVideoActivity.class);
        intent.putExtra("codeId", onResponse);
        mFragment.startActivity(intent);
    }
}

/*
 * A general web page screen that sets its orientation and title bar visibility from the
 * orientation and visible values the base class reads in onCreate. When it is reopened with a new
 * intent, it calls a script function on the loaded page to report which action succeeded.
 */
package com.belneren.mexue.activity.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.belneren.mexue.R;

public class CommonWebViewActivity extends JSWebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grow_record_sett;
    }

    @Override
    protected int getTitleId() {
        return R.id.webview_title;
    }

    @Override
    protected int getWebViewId() {
        return R.id.webview_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has filled orientation from the intent or the saved bundle;
        // any value other than 0 or 1 leaves the orientation unchanged.
        switch (orientation) {

        case 0:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            break;

        case 1:
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
            break;

        }

        // findViewById works here because super.onCreate already set the layout; values other than
        // 0 or 1 leave the title as the layout defines it.
        switch (visible) {
        case 0:
            findViewById(R.id.webview_title).setVisibility(View.VISIBLE);
            break;

        case 1:
            findViewById(R.id.webview_title).setVisibility(View.GONE);
            break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String type = intent.getStringExtra("type");

        // Only a type of "signup" or "edit" triggers a page callback; any other or missing type
        // does nothing.
        if ("signup".equals(type)) {
            mWebViewFragment.loadUrl("javascript:dramaPhoneSignUpSuccess()");
        } else if ("edit".equals(type)) {
            mWebViewFragment.loadUrl("javascript:dramaArtitleEditSuccess()");
        }
    }

}

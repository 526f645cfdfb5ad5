/*
 * A web page screen on the shared layout that hands RESULT_OK back to its caller whenever it
 * closes.
 */
package com.belneren.mexue.activity.webview;

import com.belneren.mexue.R;

public class AdvertisementWebView extends JSWebViewActivity {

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
    public void onClose() {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    @Override
    public void onBack() {
        // Back walks the page history first and finishes with RESULT_OK only once none is left,
        // skipping the slide animation that onClose plays.
        if(mWebViewFragment.canGoBack()){
            mWebViewFragment.goBack();
        }else{
            setResult(RESULT_OK);
            finish();
        }

    }
}

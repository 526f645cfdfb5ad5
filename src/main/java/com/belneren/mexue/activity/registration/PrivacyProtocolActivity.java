/*
 * Shows the privacy page from the bundled agreement.html asset, with a fixed title and its own
 * analytics tag.
 */
package com.belneren.mexue.activity.registration;

import android.os.Bundle;

import com.belneren.mexue.activity.BaseWebViewActivity;

public class PrivacyProtocolActivity extends BaseWebViewActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String onGetTitle(Bundle savedInstanceState) {
        return "隐私保护";
    }

    @Override
    protected String reviseUrl(Bundle savedInstanceState) {
        return "file:///android_asset/agreement.html";
    }

    @Override
    protected String onGetUMengTag() {
        return "register.privacy.protocol";
    }

}

package com.belneren.mexue.activity.registration;

import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexue.activity.BaseWebViewActivity;

public class MexueIntroduceActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String onGetTitle(Bundle savedInstanceState) {
        // Also sets the title field directly, and the value is returned for onCreate to store.
        this.title = mIntent.getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            title = "体验米学";
        }
        return title;
    }

    @Override
    protected String reviseUrl(Bundle savedInstanceState) {
        this.url = mIntent.getStringExtra("url");
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://" + url;
        }
        return url;
    }

    @Override
    protected String onGetUMengTag() {
        return "experience.introduction";
    }

}

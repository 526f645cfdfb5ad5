/*
 * Opens an editing page for an article when the web page sends JSON with a type, an article id and
 * a code. Type 1 selects DramaUpLoadImageActivity and every other type selects
 * PhoneUploadActivity. Both get the same fixed title plus the article id and code, start from the
 * fragment for a result under 4104, and slide in from the right. Empty, non-JSON or null-parsing
 * payloads open nothing.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.main.activity.DramaUpLoadImageActivity;
import com.belneren.mexue.main.activity.PhoneUploadActivity;
import com.belneren.mexue.web.bean.JumpToPhoneUploadModel;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.sdk.webview.JsBaseHandler;

import java.io.StringReader;

/**
 * 功能：jump to Edit activity
 */
public class JumpToPhoneUploadActivity extends JsBaseHandler {
    private Fragment mFragment;

    public JumpToPhoneUploadActivity(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResponseWebJs(int type, String jsonResult) {
        if (!TextUtils.isEmpty(jsonResult)) {
            JsonValidator validator = new JsonValidator();
            boolean isJson = validator.validate(jsonResult);
            if (isJson) {
                // 解析
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(jsonResult));
                JumpToPhoneUploadModel model = gson.fromJson(reader, JumpToPhoneUploadModel.class);
                if (model != null) {
                    Intent intent;
                    // Only exactly 1 picks the drama image page; 0, 2 or any other value falls
                    // through to PhoneUploadActivity.
                    if (model.getType() == 1) {
                        intent = new Intent(mFragment.getActivity(), DramaUpLoadImageActivity.class);
                    } else {
                        intent = new Intent(mFragment.getActivity(), PhoneUploadActivity.class);
                    }
                    intent.putExtra("title", "编辑页面");
                    intent.putExtra("articleId", model.getArticleId());
                    intent.putExtra("code", model.getCode());
                    // 4104 is 0x1008, and the fragment's onActivityResult sees it for both
                    // targets.
                    mFragment.startActivityForResult(intent, 4104);
                    mFragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }
}

/*
 * Opens the HairGrowth posting page for a result when a web growth record asks for it, choosing
 * the page type from the parsed payload. An empty tagsid opens the "ordinary" type with no bundle.
 * Any other value opens "Artistic_Accomplishment" with the tag, point name, source and term id in
 * a "bundle" extra. Empty, non-JSON or null-parsing payloads open nothing, and the call type is
 * ignored.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.sdk.model.GrowRecordToGrowUpParameter;
import com.belneren.sdk.webview.JsBaseHandler;

import java.io.StringReader;

/**
 * web端发送请求给Native, Native跳转发布心得页面
 */
public class GrowthRecordSendGrouthUp extends JsBaseHandler {
    /**
     * 0x1002 is 4098. Both branches use it, so the request code alone does not show which page
     * type was opened.
     */
    public static final int REQUEST_CODE = 0x1002;
    private Fragment mFragment;

    public GrowthRecordSendGrouthUp(Fragment activity) {
        this.mFragment = activity;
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
                GrowRecordToGrowUpParameter model = gson.fromJson(reader, GrowRecordToGrowUpParameter.class);
                if (model != null) {
                    if (TextUtils.isEmpty(model.getTagsid())) {
                        Intent intent = new Intent(mFragment.getActivity(), HairGrowth.class);
                        intent.putExtra("type", "ordinary");
                        // Started from the fragment, so the result reaches the fragment's
                        // onActivityResult.
                        mFragment.startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(mFragment.getActivity(), HairGrowth.class);
                        intent.putExtra("type", "Artistic_Accomplishment");
                        Bundle bundle = new Bundle();
                        bundle.putString("tagsid", model.getTagsid());
                        bundle.putString("pointName", model.getPointName());
                        bundle.putString("source", model.getSource());
                        bundle.putString("termId", model.getTermId());
                        intent.putExtra("bundle", bundle);
                        mFragment.startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            }
        }
    }
}

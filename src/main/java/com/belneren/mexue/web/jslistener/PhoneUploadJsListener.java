/*
 * Opens an upload editor chosen by the type field of a Gson-parsed JumpToPhoneUploadModel, passing
 * articleId and code along and waiting for a result under request code 9. The base adapter handles
 * the action first, then empty data or a null model stops the launch.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.activity.DramaUpLoadImageActivity;
import com.belneren.mexue.main.activity.PhoneUploadActivity;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.bean.JumpToPhoneUploadModel;

public class PhoneUploadJsListener extends WebCallbackAdapter {


    public PhoneUploadJsListener(Context context) {
        super(context);

    }

    @Override
    public void onAction(int action,String data) {
        super.onAction(action,data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JumpToPhoneUploadModel model = new Gson().fromJson(data,JumpToPhoneUploadModel.class);
        if (model == null) {
            return;
        }
        Intent intent = null;
        // Type 1 selects the drama image upload screen; any other type value goes to the phone
        // upload screen.
        if (model.getType() == 1) {
            intent = new Intent(context,DramaUpLoadImageActivity.class);
        } else {
            intent = new Intent(context,PhoneUploadActivity.class);
        }
        // Both screens get the same fixed title extra.
        intent.putExtra("title","编辑页面");
        intent.putExtra("articleId",model.getArticleId());
        intent.putExtra("code",model.getCode());
        BaseActivity activity = (BaseActivity)context;
        activity.startActivityForResult(intent,9);
        // The slide transition has to follow the start call, since overridePendingTransition
        // applies to the transition just requested.
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }
}

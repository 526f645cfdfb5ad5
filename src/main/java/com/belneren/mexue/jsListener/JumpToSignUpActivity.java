/*
 * Opens DramaSignupActivity for a result under request code 4103 whenever the web page sends a
 * non-empty payload, ignoring the call type.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.main.activity.DramaSignupActivity;
import com.belneren.mexue.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * 功能：js use by web  emissive a signup request to native
 */
public class JumpToSignUpActivity extends JsBaseHandler {
    private MexueWebViewFragment mFragment;

    public JumpToSignUpActivity(MexueWebViewFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResponseWebJs(int type, String jsonResult) {
        if (!TextUtils.isEmpty(jsonResult)) {
            Intent intent = new Intent(mFragment.getActivity(), DramaSignupActivity.class);
            // The raw payload is passed as the activity id without JSON parsing, so a string such
            // as "123" arrives unchanged.
            intent.putExtra("activityId", jsonResult);
            mFragment.startActivityForResult(intent, 4103);
            mFragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}

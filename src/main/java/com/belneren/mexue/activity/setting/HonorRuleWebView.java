/*
 * Web screen that fetches the growth medal rule text from the server and renders it as an HTML
 * page. Both onWebViewCreated and onReload call requestHonorRule, which shows a progress dialog
 * and posts the rule query. The listener checks that the response is valid JSON, parses it into a
 * HonorRule and, if the rule reports success, wraps its content in a minimal page. Invalid JSON,
 * parse exceptions and request errors all go through honorListNetError, which shows the fragment's
 * no-data state and a connection toast.
 */
package com.belneren.mexue.activity.setting;

import android.os.Bundle;
import android.util.Log;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.JSWebViewActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.HonorRule;
import com.belneren.mexue.web.MexueWebView;

import java.io.StringReader;
import java.util.Map;

public class HonorRuleWebView extends JSWebViewActivity {

    private HonorRule honorRule;
    private UserInformation mUserInfo;

    /**
     * The enum ordinal serves as the action code; it is sent with the request and compared against
     * actionCode in onSuccess.
     */
    private final static int FindGrowthMedalRule = ConstulInfo.ActionNet.FindGrowthMedalRule.ordinal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the user info is already there if the base class's
        // setup reaches requestHonorRule.
        mUserInfo = UserInformation.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getWebViewId() {
        return R.id.webview_content;
    }

    @Override
    protected int getTitleId() {
        return R.id.webview_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grow_record_sett;
    }
    
    @Override
    public void onWebViewCreated(MexueWebView tempWebView) {
        super.onWebViewCreated(tempWebView);
        requestHonorRule();
    }
    
    @Override
    public void onReload(MexueWebView tempWebView) {
        requestHonorRule();
    }
    
    private void requestHonorRule() {
        ShowDialog.showDialog(this, getClass().getSimpleName());
        RequestMap params = new RequestMapChild(this);
        params.put("m", "findGrowthMedalRule");
        params.put("termId", mUserInfo.getTermId());
        params.put("userType", mUserInfo.getUserType());
        // The request targets the "medal" endpoint with method findGrowthMedalRule, the current
        // term id and the user type; the final argument returns as actionCode to the listener.
        rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, 30*1000, 1, FindGrowthMedalRule);
    }

    /** 荣誉规则请求的回调 */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> map, String tag, int actionCode) {
            Log.i("http response", response);
            JsonValidator jsonValidator = new JsonValidator();
            // The dialog is closed here only when the response is valid JSON; every failure path
            // closes it instead through messageFail.
            boolean valid = jsonValidator.validate(response);
            if (valid) {
                ShowDialog.dismissDialog();
                JsonReader jreader = new JsonReader(new StringReader(response));
                // A valid response with any other action code closes the dialog and loads nothing.
                if (actionCode == FindGrowthMedalRule) {
                    // Parse failures are logged and handled like a network error.
                    try {
                        honorRule = gson.fromJson(jreader, HonorRule.class);
                        startHonorRuleActivity(honorRule);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                        honorListNetError();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        honorListNetError();
                    }
                }
            } else {
                honorListNetError();
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String volleyError, String tag, int actionCode) {
            honorListNetError();
        }
    };

    /**
     * Shows the fragment's no-data state first and then closes the dialog with a toast, so every
     * failure leaves the same screen.
     */
    private void honorListNetError() {
        mWebViewFragment.noData();
        messageFail();
    }

    private void messageFail() {
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    private void startHonorRuleActivity(HonorRule honorRule) {
        // When isSuccess is false nothing is loaded and no toast is shown.
        if (honorRule.isSuccess()) {
            // The content is placed inside a body with UTF-8 and a fixed, non-zoomable mobile
            // viewport, so server-supplied fragments fit the device width.
            String data = "<HTML><head><title>规则说明</title><meta charset=\"UTF-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\" /></head><BODY>" + honorRule.getContent() + "</BODY></HTML>";
            try {
                // The about:blank base and history URL mean relative links inside the content
                // resolve against nothing.
                mWebViewFragment.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8","about:blank");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

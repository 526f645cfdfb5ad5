/*
 * Runs a web page that talks to the app through a JavaScript bridge named "js_invoke": each page
 * call arrives at a handler composite keyed by integer type codes, and the listener for that code
 * turns it into a native action, such as setting the title, opening the share dialog, starting a
 * payment or launching the growth screen for a result. Results go back into the page by loading
 * "javascript:" URLs, through onResult for payments and onActivityResult for the growth screens.
 * The back key goes through onBack, where a mode sent by the page ("back" or "close") wins over
 * WebView history. Subclasses supply the analytics tag and can add listeners through
 * onRegistListener.
 */
package com.belneren.mexue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.jsListener.FinishCurrentActivity;
import com.belneren.mexue.jsListener.GreetingCardToChat;
import com.belneren.mexue.util.AliPayUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PayAbstructClass;
import com.belneren.mexue.util.ReceiveSuccessMessageUtil;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.mexue.util.WeiXinPayUtils;
import com.belneren.mexue.web.bean.WebviewTitle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.GrowRecordToGrowUpParameter;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.model.ShareToGrowUpParameter;
import com.belneren.sdk.utils.InstallUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.webview.JSHandlerComposite;
import com.belneren.sdk.webview.JSObject;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: BaseWebViewActivity
 * @Description: 有js交互的webview界面
 */
public abstract class BaseWebViewActivity extends SimpleWebViewActivity implements ReceiveSuccessMessageUtil.IPayListener {
    
    /**
     * Read once in onCreate. When it is empty or null, page start and end tracking is skipped, but
     * activity resume and pause are still reported.
     */
    private String uMengTag;
    
    /**
     * Used both by the 0x6003 call and by the share dialog's share-to-other action. On RESULT_OK
     * the page is told through shareGrowthSuccessCallBack.
     */
    public static final int MILI_TO_GROWTHUP_REQUEST_CODE = 0X1001;
    
    /**
     * Used by the 0x5003 launch. On RESULT_OK the page's msgGrowthHandler() is called.
     */
    private final static int KEY_RECIEVE_GROWTH_REQUEST_CODE = 0X1002;
    /**
     * Set only on the 0x6003 path. onActivityResult reads it to build the page callback and skips
     * the callback when it is empty.
     */
    protected String orderId;
    
    /**
     * Built in registJSListener just before the bridge object is created, and set to null in
     * onDestroy.
     */
    JSHandlerComposite jsHandlerComposite = null;
    /**
     * Holds the last mode sent with 0x6007. "back" is consumed after one back press, while "close"
     * stays until the page sends something else.
     */
    String isH5Back = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.uMengTag = onGetUMengTag();
    }
    
    /**
     * Returns the analytics page name. An empty value turns off page start and end tracking.
     */
    protected abstract String onGetUMengTag();
    
    @Override
    protected void initWebView() {
        // This must run first, because JSObject receives jsHandlerComposite in its constructor.
        // Each call, including a reload from the no-network view, builds a fresh composite and
        // adds a new bridge object under the same name.
        registJSListener();
        JSObject jSObject = new JSObject(mWebView, jsHandlerComposite);
        mWebView.addJavascriptInterface(jSObject, "js_invoke");
        // The superclass loads the URL, so the bridge is attached before the page's first load.
        super.initWebView();
    }
    protected String getAppendUrl(String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            result = "";
        } else {
            String userType = ConstulTokenUserid.getUserType(this);
            StringBuilder s = new StringBuilder(url);
            s.append("&appVersion=").append(Utils.getPagckVersion(this)).append("&protocolVersion=").append("1.6").append("&userType=").append(userType);
            result = s.toString();
        }
        return result;
    }
    @Override
    protected void onBack() {
        // After the first back press the close button stays visible, so the whole screen can be
        // left at any history depth.
        if (closeBtn.getVisibility() != View.VISIBLE) {
            closeBtn.setVisibility(View.VISIBLE);
        }
        
        if (mWebView != null) {
            // The page-chosen mode is checked before WebView history.
            if ("back".equals(isH5Back)) {
                mWebView.loadUrl("javascript:goBack()");
                // Cleared so the next back press uses history unless the page sends "back" again.
                isH5Back = null;
            } else if ("close".equals(isH5Back)) {
                // "close" is not cleared, so every later back press finishes the screen.
                finishActivity();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finishActivity();
            }
            
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog opened in onCreate in case the page never finished loading.
        ShowDialog.dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView itself was already destroyed by the superclass's onDestroy.
        jsHandlerComposite = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same tag.
        if (!TextUtils.isEmpty(uMengTag)) {
            UMengUtils.onPageStart(uMengTag);
        }
        UMengUtils.onActivityResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(uMengTag)) {
            UMengUtils.onPageEnd(uMengTag);
        }
        UMengUtils.onActivityPause(this);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Consumes the back key so onBack decides; the default finish never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResult(boolean result, String resultContent, int returnType) {
        if (result) {
            mWebView.loadUrl(resultContent);
        }
        
    }
    
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MILI_TO_GROWTHUP_REQUEST_CODE && resultCode == RESULT_OK) {
            ToastUtil.showToast(this, getString(R.string.send_to_growthup));
            if (!TextUtils.isEmpty(orderId)) {
                // escape the id so it stays inside the JS string literal
                String safeOrderId = orderId.replace("\\", "\\\\").replace("'", "\\'");
                // For example, orderId "a'b" gives javascript:shareGrowthSuccessCallBack('a\'b').
                mWebView.loadUrl(String.format("javascript:shareGrowthSuccessCallBack('%s')", safeOrderId));
            }
        } else if(requestCode == KEY_RECIEVE_GROWTH_REQUEST_CODE && resultCode == RESULT_OK) {
            mWebView.loadUrl("javascript:msgGrowthHandler()");
        }
    };
    private void registJSListener() {
        // The Handler is bound to the thread that runs initWebView.
        jsHandlerComposite = new JSHandlerComposite(new Handler());
        InternalJSListener jsListener = new InternalJSListener();
        // One InternalJSListener instance serves 0x5001, 0x6003 and 0x6007 and branches on the
        // type it receives.
        jsHandlerComposite.put(0X5001, jsListener);
        jsHandlerComposite.put(0X6003, jsListener);
        jsHandlerComposite.put(0X5002, new ShareJsListener());
        jsHandlerComposite.put(0X5004, new PayJsListener());
        
        jsHandlerComposite.put(0X6007, jsListener);
        jsHandlerComposite.put(0X6004, new GreetingCardToChat(this));
        jsHandlerComposite.put(0X6005, new FinishCurrentActivity(this));
        jsHandlerComposite.put(0X5003, new GrowthRecordJsListener());
        // Subclass listeners are added after the built-in ones; a null map adds nothing.
        Map<Integer, JsListener> map = onRegistListener();
        if (map != null && map.size() >= 0) {
            jsHandlerComposite.putAll(map);
        }
    }
    
    /**
     * Default hook that adds no extra listeners.
     */
    protected Map<Integer, JsListener> onRegistListener() {
        return null;
    }

    /**
     * The page's title (0x5001), sharing a mall card to the growth record (0x6003, answered by
     * MILI_TO_GROWTHUP_REQUEST_CODE) and what the back key does ("back" or "close", 0x6007).
     */
    private class InternalJSListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            // An empty payload is dropped for all three types.
            if (TextUtils.isEmpty(onResponse)) {
                return;
            }
            // The 0x6007 payload is a plain word rather than JSON, so it is handled before the
            // JSON check.
            if (type == 0X6007) {
                isH5Back = onResponse;
                return;
            }
            // The other types need valid JSON; anything else is ignored silently.
            if (!new JsonValidator().validate(onResponse)) {
                return;
            }
            Gson gson = new Gson();
            if (type == 0X5001) {
                WebviewTitle webviewTitle = gson.fromJson(onResponse, WebviewTitle.class);
                // An empty name leaves the current title in place.
                if (webviewTitle != null && !TextUtils.isEmpty(webviewTitle.getName())) {
                    title_name.setText(webviewTitle.getName());
                }
            } else if (type == 0X6003) {
                ShareToGrowUpParameter result = gson.fromJson(onResponse, ShareToGrowUpParameter.class);
                // Both image ids are required. Without them nothing is launched and orderId keeps
                // its old value.
                if (result != null && !TextUtils.isEmpty(result.getImageId()) && !TextUtils.isEmpty(result.getViewImgId())) {
                    orderId = result.getOrderId();
                    Intent intent = new Intent(BaseWebViewActivity.this, HairGrowth.class);
                    // The target screen reads its mode from "type" and its fields from the
                    // "bundle" extra.
                    intent.putExtra("type", "share_card");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", result.getTitle());
                    bundle.putString("content", result.getContent());
                    bundle.putString("imageId", result.getImageId());
                    bundle.putString("viewImgId", result.getViewImgId());
                    bundle.putString("imageUrl", result.getImageUrl());
                    bundle.putString("tagId", result.getTagId());
                    bundle.putString("regularContent", result.getRegularContent());
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, MILI_TO_GROWTHUP_REQUEST_CODE);
                }
            }
        }
    }

    /** 分享: the share dialog for the page's share parameters, with sharing to the growth record (answered by MILI_TO_GROWTHUP_REQUEST_CODE). */
    private class ShareJsListener extends JsBaseHandler {

        private AndroidShare share;

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            // Invalid JSON is ignored and no dialog is shown.
            if (!new JsonValidator().validate(onResponse)) {
                return;
            }
            final ShareParameter parameter = new Gson().fromJson(onResponse, ShareParameter.class);
            if (parameter == null) {
                return;
            }
            // Runs when the user picks share-to-other in the dialog. It uses the final parameter
            // captured from this call.
            parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
                @Override
                public void share() {
                    Intent intent = new Intent(BaseWebViewActivity.this, HairGrowth.class);
                    // A "voice" share type keeps "voice"; any other value, null included, sends
                    // "share_studentgrowth".
                    intent.putExtra("type", "voice".equals(parameter.getShareType()) ? "voice" : "share_studentgrowth");
                    Bundle bundle = new Bundle();
                    bundle.putString("title", parameter.getTagName());
                    bundle.putString("content", parameter.getContent());
                    bundle.putString("imageId", parameter.getImageId());
                    bundle.putString("viewImgId", parameter.getViewImgId());
                    bundle.putString("imageUrl", parameter.getImgUrl());
                    bundle.putString("tagId", parameter.getTagId());
                    bundle.putString("regularContent", parameter.getRegularContent());
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, MILI_TO_GROWTHUP_REQUEST_CODE);
                }
            });
            share = null;
            if (share == null) {
                List<String> apps = new ArrayList<>();
                // The order of entries differs by record type. A student record lists hairGrowth
                // and copyUrl first and then the five share targets, seven entries in all.
                // Otherwise the five share targets come first and copyUrl ends the list, six
                // entries in all.
                if (parameter.isStudentRecord()) {
                    apps.add("com.belneren.sdk.constants.hairGrowth");
                    apps.add("com.belneren.sdk.constants.copyUrl");
                }
                apps.add("weixinfriend");
                apps.add("weixincircle");
                apps.add("qqfriend");
                apps.add("qzone");
                apps.add("com.sina.weibo");
                if (!parameter.isStudentRecord()) {
                    apps.add("com.belneren.sdk.constants.copyUrl");
                }
                share = new AndroidShare(BaseWebViewActivity.this, apps, R.string.share_title);
                // Each share click is reported with the page's source, business id and business
                // type.
                share.setShareOnClickListener(new UMengShareStatisticsListener(BaseWebViewActivity.this,
                        parameter.getSource(), parameter.getBussinesId(), parameter.getBussinessType()));
            }
            share.showShareDialog(parameter);
        }
    }

    /** 支付: "...,orderNo,payType[,bussinessType]"; WeChat ("wx") or Alipay pays the order, onResult follows. */
    private class PayJsListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (TextUtils.isEmpty(onResponse)) {
                return;
            }
            // The payload is comma-separated: index 3 is the order number, index 4 the pay type,
            // and an optional index 5 the business type. For example, "a,b,c,O1,wx,2" pays O1
            // through the "wx" path with business type 2. Fewer than five fields are dropped.
            String[] info = onResponse.split(",");
            if (info.length < 5) {
                return;
            }
            PayAbstructClass payUtils;
            // Any value other than "wx" selects the Alipay path.
            if ("wx".equals(info[4])) {
                // When the app with package "com.tencent.mm" is not installed, a toast is shown
                // and no payment starts.
                if (!InstallUtils.isAppInstalled(BaseWebViewActivity.this, "com.tencent.mm")) {
                    ToastUtil.showToast(BaseWebViewActivity.this, "没有安装微信");
                    return;
                }
                // The activity is passed both as the context and as the IPayListener, so the
                // result arrives at onResult.
                payUtils = new WeiXinPayUtils(BaseWebViewActivity.this, BaseWebViewActivity.this);
            } else {
                payUtils = new AliPayUtils(BaseWebViewActivity.this, BaseWebViewActivity.this);
            }
            if (info.length > 5) {
                payUtils.setBussinessType(info[5]);
            }
            payUtils.pay(info[3]);
        }
    }

    /** 发成长: the growth post screen, plain or for a tag, answered by KEY_RECIEVE_GROWTH_REQUEST_CODE. */
    private class GrowthRecordJsListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String jsonResult) {
            // Invalid JSON is ignored and nothing is launched.
            if (!new JsonValidator().validate(jsonResult)) {
                return;
            }
            GrowRecordToGrowUpParameter model = new Gson().fromJson(jsonResult, GrowRecordToGrowUpParameter.class);
            if (model == null) {
                return;
            }
            Intent intent = new Intent(BaseWebViewActivity.this, HairGrowth.class);
            // With no tag id the screen opens in "ordinary" mode without a bundle. Otherwise it
            // opens in "Artistic_Accomplishment" mode with the tag fields.
            if (TextUtils.isEmpty(model.getTagsid())) {
                intent.putExtra("type", "ordinary");
            } else {
                intent.putExtra("type", "Artistic_Accomplishment");
                Bundle bundle = new Bundle();
                bundle.putString("tagsid", model.getTagsid());
                bundle.putString("pointName", model.getPointName());
                bundle.putString("source", model.getSource());
                bundle.putString("termId", model.getTermId());
                intent.putExtra("bundle", bundle);
            }
            startActivityForResult(intent, KEY_RECIEVE_GROWTH_REQUEST_CODE);
        }
    }
}

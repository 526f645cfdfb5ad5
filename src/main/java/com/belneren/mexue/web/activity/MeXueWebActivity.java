/*
 * Hosts a page in a web view and links it to native screens. onCreate reads the launch extras,
 * applies the orientation and toolbar choices, then registers a dispatcher of numbered JavaScript
 * handlers and exposes it to the page as "js_invoke" before installing the page and chrome
 * clients. Results from other screens, new intents and toolbar clicks are passed back into the
 * page as javascript: URLs. The page can set a back action through ResultForwardJsListener, and
 * onBackPressed later obeys it. In onReloadDate the activityType extra decides what is shown: a
 * URL with or without the customer-service controls, or medal rules fetched and rendered as HTML
 * through onHonorRule.
 */
package com.belneren.mexue.web.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.growth.bean.HonorRuleBean;
import com.belneren.mexue.growth.presenter.GrowthMedalPresenter;
import com.belneren.mexue.growth.view.HonorRuleView;
import com.belneren.mexue.login.activity.LoginActivity;
import com.belneren.mexue.main.activity.MainActivity;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.belneren.mexue.mine.activity.FeedRecordActivity;
import com.belneren.mexue.network.IApiConfig;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.JsBridge;
import com.belneren.mexue.web.MexueWebView;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.web.WebCallbackDispatcher;
import com.belneren.mexue.web.jslistener.AddressListJsListener;
import com.belneren.mexue.web.jslistener.AliPayJsListener;
import com.belneren.mexue.web.jslistener.AttachmentOpenJsListener;
import com.belneren.mexue.web.jslistener.CourseDetailVideoJsListener;
import com.belneren.mexue.web.jslistener.DetailUrlJsListener;
import com.belneren.mexue.web.jslistener.DownloadJsListener;
import com.belneren.mexue.web.jslistener.DramaSignupJsListener;
import com.belneren.mexue.web.jslistener.EvaluatePublishJsListener;
import com.belneren.mexue.web.jslistener.FinishJsListener;
import com.belneren.mexue.web.jslistener.GoodsPublishJsListener;
import com.belneren.mexue.web.jslistener.HandCopyJsListener;
import com.belneren.mexue.web.jslistener.JsonCheckJsListener;
import com.belneren.mexue.web.jslistener.MetersResultJsListener;
import com.belneren.mexue.web.jslistener.MyCourseJsListener;
import com.belneren.mexue.web.jslistener.OrientationJsListener;
import com.belneren.mexue.web.jslistener.PagingJsListener;
import com.belneren.mexue.web.jslistener.PhoneUploadJsListener;
import com.belneren.mexue.web.jslistener.ResultForwardJsListener;
import com.belneren.mexue.web.jslistener.ShareJsListener;
import com.belneren.mexue.web.jslistener.ShortAudioJsListener;
import com.belneren.mexue.web.jslistener.StatisticJsListener;
import com.belneren.mexue.web.jslistener.SubscribeAlbumJsListener;
import com.belneren.mexue.web.jslistener.SunSportJsListener;
import com.belneren.mexue.web.jslistener.TeamBuiltPublishJsListener;
import com.belneren.mexue.web.jslistener.TitleJsListener;
import com.belneren.mexue.web.jslistener.TopicDetailJsListener;
import com.belneren.mexue.web.jslistener.UploadImageJsListener;
import com.belneren.mexue.web.jslistener.UploadImageSecondJsListener;
import com.belneren.mexue.web.jslistener.VideoPlayJsListener;
import com.belneren.mexue.web.jslistener.WebActionJsListener;

/**
 * Serves as the HonorRuleView that GrowthMedalPresenter answers, and as the ResultCallback that
 * hands the page's back action to deliver.
 */
public class MeXueWebActivity extends BaseActivity implements HonorRuleView, ResultForwardJsListener.ResultCallback {

    /**
     * Passed as both chat identifier arguments when the description view opens ChatActivity.
     */
    public static final String MEXUE_KEFU = "mexue_kefu";
    public static final String PARAMETER_URL = "PARAMETER_URL";

    public static final String PARAMETER_TITLE = "PARAMETER_TITLE";// 标题
    public static final String PARAMETER_TITLE_TYPE = "PARAMETER_TITLE_TYPE";// 标题类型
    public static final String PARAMETER_HANDLER_TYPE = "PARAMETER_HANDLER_TYPE";// 处理类型

    @BindView(R.id.webView)
    MexueWebView mWebView;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;

    public static final String PARAMETER_UMENG_TAG = "PARAMETER_UMENG_TAG";

    private ChromeClient chromeClient;
    private String title;
    private String titleType;
    private String handlerType;
    private int activityType;
    private boolean isStartMain;
    /**
     * Loaded by onReloadDate for every activityType except 2. Being protected, subclasses can read
     * it.
     */
    protected String url;
    private String umengTag;

    // 统一缩放参数
    private String scaledFlag = "";
    /**
     * Percentage handed to setInitialScale; a scale query value of 0.5 gives 50. It keeps its last
     * value when a later URL carries no usable scale.
     */
    private int initialScale = 50;

    /**
     * Kept so onActivityResult can read its order id after the share screen returns with request
     * code 2.
     */
    private GoodsPublishJsListener shareListener;
    /**
     * Kept, like aliPayListener, so onDestroy can unregister its receiver.
     */
    private HandCopyJsListener handCopyListener;

    // 支付宝支付监听
    private AliPayJsListener aliPayListener;

    private TeamBuiltPublishJsListener webListener;

    // 返回按钮事件
    private String backAction;
    /**
     * Created only when onReloadDate runs with activityType 2.
     */
    private GrowthMedalPresenter growthPresenter;

    /**
     * 0 requests portrait, 1 requests landscape, and any other value leaves the requested
     * orientation unchanged. Read from the "orientation" extra, default 0.
     */
    public int orientation;
    /**
     * Read from the "visible" extra. 0 calls setGoneToobar(false), 1 calls setGoneToobar(true),
     * and other values do nothing.
     */
    public int toolbarVisible;
    public String moduleCode;
    public String entryCode;
    public String advertId;

    /**
     * Returns an intent with no extras, so the caller must add the URL and other settings under
     * the keys read in readIntentExtras.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, MeXueWebActivity.class);
    }

    /**
     * Null until registerJsHandlers runs; the JsBridge built in onCreate takes whatever instance
     * this holds at that moment.
     */
    private WebCallbackDispatcher jsBridge = null;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acltivity_mexue_web);
        // Extras must be read first because the orientation and toolbar switches below depend on
        // them.
        readIntentExtras();
        setTitle(StringUtils.isEmpty(title) ? "" : title);
        switch (orientation) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
        switch (toolbarVisible) {
            case 0:
                setGoneToobar(false);
                break;
            case 1:
                setGoneToobar(true);
                break;
            default:
                break;
        }

        // Handlers must be registered before the JsBridge is created, since the bridge is
        // constructed with this dispatcher and would otherwise be given null.
        registerJsHandlers(this);
        JsBridge jsBridged = new JsBridge(mWebView, jsBridge);
        // The page reaches the bridge through the global object name js_invoke.
        mWebView.addJavascriptInterface(jsBridged, "js_invoke");
        initWebViewClient();
        initWebChromeClient();
        showDefaultView(true);
    }

    //加载url
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Missing string extras become null, and missing numeric or boolean ones become 0 or false. A
     * bare createIntent launch therefore gets portrait, toolbar choice 0, plain URL mode and no
     * main-screen redirect on exit.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra(PARAMETER_URL);
        title = intent.getStringExtra(PARAMETER_TITLE);
        umengTag = intent.getStringExtra(PARAMETER_UMENG_TAG);
        titleType = intent.getStringExtra(PARAMETER_TITLE_TYPE);
        handlerType = intent.getStringExtra(PARAMETER_HANDLER_TYPE);
        orientation = intent.getIntExtra("orientation", 0);
        toolbarVisible = intent.getIntExtra("visible", 0);
        moduleCode = intent.getStringExtra("moduleCode");
        entryCode = intent.getStringExtra("entryCode");
        advertId = intent.getStringExtra("advertId");
        activityType = intent.getIntExtra("activityType", 0);
        isStartMain = intent.getBooleanExtra("isStartMain", false);
    }

    /**
     * Maps each integer order code sent by the page to a listener. The dispatcher gets a Handler
     * bound to the calling thread's looper, which is the main thread because onCreate calls this.
     * Listeners given mWebView can call back into the page; those stored in fields are needed
     * later for results or cleanup.
     */
    private void registerJsHandlers(Context context) {
        jsBridge = new WebCallbackDispatcher(new Handler());
        jsBridge.addListener(20481, new TitleJsListener(context, null));
        // This listener passes the page's back action to deliver, which stores it in backAction.
        jsBridge.addListener(24583, new ResultForwardJsListener(context, this));
        // This handler ignores its payload and only hides the close view.
        jsBridge.addListener(36872, new WebCallbackAdapter(context) {
            @Override
            public void onAction(int order, String dataString) {
                setVisibility(webCloseView, View.GONE);
            }
        });
        aliPayListener = new AliPayJsListener(this,mWebView);
        jsBridge.addListener(20484,aliPayListener);

        handCopyListener = new HandCopyJsListener(this,mWebView);
        jsBridge.addListener(36883,handCopyListener);

        // 添加话题
        jsBridge.addListener(36880, new TopicDetailJsListener(context));
        jsBridge.addListener(36901, new SunSportJsListener(context));
        jsBridge.addListener(32771, new WebActionJsListener(context));
        jsBridge.addListener(36904, new PagingJsListener(context));
        jsBridge.addListener(36902, new AttachmentOpenJsListener(context));
        jsBridge.addListener(36900, new SubscribeAlbumJsListener(context));
        jsBridge.addListener(36905, new AddressListJsListener(context));
        jsBridge.addListener(36899, new DetailUrlJsListener(context));
        // 发布分享成长
        jsBridge.addListener(20482, new ShareJsListener(this));
        shareListener = new GoodsPublishJsListener(this);
        jsBridge.addListener(24579, shareListener);
        jsBridge.addListener(20483, new EvaluatePublishJsListener(this));

        jsBridge.addListener(36868, new DownloadJsListener(context));
        //上传图片
        jsBridge.addListener(36881, new UploadImageSecondJsListener(context));
        //结束上传录音
        jsBridge.addListener(36882, new ShortAudioJsListener(context));
        //选择横竖屏
        jsBridge.addListener(36888, new OrientationJsListener(context));
        //json解析
        jsBridge.addListener(36873, new JsonCheckJsListener(this));

        jsBridge.addListener(32769, new DramaSignupJsListener(this));
        // 手机上传纸质档
        jsBridge.addListener(32770, new PhoneUploadJsListener(this));
        jsBridge.addListener(28677, new UploadImageJsListener(this));
        // 发布分享成长
        webListener = new TeamBuiltPublishJsListener(this,mWebView);
        jsBridge.addListener(36898, webListener);
        jsBridge.addListener(36866, new CourseDetailVideoJsListener(this));
        jsBridge.addListener(36865, new MyCourseJsListener(this));

        jsBridge.addListener(24581, new FinishJsListener(this));
        jsBridge.addListener(24582, new StatisticJsListener(this));

        jsBridge.addListener(36913,new MetersResultJsListener(this));

        //视频播放
        jsBridge.addListener(36867,new VideoPlayJsListener(this));
    }

    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Zoom settings are applied for every navigation reported here, even ones that
                // handleSpecialUrl then consumes. Returning true stops the web view from loading
                // the URL itself.
                applyZoomSettings(view, url);
                if (handleSpecialUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The close view is shown only when there is history to go back through, so it
                // matches the page that just finished.
                if (mWebView.canGoBack()) {
                    // 关闭web页面
                    webCloseView.setVisibility(View.VISIBLE);
                } else {
                    webCloseView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(url)) {
                    // A URL carrying isShare=true shows the share icon; tapping it runs the page's
                    // share() through onClickRightBtn1.
                    if (url.contains("isShare=true")) {
                        rightImage1.setVisibility(View.VISIBLE);
                        setBackground(rightImage1, R.drawable.flower_home_right_point);
                    } else {
                        rightImage1.setVisibility(View.GONE);
                    }
                }
                // Hides the loading dialog that onReloadDate shows; onProgressChanged also does
                // this at 100 percent.
                dismissSmallDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("tmall://")) {
                } else {
                    view.stopLoading();
                    view.removeAllViews();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the web view refuse any page whose certificate fails validation
                // instead of proceeding.
                if (handler != null) {
                    handler.cancel();
                }
            }
        });
    }

    private void initWebChromeClient() {
        chromeClient = new ChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        // The chrome client is set on the view before the same client and view are passed to
        // StatService.trackWebView.
        StatService.trackWebView(this, mWebView, chromeClient);
    }

    /**
     * Chrome callbacks that take the page title, hide the loading dialog when progress completes,
     * suppress alerts and log console output.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                dismissSmallDialog();
            }
        }

        /**
         * 获取到网页的标题后设置为actionbar的标题
         */
        @Override
        public void onReceivedTitle(WebView view, String titles) {
            // Empty page titles are ignored, so the title from the intent stays.
            if (!StringUtils.isEmpty(titles)) {
                Log.e("MeXueWebActivityadfd", titles);
                setTitle(titles);
            }
        }

        /**
         * 重写onJsAlert，返回 true 会使该alert不显示
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // cancel() completes the alert for the page script, and returning true tells the web
            // view not to show its own dialog.
            result.cancel();
            return true;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Log.d("webview", message + " -- From line " + lineNumber + " of " + sourceID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; screens that were cancelled leave the page
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each request code maps to one page callback, with values placed inside single quotes.
        // For example, code 6 with RESULT_URL_KEY "a.jpg" loads
        // javascript:onUploadImageResult('a.jpg').
        switch (requestCode) {
            case 4:
                String identify = data.getStringExtra("webAudio");
                mWebView.loadUrl(String.format("javascript:reUploadVoice('%s')", identify));
                break;

            case EvaluatePublishJsListener.REQUEST_CODE_PUBLISH:
                mWebView.loadUrl("javascript:msgGrowthHandler()");
                break;
            case 2:
                // The success toast and callback fire only when the goods publish listener has
                // recorded an order id.
                if(!TextUtils.isEmpty(shareListener.getOrderId())){
                    ToastUtil.showToast(R.string.sharegrowth_success);
                    mWebView.loadUrl(String.format("javascript:shareGrowthSuccessCallBack('%s')", shareListener.getOrderId()));
                }
                break;
            case 8:
                mWebView.loadUrl("javascript:wisdomTeamBuiltPublishGrowthResult()");
                break;
            case 1:
                // When the extra is absent, type defaults to 0 and the page receives '0'.
                int type = data.getIntExtra("work_game_share_type", 0);
                mWebView.loadUrl("javascript:InvokeTraditionalCulturecCallBack('" + type + "')");
                break;
            case 5:
                mWebView.loadUrl("javascript:dramaPhoneSignUpSuccess()");
                break;
            case 9:
                mWebView.loadUrl("javascript:dramaArtitleEditSuccess()");
                break;

            case 6:
                String resultUrl = data.getStringExtra("RESULT_URL_KEY");
                mWebView.loadUrl(String.format("javascript:onUploadImageResult('%s')", resultUrl));
                break;
            case 7:
                String resultUrl2 = data.getStringExtra("all_date");
                mWebView.loadUrl(String.format("javascript:onUploadImageNewResult('%s')", resultUrl2));
                break;
            default:
                break;
        }
    }

    /**
     * 应用缩放设置
     * isScaled 表示是否缩放，不传时默认为false
     * scale 表示缩放比例，不传时默认为0.5
     */
    private void applyZoomSettings(WebView view, String url) {
        // When the URL is empty neither field is updated, so the previous flag and scale decide
        // the settings below.
        if (!TextUtils.isEmpty(url)) {
            scaledFlag = IApiConfig.getValueByName(url, "isScaled");

            String temp = IApiConfig.getValueByName(url, "scale");
            if (!TextUtils.isEmpty(temp)) {
                try {
                    // The float is multiplied by 100 and truncated: "0.75" gives 75 and "1.234"
                    // gives 123. A value that cannot be parsed leaves the earlier scale in place.
                    initialScale = (int) (Float.parseFloat(temp) * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        // Only the exact string "true" enables pinch zoom with hidden on-screen controls and no
        // scroll bars. Anything else disables zoom and sets initial scale 0, which lets the web
        // view choose its default.
        if ("true".equals(scaledFlag)) {
            view.getSettings().setBuiltInZoomControls(true);
            view.setInitialScale(initialScale);
            view.getSettings().setDisplayZoomControls(false);
            view.setHorizontalScrollBarEnabled(false);
            view.setVerticalScrollBarEnabled(false);
        } else {
            view.getSettings().setBuiltInZoomControls(false);
            view.setInitialScale(0);
        }
    }

    /**
     * 处理无法显示的url地址
     */
    private boolean handleSpecialUrl(String url) {
        // Video-app play links are consumed without being opened, so the web view neither loads
        // them nor shows an error.
        if (!TextUtils.isEmpty(url) && (url.contains("youku://play?") || url.contains("intent://play?"))) {
            return true;
        }
        // Links ending in .apk are handed to an external browsable activity instead of the web
        // view.
        if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        }
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            // The dialer opens only when some activity can handle it and CALL_PHONE has been
            // granted; otherwise a toast reports the missing permission. Either way the URL is
            // consumed.
            if (intent.resolveActivity(getPackageManager()) != null
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            } else {
                ToastUtil.showToast("未获取打电话权限");
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The signup and edit types trigger the same page callbacks as request codes 5 and 9 in
        // onActivityResult; other types are ignored.
        String type = intent.getStringExtra("type");
        if ("signup".equals(type)) {
            mWebView.loadUrl("javascript:dramaPhoneSignUpSuccess()");
        } else if ("edit".equals(type)) {
            mWebView.loadUrl("javascript:dramaArtitleEditSuccess()");
        }

    }

    /**
     * Bound to bottom_btn, which onReloadDate makes visible only for activityType 1.
     */
    @OnClick(R.id.bottom_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bottom_btn:
                startActivity(FeedRecordActivity.newIntent(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An empty or "back" action walks the web history, "close" leaves at once, and any other
        // value runs as script. For example, after deliver("onBack()") the back key loads
        // javascript:onBack().
        if (TextUtils.isEmpty(backAction)) {
            goBackOrExit(isStartMain);
        } else {
            if ("back".equals(backAction)) {
                goBackOrExit(isStartMain);
            } else if ("close".equals(backAction)) {
                finishOrLogin(isStartMain);
            } else {
                mWebView.loadUrl("javascript:" + backAction);
            }
        }
    }

    /**
     * Steps back one page in the web view's history and leaves the screen only when no history
     * remains.
     */
    private void goBackOrExit(boolean isStartMain) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishOrLogin(isStartMain);
        }
    }

    /**
     * When launched with isStartMain, opens the main screen if logged in or the login screen
     * otherwise, then finishes. Without that flag it only finishes.
     */
    private void finishOrLogin(boolean isStartMain) {
        if (isStartMain) {
            if (isLogin()) {
                startActivity(MainActivity.createIntent(this, "login"));
            } else {
                startActivity(LoginActivity.createIntent(this));
            }
        }
        finish();
    }

    @Override
    protected void onWebClose() {
        super.onWebClose();
        finish();
        // After finishing, the slide transition plays in from the left and out to the right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        startActivity(ChatActivity.createChatIntent(this, MEXUE_KEFU,
                getString(R.string.mexue_kefu), "", MEXUE_KEFU));
    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        mWebView.loadUrl("javascript:share()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the page's back action
        // applies to it too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The clients are detached and child views removed before destroy, so the removed clients
        // receive no further page callbacks. The two listeners' receivers are then unregistered
        // before super.onDestroy.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (handCopyListener!=null){
            handCopyListener.unregisterReceiver();
        }
        if (aliPayListener!=null){
            aliPayListener.unregisterReceiver();
        }

        super.onDestroy();
    }

    /**
     * @param response 获取到页面
     */
    @Override
    public void onHonorRule(Response<HonorRuleBean> response) {
        // The dialog from onReloadDate is dismissed whether or not the request succeeded; a failed
        // response leaves the page unchanged.
        dismissSmallDialog();
        if (response.isSuccess()) {
            // The rule content is wrapped in a UTF-8 page with a device-width viewport that
            // disables user scaling.
            String html = "<HTML><head><title>规则说明</title><meta charset=\"UTF-8\" /><meta name=\"viewport\" " +
                    "content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\" /></head><BODY>" +
                    response.getData().getContent() +
                    "</BODY></HTML>";
            try {
                // about:blank serves as both the base URL and the history URL for the generated
                // page.
                mWebView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", "about:blank");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deliver(String action) {
        // The stored action takes effect on the next back press; see onBackPressed.
        backAction = action;
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        switch (activityType){
            case 1:
                bottomBtn.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                descView.setText(R.string.mexue_kefu_title);
                loadUrl(url);
                break;
            case 2:
                growthPresenter = new GrowthMedalPresenter(this);
                growthPresenter.loadMedalRule();
                break;
            default:
                loadUrl(url);
                break;
        }
    }
}

/*
 * Hosts a custom WebView inside a fragment and connects page JavaScript to native screens,
 * payments and broadcasts. onViewCreated runs initView, which finds the views and calls
 * initWebView; that fills a JSHandlerComposite with one handler per JsConfig action, exposes it to
 * the page as js_invoke, and installs clients that handle URL interception, zoom, load errors and
 * dialogs. Handlers that start screens for a result use fixed request codes, and onActivityResult
 * maps each code back to a javascript: call on the page. The payment handler, the payment
 * broadcast receiver and onResult share payUtils and isPay. onCreate registers two receivers on
 * mActivity, so onAttach must have set it first, and onDestroy unregisters both.
 */
package com.belneren.mexue.activity.webview.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.web.activity.UploadImageActivity;
import com.belneren.mexue.mine.activity.MyCourseActivity;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.activity.growup.MviewPager;
import com.belneren.mexue.main.activity.AccountFlieActivity;
import com.belneren.mexue.activity.setting.sports.SunSportList;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.activity.webview.listener.WebViewFragmentListener;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.jsListener.BackActionListener;
import com.belneren.mexue.jsListener.CommonShareJsListener;
import com.belneren.mexue.jsListener.DownloadImageByUrl;
import com.belneren.mexue.jsListener.FinishCurrentActivity;
import com.belneren.mexue.jsListener.GreetingCardToChat;
import com.belneren.mexue.jsListener.GrowthRecordSendGrouthUp;
import com.belneren.mexue.jsListener.JumpToPhoneUploadActivity;
import com.belneren.mexue.jsListener.JumpToSignUpActivity;
import com.belneren.mexue.jsListener.OpenCheckpointListener;
import com.belneren.mexue.jsListener.OpenHomeWorkRankListener;
import com.belneren.mexue.jsListener.OpenMyCourseActivityListener;
import com.belneren.mexue.jsListener.OpenQuanPinCourseListener;
import com.belneren.mexue.jsListener.PlayAudioListener;
import com.belneren.mexue.jsListener.PlayVideoListener;
import com.belneren.mexue.jsListener.UMengStatisticListener;
import com.belneren.mexue.jsListener.WebViewTitleChangeListener;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.main.LongnerScanActivity;
import com.belneren.mexue.main.MyVideoActivity;
import com.belneren.mexue.main.reader.LibrarySignUpActivity;
import com.belneren.mexue.model.growup.PhotoUrl;
import com.belneren.mexue.publisher.activity.PublishActivity;
import com.belneren.mexue.web.activity.HandCopyInfoActivity;
import com.belneren.mexue.web.activity.HandCopyListActivity;
import com.belneren.mexue.springfestival.PCSignUpActivity;
import com.belneren.mexue.util.AliPayUtils;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.PayAbstructClass;
import com.belneren.mexue.util.ReceiveSuccessMessageUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.WeiXinPayUtils;
import com.belneren.mexue.languagesumming.activity.ShortAudioActivity;
import com.belneren.mexue.video.ShortTetVideoActivity;
import com.belneren.sdk.model.ShareToGrowUpParameter;
import com.belneren.sdk.utils.InstallUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.mexue.web.MexueWebView;
import com.belneren.sdk.webview.JSHandlerComposite;
import com.belneren.sdk.webview.JSObject;
import com.belneren.sdk.webview.JsBaseHandler;
import com.belneren.sdk.webview.JsConfig;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a View.OnClickListener it serves the reload button, and as an IPayListener it gets payment
 * outcomes through onResult.
 */
public class MexueWebViewFragment extends BaseFragment implements View.OnClickListener, ReceiveSuccessMessageUtil.IPayListener {

    /**
     * Request code for the share-card screen that InternalJSListener starts. On RESULT_OK,
     * onActivityResult shows a toast and, if orderId is set, calls shareGrowthSuccessCallBack with
     * it.
     */
    public static final int MILI_TO_GROWTHUP_REQUEST_CODE = 4097;

    /**
     * Inflated once and kept on the instance across view recreations. onCreateView detaches it
     * from any previous parent before returning it again.
     */
    private LinearLayout mRootView;

    private FrameLayout frameLayout;

    /**
     * Assigned in initView. The delegating public methods below dereference it with no null check,
     * so they may only run after onViewCreated.
     */
    private MexueWebView mWebView;

    /**
     * Placeholder view passed with mWebView to the NoNetwork helpers on navigation, on reload and
     * on load errors.
     */
    private View mNoNetworkInclude;

    private Button mReloadButton;

    /**
     * Set in onAttach and used as the Context for receivers, intents and toasts. onCreate needs it
     * to be non-null.
     */
    private Activity mActivity;

    /**
     * Listens for the "com.mexue.wxpay" action and hands a success code to the current payUtils.
     */
    private WeiXinPaySuccessBroadcastReceiver mReceiver;

    private HandCopyReceiver handCopyReceiver;

    /**
     * Set to true by onResult. From then on, onPageFinished clears history, cache and form data
     * after every load, because nothing in this class sets it back to false.
     */
    private boolean isPay;

    /**
     * Set only through getInstance. When it is null, initView and onClick skip their callbacks.
     */
    private WebViewFragmentListener mWebViewFragmentListener;

    /**
     * Order id taken from the last share payload. It is echoed to the page once the share screen
     * returns RESULT_OK.
     */
    private String orderId;

    /**
     * 是否允许缩放
     */
    private String isScaled = "";

    /**
     * Initial zoom in percent, as WebView.setInitialScale expects. checkWebviewSetting replaces it
     * with the URL's scale parameter times 100 (scale=0.8 gives 80) and keeps the old value when a
     * URL has none.
     */
    private int scale = 50;

    /**
     * Built by registJSListener just before JSObject wraps it, and null until initWebView runs.
     */
    private JSHandlerComposite jsHandlerComposite = null;

    /**
     * Both upload codes open UploadImageActivity. The code alone tells onActivityResult which
     * extra to read and which page function to call.
     */
    private final int REQUEST_CODE_UPLOAD_IMAGE = 4099; //交作业

    private final int REQUEST_CODE_UPLOAD_IMAGE_NEW = 4100; //上传试卷


    /**
     * Helper for the order currently being paid. It is replaced on each pay request, and the
     * payment receiver ignores broadcasts while it is null.
     */
    private PayAbstructClass<?> payUtils = null;

    /**
     * The listener is stored in a plain field, not in fragment arguments, so a fragment the system
     * recreates through the no-argument constructor starts without one.
     */
    public static MexueWebViewFragment getInstance(WebViewFragmentListener listener) {
        MexueWebViewFragment resulut = new MexueWebViewFragment();
        resulut.mWebViewFragmentListener = listener;
        return resulut;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because onCreate, which runs after attach, registers its receivers on this
        // activity.
        this.mActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = new WeiXinPaySuccessBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach WeiXinPaySuccessBroadcastReceiver.
        intentFilter.addAction("com.mexue.wxpay");
        // On API 33 and later, the flagged overload marks the receiver as not exported, so
        // broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, intentFilter);
        }

        handCopyReceiver = new HandCopyReceiver();
        IntentFilter handCopyFilter = new IntentFilter();
        // HandCopyReceiver turns this completion broadcast into a handCopyNotify() call on the
        // page.
        handCopyFilter.addAction("complete_notify");
        mActivity.registerReceiver(handCopyReceiver, handCopyFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root outlives its view hierarchy. A View can have only one parent, so it is
        // removed from the old container before it is returned again.
        if (mRootView == null) {
            mRootView = (LinearLayout) inflater.inflate(R.layout.fragment_webview, container, false);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only from this point, so the WebView setup and the onWebViewCreated
        // callback happen here rather than in onCreate.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is taken out of the root and both clients are cleared before destroy().
        // Those clients are anonymous inner classes that hold a reference to this fragment.
        if (mWebView != null) {
            mRootView.removeView(mWebView);
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();

            mWebView.destroy();
        }
        // Each receiver is unregistered on the same activity object that registered it in
        // onCreate.
        if (mReceiver != null)
            mActivity.unregisterReceiver(mReceiver);
        if (handCopyReceiver != null)
            mActivity.unregisterReceiver(handCopyReceiver);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView() {

        mWebView = (MexueWebView) mRootView.findViewById(R.id.webView);
        mNoNetworkInclude = mRootView.findViewById(R.id.include_no_network);
        mReloadButton = (Button) mRootView.findViewById(R.id.btn_reload);
        mReloadButton.setOnClickListener(this);
        // initWebView runs before onWebViewCreated, so the listener gets a WebView that already
        // has its bridge and clients.
        initWebView();
        if (mWebViewFragmentListener != null) {
            mWebViewFragmentListener.onWebViewCreated(mWebView);
        }
    }

    private void initWebView() {
        // The handler map must exist first, because JSObject is built with jsHandlerComposite.
        registJSListener();
        JSObject jsInvoke = new JSObject(mWebView, jsHandlerComposite);
        // addJavascriptInterface exposes jsInvoke to page scripts under the global name js_invoke.
        mWebView.addJavascriptInterface(jsInvoke, "js_invoke");
        setWebViewClient();
        setWebChromeClient();
    }

    /*
        接口拦截配置..
    */
    private void registJSListener() {
        //拦截器的集合
        jsHandlerComposite = new JSHandlerComposite(new Handler());

        //内部的HANDLE
        InternalJSListener internalJSListener = new InternalJSListener();

        //更换Title
        jsHandlerComposite.put(JsConfig.JS_GET_WEBVIEW_TITLE, new WebViewTitleChangeListener(mWebViewFragmentListener));
        //分享弹出框
        jsHandlerComposite.put(JsConfig.JS_SHARE_TO_GROUTHUP_MILI, internalJSListener);
        //调起分享
        jsHandlerComposite.put(JsConfig.JS_SHARE_COMMON, new CommonShareJsListener(this));
        //调起支付宝或微信支付
        jsHandlerComposite.put(JsConfig.JS_PAY, new AliPayJsListener());
        //点击Title上的返回按钮
        jsHandlerComposite.put(JsConfig.JS_BACK_ACTION, new BackActionListener(mWebViewFragmentListener));
        //跳转到聊天页面
        jsHandlerComposite.put(JsConfig.JS_GTEETINGCARD_TO_CHAT, new GreetingCardToChat(mActivity));
        //关闭当前页面
        jsHandlerComposite.put(JsConfig.JS_FINISHCURRENTACTIVITY, new FinishCurrentActivity(mActivity));
        //Umeng点击统计
        jsHandlerComposite.put(JsConfig.JS_UMENG_ACTION_STATISTIC, new UMengStatisticListener(mActivity));
        //发送到成长记录
        jsHandlerComposite.put(JsConfig.JS_SHARE_TO_GROUTHUP, new GrowthRecordSendGrouthUp(MexueWebViewFragment.this));
        // 跳转到作业排行榜
        jsHandlerComposite.put(JsConfig.JS_MATH_OPEN_HOMEWORK_RANK, new OpenHomeWorkRankListener(MexueWebViewFragment.this));
        // 跳转到关卡详情
        jsHandlerComposite.put(JsConfig.JS_MATH_OPEN_CHECKPOINT, new OpenCheckpointListener(MexueWebViewFragment.this));
        // 交作业 上传图片
        jsHandlerComposite.put(JsConfig.JS_UPLOAD_IMAGE, new UploadImageListener());
        // 交试卷 上传图片
        jsHandlerComposite.put(JsConfig.JS_UPLOAD_IMAGE_NEW, new UploadImageNewListener());
        // 拍照上传
        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_EDIT_ARTICLE_NATIVE, new JumpToPhoneUploadActivity(MexueWebViewFragment.this));
        // 跳转到活动报名
        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_SIGN_UP_NATIVE, new JumpToSignUpActivity(MexueWebViewFragment.this));
        // 跳转到我的课程
        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_MY_COURSE_NATIVE, new OpenMyCourseActivityListener(mActivity));
        // 跳转到某一门课程
        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_QUANPIN_COURSE_NATIVE, new OpenQuanPinCourseListener(MexueWebViewFragment.this));
        //播放视频
        jsHandlerComposite.put(JsConfig.JS_PLAY_COURSE_VIDEO, new PlayVideoListener(MexueWebViewFragment.this));
        //播放音频
        jsHandlerComposite.put(JsConfig.JS_PLAY_COURSE_AUDIO, new PlayAudioListener(MexueWebViewFragment.this));
        // 在新页面打开网址
        jsHandlerComposite.put(JsConfig.JS_JUMP_TO_NEW_WEBVIEW_NATIVE, new JsBaseHandler() {
            // The raw payload is used as the URL of a new common web screen. An empty payload is
            // ignored.
            @Override
            public void onResponseWebJs(int type, String onResponse) {
                if (!TextUtils.isEmpty(onResponse)) {
                    WebViewLauncher.of(mActivity).setUrl(onResponse).startCommonActivity();
                }
            }
        });

        // 下载图片到本地
        jsHandlerComposite.put(JsConfig.JS_DOWNLOAD_IMAGE, new DownloadImageByUrl(mActivity));


        // 游记- 提交作品
        jsHandlerComposite.put(JsConfig.JS_GET_VR_IMG_URL, new GetVRImgUrlListener());
        // 游记- 上传语音
        jsHandlerComposite.put(JsConfig.JS_GET_AUDIO_URL, new GetAudioUrlListener());
        // 拍摄短视频
        jsHandlerComposite.put(JsConfig.JS_GET_CAMERA, new CamareListener());
        // This handler only checks that the payload parses as JSON and starts nothing.
        jsHandlerComposite.put(JsConfig.JS_DRAMA_CREDENTIALS, new DramaCredentialsListener());

        // 隐藏右上角关闭按钮
        jsHandlerComposite.put(JsConfig.JS_HIDE_TOP_CLOSE, new JsBaseHandler() {
            // Ignores the payload and asks the host to hide its top-right close button. This call
            // does not check mWebViewFragmentListener for null.
            @Override
            public void onResponseWebJs(int type, String onResponse) {
                mWebViewFragmentListener.hideTopClose();
            }
        });
        // 跳转文章详情
        jsHandlerComposite.put(JsConfig.JS_ARTICLE_TOPIC, new ArticleTopicListener());
        //手抄报作品详情或列表
        jsHandlerComposite.put(JsConfig.JS_SPRING_VOTE_DETAIL, new SpringVoteDetail());
        //PC扫码上传
        jsHandlerComposite.put(JsConfig.JS_PC_UPLOAD_WORK, new SpringPcUploadWork());
        //扫码购
        jsHandlerComposite.put(JsConfig.JS_OPEN_GOODS_SCAN, new GoodsScan());
        //读书活动报名
        jsHandlerComposite.put(JsConfig.JS_PARTICIPATEREADER, new pariticipateReader());
        //设置横竖屏
        jsHandlerComposite.put(JsConfig.JS_SWITCH_SCREEN, new switchScreen());
        //h5通知Android跳转
        jsHandlerComposite.put(JsConfig.JS_START_TO_NEW_WEBVIEW, new JsBaseHandler() {
            // Expects JSON such as {"webUrl":"…","orientation":1,"visible":0}. Missing numbers
            // become 0 through optInt, and a missing webUrl becomes an empty string.
            @Override
            public void onResponseWebJs(int type, String onResponse) {


                if (!TextUtils.isEmpty(onResponse)) {
                    try {
                        JSONObject jsonObject = new JSONObject(onResponse);
                        String webUrl = jsonObject.optString("webUrl");
                        int orientation = jsonObject.optInt("orientation");
                        int visible = jsonObject.optInt("visible");
                        WebViewLauncher.of(mActivity).setUrl(webUrl).setOrientation(orientation).setVisible(visible).startCommonActivity();
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the page gets no reply.
                        e.printStackTrace();
                    }
                }


            }
        });
        //付费会员
        jsHandlerComposite.put(JsConfig.JS_PAID_MEMBER, new PaidMember());
        //发布到成长记录
        jsHandlerComposite.put(JsConfig.JS_WISDOM_TEAM_BUILT_PUBLISH_GROWTH, new WindowsTeamBuiltPublishGrowthListener());
        //查看历史
        jsHandlerComposite.put(JsConfig.JS_RECORD_HISTORY, new recordHistory());
        //通知订阅状态
        jsHandlerComposite.put(JsConfig.JS_NOTIFY_SUBSCRIBE, new notifySubscribe());
        //阳光体育列表
        jsHandlerComposite.put(JsConfig.JS_SUNSHINE_SPORTS, new sunshineSports());

        //打开附件文档
        jsHandlerComposite.put(JsConfig.JS_OPEN_ANNEX_DOCUMENT, new openAnnexDocument());

        //成长档案相册
        jsHandlerComposite.put(JsConfig.JS_GROWTH_ARCHIVES, new growthArchives());
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page starts rechecks connectivity and reapplies zoom
                // settings from the new URL, before the intercept decision.
                NoNetwork.haveNetwork(mWebView, mNoNetworkInclude);
                checkWebviewSetting(view, url);
                // Returning true stops the WebView from loading the URL itself. Otherwise the
                // default decision of WebViewClient applies.
                return webviewIntercept(url) ? true : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 如果是支付 清除浏览记录
                if (isPay) {
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.clearFormData();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //tmall:// 链接的错误不处理
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("tmall://")) {
                    // Errors whose failing URL contains that scheme are ignored, so the current
                    // page stays as it is.
                    return;
                }
                // Any other failure stops the load, clears child views and hands both views to
                // NoNetwork.noNetworkNoData.
                view.stopLoading();
                view.removeAllViews();
                NoNetwork.noNetworkNoData(mWebView, mNoNetworkInclude);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request, so the resource behind it is never
                // loaded.
                if (handler != null) {
                    handler.cancel();
                }
            }
        });

    }

    private void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // A progress value of exactly 100 closes the loading dialog, including the one
                // that onClick shows on reload.
                if (progress == 100) {
                    ShowDialog.dismissDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            // The cancelled JsResult lets the page script continue as if the alert were dismissed.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                result.cancel(); // 不显示JS 的alert
                return true;
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber,
                                         String sourceID) {
                // Page console output goes to logcat under the tag webview, with its source line
                // and file.
                Log.d("webview", message + " -- From line " + lineNumber + " of " + sourceID);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the reload button is handled. It shows the loading dialog, lets the host reload the
        // WebView, then rechecks connectivity.
        switch (v.getId()) {
            case R.id.btn_reload:
                ShowDialog.showDialog(mActivity, "BaseWebViewActivity");
                if (mWebViewFragmentListener != null) {
                    mWebViewFragmentListener.onReload(mWebView);
                }
                NoNetwork.haveNetwork(mWebView, mNoNetworkInclude);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4102 comes from CamareListener. It passes data back to this activity's caller and
        // finishes the activity whatever the result code is.
        if (requestCode == 4102) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        // The remaining codes act only on RESULT_OK. Each one calls a page function, passing
        // extras as quoted JS strings.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MILI_TO_GROWTHUP_REQUEST_CODE) {
                ToastUtil.showToast(mActivity, getString(R.string.sharegrowth_success));
                // If no share payload stored an order id, the page callback is skipped.
                if (!TextUtils.isEmpty(orderId)) {
                    // jsString quotes the id, so an orderId of 12 produces
                    // shareGrowthSuccessCallBack("12").
                    mWebView.loadUrl(String.format("javascript:shareGrowthSuccessCallBack(%s)", jsString(orderId)));
                }
            } else if (requestCode == 4098) {
                mWebView.loadUrl("javascript:msgGrowthHandler()");
            } else if (requestCode == REQUEST_CODE_UPLOAD_IMAGE) {// 交作业 上传图片
                // data is read without a null check, so the upload screen must return an Intent
                // whenever it answers RESULT_OK.
                String result = data.getStringExtra("RESULT_URL_KEY");
                String method = String.format("javascript:onUploadImageResult(%s)", jsString(result));
                mWebView.loadUrl(method);
            } else if (requestCode == REQUEST_CODE_UPLOAD_IMAGE_NEW) {// 交试卷 上传图片
                // The exam-paper upload reports its result in the all_date extra instead of
                // RESULT_URL_KEY.
                String result = data.getStringExtra("all_date");
                String method = String.format("javascript:onUploadImageNewResult(%s)", jsString(result));
                mWebView.loadUrl(method);
            } else if (requestCode == 4101) {// 游记上传图片
                // 4101 answers GetVRImgUrlListener, and the returned web_image value goes to
                // putVRImgUrl.
                String imageUrl = data.getStringExtra("web_image");
                mWebView.loadUrl(String.format("javascript:putVRImgUrl(%s)", jsString(imageUrl)));
            } else if (requestCode == 4102) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else if (requestCode == 4103) {// 话剧H5 报名成功返回webView 刷新数据
                mWebView.loadUrl("javascript:dramaPhoneSignUpSuccess()");
            } else if (requestCode == 4104) {// 话剧H5 文章修改成功返回webView 刷新数据
                mWebView.loadUrl("javascript:dramaArtitleEditSuccess()");
            } else if (requestCode == 4102) {//  返回刷新数据
                mWebView.loadUrl("javascript:proofReloadData()");
            } else if (requestCode == 4105) {
                // 4105 answers GetAudioUrlListener, and the recorded audio URL goes to
                // reUploadVoice.
                String audioUrl = data.getStringExtra("webAudio");
                mWebView.loadUrl(String.format("javascript:reUploadVoice(%s)", jsString(audioUrl)));
            } else if (requestCode == 4112) {
                // 4112 answers GoodsScan, and the scan result in the member extra goes to
                // getScanData.
                String goodsinfo = data.getStringExtra("member");
                mWebView.loadUrl(String.format("javascript:getScanData(%s)", jsString(goodsinfo)));
            } else if (requestCode == 4113) {
                // 读书活动报名返回后不刷新
            } else if (requestCode == 4) {
                // Code 4 answers WindowsTeamBuiltPublishGrowthListener's publish screen.
                mWebView.loadUrl("javascript:wisdomTeamBuiltPublishGrowthResult()");
            }
        }
    }

    /**
     * Makes a value safe to splice into a javascript: URL by JSON-quoting and escaping it.
     * String.valueOf turns null into the quoted string "null", so the page function still gets an
     * argument.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }


    /**
     * The payload is comma-separated with at least five fields: index 3 is the order number, index
     * 4 the pay type, and an optional index 5 the business type. For example, "a,b,c,987,wx,vip"
     * pays order 987 through WeiXinPayUtils with business type vip, while any type other than "wx"
     * uses AliPayUtils.
     */
    public class AliPayJsListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                String[] info = onResponse.split(",");
                // A payload with fewer than five fields is ignored without any message.
                if (info.length >= 5) {

                    String payOrderNo = info[3];
                    String payType = info[4];

                    boolean isWx = "wx".equals(payType);


                    // Cleared first, so when the install check fails no helper from an earlier
                    // order is left for the receiver to use.
                    payUtils = null;

                    if (isWx) {//调起微信

                        // If the required app package is not installed, the user gets a toast and
                        // no payment starts.
                        if (!InstallUtils.isAppInstalled(mActivity, "com.tencent.mm")) {
                            ToastUtil.showToast(mActivity, "没有安装微信");
                            return;
                        }

                        payUtils = new WeiXinPayUtils(mActivity, MexueWebViewFragment.this);

                    } else {//调起支付宝
                        payUtils = new AliPayUtils(mActivity, MexueWebViewFragment.this);
                    }

                    if (info.length > 5) {
                        payUtils.setBussinessType(info[5]);
                    }
                    // History, cache and form data are wiped before paying, which onPageFinished
                    // also does once isPay is set.
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.clearFormData();
                    payUtils.pay(payOrderNo);
                }
            }
        }

    }


    /**
     * Routes a payment outcome by returnType: 0 and 2 load returnUrl when it is non-empty, 1 opens
     * MyCourseActivity and finishes the host, and other values do nothing.
     */
    @Override
    public void onResult(boolean success, String returnUrl, int returnType) {
        // Set before the switch for every outcome, so later page loads clear history and cache.
        isPay = true;
        switch (returnType) {
            case 0:
            case 2:

                if (!TextUtils.isEmpty(returnUrl)) {
                    mWebView.loadUrl(returnUrl);
                }
                break;
            case 1:
                Intent intent = new Intent(mActivity, MyCourseActivity.class);
                startActivity(intent);
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Turns a share payload into the share-card screen. It acts only on valid JSON whose imageId
     * and viewImgId are both non-empty; anything else is ignored.
     */
    private class InternalJSListener extends JsBaseHandler {

        /**
         * @param type       拦截到的action
         * @param onResponse 拦截到的json串
         */
        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(onResponse);
                Gson gson = new Gson();
                if (isJson) {
                    JsonReader reader = new JsonReader(new StringReader(onResponse));
                    // Gson maps the JSON fields onto ShareToGrowUpParameter, and the share screen
                    // gets them one by one in a bundle.
                    ShareToGrowUpParameter result = gson.fromJson(reader, ShareToGrowUpParameter.class);
                    if (result != null && !TextUtils.isEmpty(result.getImageId()) && !TextUtils.isEmpty(result.getViewImgId())) {
                        UMengUtils.onEvent(mActivity, "share_click_mallShare_33");
                        // Kept so that onActivityResult can report this order to the page when the
                        // share succeeds.
                        orderId = result.getOrderId();
                        Intent intent = new Intent(mActivity, HairGrowth.class);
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
    }

    public class HandCopyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check makes sure only complete_notify intents call the page.
            if (intent != null && "complete_notify".equals(intent.getAction())) {
                mWebView.loadUrl(String.format("javascript:handCopyNotify()"));
            }
        }
    }

    /**
     * Returns the WebView's current URL, so initView must already have run.
     */
    public String getUrl() {
        return mWebView.getUrl();
    }


    /**
     * Acts on the int extra code: 0 hands success to the active payUtils, -2 reports a cancelled
     * payment, and any other value shows the code. A missing extra reads as -100 and falls into
     * the failure branch. Broadcasts that arrive while payUtils is null are dropped.
     */
    private class WeiXinPaySuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (payUtils != null) {
                int code = intent.getIntExtra("code", -100);
                if (code == 0) {
                    payUtils.mReceiveSuccessMessageUtil.receivePaySuccess();
                } else if (code == -2) {
                    ToastUtil.showToast(mActivity, "您取消了支付");
                } else {
                    ToastUtil.showToast(mActivity, "支付失败，错误代码：" + code);
                }
            }
        }
    }

    /**
     * Registered for JS_PAID_MEMBER, but takes no action on the payload.
     */
    private class PaidMember extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
        }
    }

    /**
     * Delegates to the WebView. Like the delegating methods after it, it needs onViewCreated to
     * have run.
     */
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Shows the no-data state through the same helper that onReceivedError uses.
     */
    public void noData() {
        NoNetwork.noNetworkNoData(mWebView, mNoNetworkInclude);
    }

    /**
     * 根据url设置scale是否缩放以及缩放大小
     *
     * @param view
     * @param url
     */
    private void checkWebviewSetting(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // isScaled is reassigned from every non-empty URL, while scale changes only when the
            // URL carries a non-empty value.
            isScaled = UrlUtil.getValueByName(url, "isScaled");
            String scaleStr = UrlUtil.getValueByName(url, "scale");
            if (!TextUtils.isEmpty(scaleStr)) {
                try {
                    // For example, scale=1.5 becomes 150, and a value that does not parse keeps
                    // the previous scale.
                    scale = (int) (Float.parseFloat(scaleStr) * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }

            }
        }
        // Only the exact string "true" turns on pinch zoom with the stored initial scale. Anything
        // else turns it off and sets the initial scale to 0.
        if ("true".equals(isScaled)) {
            view.getSettings().setBuiltInZoomControls(true);
            view.setInitialScale(scale);
            view.getSettings().setDisplayZoomControls(false);// 隐藏缩放按钮
            view.setHorizontalScrollBarEnabled(false);// 不显示水平滚动条
            view.setVerticalScrollBarEnabled(false); //不显示垂直滚动条
        } else {
            view.getSettings().setBuiltInZoomControls(false);
            view.setInitialScale(0); //使用默认缩放
        }
    }


    /**
     * 页面url重定向
     *
     * @param url
     * @return
     */
    private boolean webviewIntercept(String url) {
        boolean flg = false;
        // Links with either play scheme are swallowed, and the page does not navigate.
        if (!TextUtils.isEmpty(url) && (url.contains("youku://play?") || url.contains("intent://play?"))) { //播放链接不加载
            flg = true;
        } else if (url.endsWith(".apk")) { // apk下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            flg = true;
        } else if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastUtil.showToast(mActivity, "未获取打电话权限");
            }
            flg = true;
        }

        return flg;
    }


    private class ArticleTopicListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                // The trimmed payload goes straight to TopicDetailActity.createIntent, with 0 as
                // the third argument.
                startActivity(TopicDetailActity.createIntent(mActivity, onResponse.trim(), 0));
            }
        }
    }

    /**
     * 拍摄短视频
     */
    private class CamareListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            // The payload must be JSON with a select field. "1" stores camera_remind as true and
            // any other value stores false. A missing select throws JSONException, which is
            // logged, and no screen opens.
            try {
                JSONObject jsonObject = new JSONObject(onResponse);
                String aString = jsonObject.getString("select");

                if ("1".equals(aString)) {
                    PrefUtil.savePref(getActivity(), "camera_remind", true);
                } else {
                    PrefUtil.savePref(getActivity(), "camera_remind", false);
                }
                // Code 4102 makes onActivityResult return the video data to the host's caller and
                // finish the host.
                startActivityForResult(ShortTetVideoActivity.getIntent(mActivity
                        , 30, false, false, true), 4102);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 话剧图文-证书，只校验参数
     */
    private class DramaCredentialsListener extends JsBaseHandler {
        @Override
        public void onResponseWebJs(final int type, final String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    // The parsed object is discarded, and a bad payload is only logged.
                    new JSONObject(onResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    说话语音 获取AudioUrl
    * */
    private class GetAudioUrlListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    // childId, termId and queries are required, because get throws when a key is
                    // missing and then nothing opens. Values are stringified, so numbers arrive as
                    // text.
                    JSONObject jsonObject = new JSONObject(onResponse);
                    startActivityForResult(ShortAudioActivity.newIntent(mActivity, String.valueOf(jsonObject.get("childId")),
                            String.valueOf(jsonObject.get("termId")), String.valueOf(jsonObject.get("queries"))
                            , "", "", 1), 4105);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    游记VR视频 获取视频或图片地址
    */
    private class GetVRImgUrlListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    // studentId and termId are required. The video screen answers with code 4101
                    // and a web_image extra.
                    JSONObject jsonObject = new JSONObject(onResponse);
                    //studentId,termId
                    startActivityForResult(MyVideoActivity.getIntent(mActivity, String.valueOf(jsonObject.get("studentId")),
                            String.valueOf(jsonObject.get("termId")), true), 4101);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
        跳到扫码购
    */
    private class GoodsScan extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            // The payload is ignored. The scanner opens in goods mode and answers with code 4112.
            startActivityForResult(LongnerScanActivity.getIntent(mActivity, LongnerScanActivity.TYPE_GOODS), 4112);
        }
    }

    /*
    PC扫码上传跳转签到页
    */
    private class SpringPcUploadWork extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    // pcUrl, otherId and isList are required. getBoolean also accepts the strings
                    // "true" and "false".
                    JSONObject jsonObject = new JSONObject(onResponse);
                    startActivity(PCSignUpActivity.getIntent(mActivity, String.valueOf(jsonObject.get("pcUrl")),
                            String.valueOf(jsonObject.get("otherId")), true, jsonObject.getBoolean("isList")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    手抄报作品详情或列表
    * */
    private class SpringVoteDetail extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    // A type of "2" opens a single work for otherId, activityId and opusId, and
                    // "3" opens the list for activityId. Any other value, including a missing
                    // type, does nothing.
                    String type1 = String.valueOf(jsonObject.optString("type"));
                    if ("2".equals(type1)) {
                        startActivity(HandCopyInfoActivity.newIntent(mActivity, String.valueOf(jsonObject.optString("otherId")),
                                String.valueOf(jsonObject.optString("activityId")), String.valueOf(jsonObject.optString("opusId")),
                                jsonObject.optBoolean("isList")));
                    } else if ("3".equals(type1)) {
                        startActivity(HandCopyListActivity.newIntent(mActivity,
                                String.valueOf(jsonObject.optString("activityId"))));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 交作业 上传图片
     */
    private class UploadImageListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                // The validated payload is passed to UploadImageActivity unchanged, together with
                // the host's current title.
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(onResponse);
                if (isJson) {
                    Intent intent = new Intent(mActivity, UploadImageActivity.class);
                    intent.putExtra("PARAMETER_JSON_VALUE", onResponse);
                    intent.putExtra("PARAMETER_TITLE", mWebViewFragmentListener.getTitleName());
                    startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMAGE);
                    // The slide-in transition is applied right after the screen is started.
                    mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }

    /**
     * 交试卷 上传图片
     */
    private class UploadImageNewListener extends JsBaseHandler {

        /**
         * Same as UploadImageListener except for the request code, which makes onActivityResult
         * read all_date and call onUploadImageNewResult.
         */
        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJson = jsonValidator.validate(onResponse);
                if (isJson) {
                    Intent intent = new Intent(mActivity, UploadImageActivity.class);
                    intent.putExtra("PARAMETER_JSON_VALUE", onResponse);
                    intent.putExtra("PARAMETER_TITLE", mWebViewFragmentListener.getTitleName());
                    startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMAGE_NEW);
                    mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }
    }


    /*
    横竖屏设置，只解析参数
    */
    private class switchScreen extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    jsonObject.optInt("orientation");
                    jsonObject.optInt("visible");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /*
       发布到成长记录
       */
    private class WindowsTeamBuiltPublishGrowthListener extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {


            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    // activitysId and activitysName are required. The publish screen answers with
                    // request code 4, which calls wisdomTeamBuiltPublishGrowthResult() on the
                    // page.
                    JSONObject jsonObject = new JSONObject(onResponse);
                    startActivityForResult(PublishActivity.getIntent(mActivity
                            , "", 0, "", false,
                            String.valueOf(jsonObject.get("activitysId")), String.valueOf(jsonObject.get("activitysName")), "", ""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    查看历史
    * */
    private class recordHistory extends JsBaseHandler {

        @Override
        public void onResponseWebJs(final int type, final String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    // detailUrl is required and is opened in a new common web screen.
                    WebViewLauncher.of(mActivity).setUrl(String.valueOf(jsonObject.get("detailUrl"))).startCommonActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /*
    广播专辑订阅状态
    */
    private class notifySubscribe extends JsBaseHandler {

        @Override
        public void onResponseWebJs(final int type, final String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    // Sends the state back out as notify_subscribe_album. subscribeState defaults
                    // to false when absent, while albumId must be present or the broadcast is not
                    // sent.
                    JSONObject jsonObject = new JSONObject(onResponse);
                    Intent i = new Intent();
                    i.setAction("notify_subscribe_album");
                    i.putExtra("subscribeState", jsonObject.optBoolean("subscribeState"));
                    i.putExtra("albumId", String.valueOf(jsonObject.get("albumId")));
                    mActivity.sendBroadcast(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /*
    打开阳光体育列表
    */
    private class sunshineSports extends JsBaseHandler {

        @Override
        public void onResponseWebJs(final int type, final String onResponse) {


            // The payload is ignored, and the list is started through the activity, so no result
            // comes back here.
            Intent intent = new Intent(mActivity, SunSportList.class);
            mActivity.startActivity(intent);
        }
    }

    /*
    *
    * 打开附件：图片用图片浏览页，其他文件用文档页
    * */
    private class openAnnexDocument extends JsBaseHandler {

        @Override
        public void onResponseWebJs(final int type, final String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    String fileName = jsonObject.optString("fileName");
                    String fileStyle = jsonObject.optString("fileStyle");
                    String fileUrl = jsonObject.optString("fileUrl");
                    String fileId = jsonObject.optString("fileId");
                    String fileSize = jsonObject.optString("fileSize");

                    Intent intent = new Intent();
                    // Only lowercase "jpg" or "png" go to the image pager, as a one-item list at
                    // position 0 with downloading hidden. Every other style, including an empty
                    // one, goes to AccountFlieActivity.
                    if ("jpg".equals(fileStyle) || "png".equals(fileStyle)) {//jpg png
                        List<PhotoUrl> images = new ArrayList<PhotoUrl>();
                        PhotoUrl photoUrl = new PhotoUrl();
                        photoUrl.setPhotoUrl(fileUrl);
                        photoUrl.setImgId(fileId);
                        photoUrl.setIndex(0);
                        images.add(photoUrl);
                        intent.setClass(mActivity, MviewPager.class);
                        intent.putParcelableArrayListExtra("urls", (ArrayList) images);
                        intent.putExtra("position", 0);
                        intent.putExtra("canDownLoaderImage", false);//不显示下载按钮
                    } else {

                        intent.setClass(mActivity, AccountFlieActivity.class);//doc docx ppt pptx
                        intent.putExtra("fileName", fileName);
                        intent.putExtra("fileStyle", fileStyle);

                        intent.putExtra("fileUrl", fileUrl);
                        intent.putExtra("fileId", fileId);
                        // fileSize is parsed as an int and then widened to long for the extra.
                        // "2048" sends 2048L, while an empty value, a non-numeric value or one
                        // above Integer.MAX_VALUE sends 0.
                        int fileSizeNum = 0;
                        if (!TextUtils.isEmpty(fileSize)) {
                            try {
                                fileSizeNum = Integer.valueOf(fileSize);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        intent.putExtra("fileSize", (long) fileSizeNum);
                    }
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /*
    读书活动报名
    */
    private class pariticipateReader extends JsBaseHandler {

        @Override
        public void onResponseWebJs(int type, String onResponse) {
            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    // Missing fields become empty strings through optString. Request code 4113
                    // leads to an onActivityResult branch that does nothing.
                    startActivityForResult(LibrarySignUpActivity.getIntent(mActivity, String.valueOf(jsonObject.optString("activityId")),
                            String.valueOf(jsonObject.optString("activityName"))), 4113);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
    成长档案相册
    */
    private class growthArchives extends JsBaseHandler {

        @Override
        public void onResponseWebJs(final int type, final String onResponse) {

            if (!TextUtils.isEmpty(onResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    // All four fields are optional and default to empty strings.
                    // PagingActivity.newIntent gets null as its last argument.
                    String termId = jsonObject.optString("termId");
                    String userTemplateId = jsonObject.optString("userTemplateId");
                    String sysTemplateId = jsonObject.optString("sysTemplateId");
                    String templateName = jsonObject.optString("templateName");
                    startActivity(PagingActivity.newIntent(mActivity,
                            termId, userTemplateId, sysTemplateId, templateName, null));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}

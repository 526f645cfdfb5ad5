/*
 * Base for screens that show a web page as a title fragment plus a web view fragment, placed into
 * containers whose ids subclasses supply through the three abstract getters. onCreate reads the
 * title, URL, tracking tag, title type, back handler type and display values from the launching
 * intent, or from the saved bundle when the screen is recreated. It then records a statistics
 * event and builds both fragments. The stored URL is loaded in onWebViewCreated, the back key
 * routes through onBack to the back handler chosen by type, and a broadcast with the visit codes
 * goes out on destroy.
 */
package com.belneren.mexue.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.fragment.AbstructWebViewTitleFragment;
import com.belneren.mexue.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.mexue.activity.webview.listener.WebViewBackHandler;
import com.belneren.mexue.activity.webview.listener.WebViewFragmentListener;
import com.belneren.mexue.activity.webview.listener.WebViewTitleListener;
import com.belneren.mexue.activity.webview.utils.WebViewBackHandlerConfig;
import com.belneren.mexue.activity.webview.utils.WebViewTitleConfig;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.web.MexueWebView;

public abstract class JSWebViewActivity extends BaseActivity implements WebViewTitleListener, WebViewFragmentListener {

    /**
     * Keys shared by the launching intent extras and the saved-instance bundle, so both sources
     * fill the same fields.
     */
    public static final String PARAMETER_TITLE = "PARAMETER_TITLE";
    public static final String PARAMETER_URL = "PARAMETER_URL";
    public static final String PARAMETER_UMENG_TAG = "PARAMETER_UMENG_TAG";
    public static final String PARAMETER_TITLE_TYPE = "PARAMETER_TITLE_TYPE";
    public static final String PARAMETER_HANDLER_TYPE = "PARAMETER_HANDLER_TYPE";
    public static final String PARAMETER_ORIENTATION = "orientation";
    public static final String PARAMETER_VISIBLE = "visible";
    public static final String PARAMETER_MODULECODE = "moduleCode";
    public static final String PARAMETER_ENTRYCODE = "entryCode";
    public static final String PARAMETER_ADVERTID = "advertId";
    /**
     * Orientation (0 portrait, 1 landscape) and title visibility (0 shown, 1 hidden), as
     * CommonWebViewActivity reads them; both default to 0.
     */
    public int orientation=0;
    public int visible=0;
    /**
     * Visit codes; the destroy broadcast is sent only when moduleCode and entryCode are both
     * non-empty.
     */
    public String moduleCode;
    public String entryCode;
    public String advertId;

    private int mTitleFragmentLayoutId;
    private int mWebViewFragmentLayoutId;
    private Intent mIntent;
    private String mTitleName;
    private String mUmengTag;
    private String mTitleType;
    private String mBackHandlerType;
    /**
     * Chosen by WebViewBackHandlerConfig from mBackHandlerType; when it is null, onBack and
     * onBackAction do nothing.
     */
    private WebViewBackHandler mWebViewBackHandler;

    protected String mUrl;
    protected AbstructWebViewTitleFragment mTitleFragment;
    protected MexueWebViewFragment mWebViewFragment;

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected abstract int getWebViewId();


    /**
     * Called from onCreate so the fields are restored before initView builds the fragments, which
     * need the title name, title type and URL.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mTitleName = savedInstanceState.getString(PARAMETER_TITLE);
            mUrl = savedInstanceState.getString(PARAMETER_URL);
            mUmengTag = savedInstanceState.getString(PARAMETER_UMENG_TAG);
            mTitleType = savedInstanceState.getString(PARAMETER_TITLE_TYPE);
            mBackHandlerType = savedInstanceState.getString(PARAMETER_HANDLER_TYPE);
            mWebViewBackHandler = WebViewBackHandlerConfig.getHandler(mBackHandlerType);
            orientation = savedInstanceState.getInt(PARAMETER_ORIENTATION, 0);
            visible = savedInstanceState.getInt(PARAMETER_VISIBLE, 0);
            moduleCode = savedInstanceState.getString(PARAMETER_MODULECODE);
            entryCode = savedInstanceState.getString(PARAMETER_ENTRYCODE);
            advertId = savedInstanceState.getString(PARAMETER_ADVERTID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAMETER_TITLE, mTitleName);
        // Saves whatever URL the web view fragment reports rather than the launch URL, and a
        // recreated screen loads that one.
        outState.putString(PARAMETER_URL, mWebViewFragment.getUrl());
        outState.putString(PARAMETER_UMENG_TAG, mUmengTag);
        outState.putString(PARAMETER_TITLE_TYPE, mTitleType);
        outState.putString(PARAMETER_HANDLER_TYPE, mBackHandlerType);
        outState.putInt(PARAMETER_ORIENTATION, orientation);
        outState.putInt(PARAMETER_VISIBLE, visible);
        outState.putString(PARAMETER_MODULECODE, moduleCode);
        outState.putString(PARAMETER_ENTRYCODE, entryCode);
        outState.putString(PARAMETER_ADVERTID, advertId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch reads the intent, while a recreation reads only the saved bundle, so the
        // extras are not read again.
        if (savedInstanceState == null) {
            initData(savedInstanceState);
        } else {
            restoreInstanceState(savedInstanceState);
        }

        // statistics uses mTitleName, so it must come after the fields are filled above.
        statistics();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!TextUtils.isEmpty(moduleCode) && !TextUtils.isEmpty(entryCode)) {
            Intent intent = new Intent();
            intent.setAction("com.statistics.parent");
            intent.putExtra("moduleCode", moduleCode);
            intent.putExtra("entryCode", entryCode);
            // number carries the inherited end value as text.
            intent.putExtra("number", end + "");
            intent.putExtra("advertId", advertId);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking runs only when a tag was passed; activity-level tracking runs in every
        // case.
        if (!TextUtils.isEmpty(mUmengTag)) {
            UMengUtils.onPageStart(mUmengTag);
        }
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mUmengTag)) {
            UMengUtils.onPageEnd(mUmengTag);
        }
        UMengUtils.onActivityPause(this);
    }

    @Override
    public void onClose() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onBack() {
        // With no back handler the back key does nothing, because onKeyDown does not fall through
        // to the default finish.
        if (mWebViewBackHandler != null) {
            mWebViewBackHandler.onBack(mWebViewFragment, this);
        }
    }

    /**
     * Both methods assume initTitle has already run; unlike hideTopClose, they do not check for a
     * null title fragment.
     */
    @Override
    public void onTitleChanged(String name) {
        mTitleFragment.setTitle(name);
    }

    @Override
    public void onWebViewTitleCreated() {
    }
    @Override
    public void onRightButtonClick() {
    }
    @Override
    public void hideTopClose() {
    	if(mTitleFragment!=null){
    		mTitleFragment.hideCloseButton();
    	}
    }
    @Override
    public String getTitleName() {
        return mTitleFragment.getTitle();
    }

    @Override
    public void onWebViewCreated(MexueWebView mWebView) {
        ShowDialog.showDialog(this, "JSWebViewActivity");
        // Shows a dialog and then loads mUrl, which onCreate already set from the intent or the
        // saved bundle.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackAction(String action) {
        if (mWebViewBackHandler != null) {
            mWebViewBackHandler.onReceiveBackAction(action);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is always consumed and returns true: the close button is shown and onBack decides
        // what happens. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mTitleFragment.showCloseButton();
            onBack();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void initData(Bundle savedInstanceState) {
        mIntent = getIntent();
        mTitleName = mIntent.getStringExtra(PARAMETER_TITLE);
        mUrl = mIntent.getStringExtra(PARAMETER_URL);
        mUmengTag = mIntent.getStringExtra(PARAMETER_UMENG_TAG);
        mTitleType = mIntent.getStringExtra(PARAMETER_TITLE_TYPE);
        mBackHandlerType = mIntent.getStringExtra(PARAMETER_HANDLER_TYPE);
        mWebViewBackHandler = WebViewBackHandlerConfig.getHandler(mBackHandlerType);
        orientation = mIntent.getIntExtra(PARAMETER_ORIENTATION, 0);
        visible = mIntent.getIntExtra(PARAMETER_VISIBLE, 0);
        moduleCode = mIntent.getStringExtra(PARAMETER_MODULECODE);
        entryCode = mIntent.getStringExtra(PARAMETER_ENTRYCODE);
        advertId = mIntent.getStringExtra(PARAMETER_ADVERTID);
    }

    private void initView() {
        setContentView(getLayoutId());
        mTitleFragmentLayoutId = getTitleId();
        mWebViewFragmentLayoutId = getWebViewId();
        initTitle();
        initWebView();
    }

    private void statistics() {
        UmengStatistics.UmengParam(this, "type", "check", mTitleName);
    }

    @Override
    public void onReload(MexueWebView mWebView) {
        mWebView.reload();
    }

    private void initTitle() {
        FragmentManager mSupportFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mSupportFragmentManager.beginTransaction();
        // The title type selects the fragment, which is given the title name and this activity.
        mTitleFragment = WebViewTitleConfig.getFragement(mTitleType, mTitleName, this);
        mFragmentTransaction.replace(mTitleFragmentLayoutId, mTitleFragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved. replace
        // also swaps out any fragment that a recreation put back into the container.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void initWebView() {
        FragmentManager mSupportFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mSupportFragmentManager.beginTransaction();
        // The fragment is created with this activity, which implements WebViewFragmentListener.
        mWebViewFragment = MexueWebViewFragment.getInstance(this);
        mFragmentTransaction.replace(mWebViewFragmentLayoutId, mWebViewFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }
}

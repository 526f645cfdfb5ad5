/*
 * Abstract frame that switches a page among loading, error, empty and success states around one
 * POST request. loadDataAndRefreshData marks the page as loading, shows a progress dialog and
 * calls loadData, which lets the subclass fill in the parameters and choose an action id.
 * requestListener then checks that the reply is valid JSON and hands it to requestSuccess;
 * otherwise it calls messageFail. showPage(RequestState) moves the page to a chosen state. The
 * context must be an Activity, because the loading state casts it to show the dialog.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.util.Map;

/**
 * 页面状态切换父类
 */
public abstract class ContentPage extends FrameLayout {
    private Context mContext;

    private FrameLayout.LayoutParams mParams;

    public enum RequestState {
        STATE_LOADING,  // 页面加载状态
        STATE_SUCCESS,  // 页面加载成功状态
        STATE_ERROR,    // 页面加载失败状态
        STATE_EMPTY     // 页面加载为空状态
    }

    // 表示当前所处的状态
    protected RequestState mCurrentState;

    /**
     * Only the success, error and empty views are ever created here, and the success view is built
     * lazily on the first success.
     */
    private View mViewSuccess;
    private View mViewLoading;
    private View mViewError;
    private View mViewEmpty;

    private RequestManager rmInstance;

    public ContentPage(Context ctx) {
        super(ctx);
        mContext = ctx;
        rmInstance = RequestManager.getInstance();
        mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // initView runs inside this constructor, so the abstract setEmptyView is called before any
        // subclass field initializer or constructor body has run.
        initView();
    }

    /**
     * 初始化页面版面---子视图
     */
    private void initView() {
        // The null checks keep a repeated call from adding duplicate child views.
        if (mViewEmpty == null) {
            mViewEmpty = View.inflate(mContext, R.layout.growup_no_data, null);
            setEmptyView(mViewEmpty);
            mViewEmpty.setVisibility(View.GONE);
            // Both views fill the frame and start hidden; views added later draw on top of them.
            addView(mViewEmpty, mParams);
        }
        if (mViewError == null) {
            mViewError = View.inflate(mContext, R.layout.no_network, null);
            Button reload = (Button) mViewError.findViewById(R.id.btn_reload);
            // Reload restarts the whole cycle from the loading state.
            reload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新加载数据
                    loadDataAndRefreshData();
                }
            });
            mViewError.setVisibility(View.GONE);
            addView(mViewError, mParams);
        }
    }

    /**
     * 加载数据并更新界面页面状态
     */
    public LoadControler loadDataAndRefreshData() {
        mCurrentState = RequestState.STATE_LOADING;
        showPage();
        return loadData();
    }

    public void showPage(RequestState state) {
        mCurrentState = state;
        showPage();
    }

    private void showPage() {
        if (mCurrentState == RequestState.STATE_LOADING) {
            ShowDialog.showDialog((Activity) mContext, ((Activity) mContext).getClass().getSimpleName());
        }
        // The error and empty views are each visible only in their own state and hidden in every
        // other state.
        mViewError.setVisibility(mCurrentState == RequestState.STATE_ERROR ? View.VISIBLE
                : View.GONE);
        mViewEmpty.setVisibility(mCurrentState == RequestState.STATE_EMPTY ? View.VISIBLE
                : View.GONE);

        // 成功页面可添加处
        if (mCurrentState == RequestState.STATE_SUCCESS && mViewSuccess == null) {
            // The success view is created and added once; later successes leave it in place.
            mViewSuccess = createSuccessView();
            if (mViewSuccess == null) {
                // Subclasses must return a view from createSuccessView, or the first move to
                // success throws.
                throw new IllegalStateException("createSuccessView can't return null");
            }

            addView(mViewSuccess, mParams);
            mViewSuccess.setVisibility(View.VISIBLE);
        }

    }

    public LoadControler loadData() {
        RequestMap params = new RequestMapChild(mContext);
        // setParams fills the request map and returns the action id, which is passed along with
        // the request and comes back to the callbacks.
        int actionId = setParams(params);
        return rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, 30000, 1, actionId);

    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String request, Map<String, String> arg1, String arg2, int arg3) {
            Log.v("http result", String.valueOf(request));
            if (request != null) {
                JsonValidator jsonValidator = new JsonValidator();
                boolean b = jsonValidator.validate(request);
                // Non-null text that fails JsonValidator is handled the same way as a network
                // error.
                if (b == true) {
                    requestSuccess(request, arg1, arg2, arg3);
                } else {
                    messageFail();
                }
            } else {
                messageFail();
            }

        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String arg0, String arg1, int arg2) {
            // requestListener never changes mCurrentState itself; subclasses move the page on
            // through showPage.
            messageFail();

        }
    };

    protected abstract View createSuccessView();

    protected abstract void requestSuccess(String result, Map<String, String> arg1, String arg2, int arg3);

    protected abstract void messageFail();

    protected abstract int setParams(RequestMap params);

    protected abstract void setEmptyView(View view);

}

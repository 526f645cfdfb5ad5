/*
 * Base fragment that cleans up when its view is destroyed. It dismisses the ShowDialog dialog for
 * the host activity and cancels every request in the shared Volley queue whose tag matches
 * getMyTag(), so only requests tagged with that value are cancelled. It also owns one
 * SmallLoadingDialog: showSomallDialog always dismisses the old one before creating a new one, and
 * dismissSmallDialog closes it.
 */
package com.belneren.mexue.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.view.SmallLoadingDialog;

public class BaseFragment extends Fragment {

    // 提交数据的弹出框
    private SmallLoadingDialog smallDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        ShowDialog.dismissDialog(getActivity());
        super.onDestroyView();
        // The tag is captured in a final local so the anonymous filter can read it.
        final String tag = getMyTag();
        if (!TextUtils.isEmpty(tag)) {
            // 取消该页面对应的网络请求
            RequestManager.getInstance().getRequestQueue()
                    .cancelAll(new RequestQueue.RequestFilter() {
                        @Override
                        public boolean apply(Request<?> request) {
                            // String tags are matched by value; any other tag, including null, is
                            // compared by reference with the String and so never matches.
                            if (request.getTag() instanceof String) {
                                return request.getTag().equals(tag);
                            }
                            return request.getTag() == tag;
                        }
                    });
        }
    }

    protected String getMyTag() {
        // Falls back to toString() when the fragment was added without a tag, so requests must
        // carry this same string to be cancelled.
        return TextUtils.isEmpty(getTag()) ? toString() : getTag();
    }

    /**
     * 显示进度框
     *
     * @Title: showSomallDialog
     * @return void
     */
    public void showSomallDialog(Activity activity) {
        // The dialog is created and shown only for a non-null, non-finishing activity.
        // dismissSmallDialog clears it either way.
        dismissSmallDialog();
        if (activity != null && !activity.isFinishing()) {
            smallDialog = new SmallLoadingDialog(activity);
            smallDialog.setCanceledOnTouchOutside(false);
            smallDialog.show();
        }
    }

    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing()) {
            smallDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next show always
        // builds a fresh dialog.
        smallDialog = null;
    }

}

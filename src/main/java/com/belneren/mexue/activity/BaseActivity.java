package com.belneren.mexue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.android.http.ResponeModel;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.view.SmallLoadingDialog;
import com.belneren.mexue.widge.dialog.CallPhoneDialog;
import com.belneren.sdk.constants.Constants;
import com.google.gson.Gson;

/**
 * Base of the older version's screens: the shared request manager and the handle of the last
 * request, the small loading spinner, the call dialog and the custom statistics report.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TAG = BaseActivity.class.getSimpleName();
    public RequestManager rmInstance;
    public LoadControler mLoadControler = null;
    public long start;                         //开始
    public long end;                           //结束
    private SmallLoadingDialog smallDialog;
    /** "created", or "refresh" when the growth list is to be loaded again on its next show. */
    private String identification = "created";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start = System.currentTimeMillis();
        rmInstance = RequestManager.getInstance();
    }

    @Override
    public void onClick(View v) {

    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    /**
     * 发布成长: opens the growth post screen with the given intent's extras.
     */
    public void sendGrow(Intent intent) {
        intent.setClass(this, HairGrowth.class);
        startActivity(intent);
    }

    /**
     * 弹出电话对话框
     */
    public void getCallDialog(String mceacherPhone) {
        CallPhoneDialog cpd = new CallPhoneDialog(this, mceacherPhone);
        cpd.show();
    }

    /**
     * 弹出一个旋转加载; shown only while the activity is not finishing.
     */
    protected void showSomallDialog() {
        smallDialog = new SmallLoadingDialog(this);
        if (!isFinishing()) {
            smallDialog.setCanceledOnTouchOutside(false);
            smallDialog.show();
        }
    }

    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing()) {
            smallDialog.dismiss();
        }
        smallDialog = null;
    }

    /**
     * 发送自定义统计: nothing is sent unless on_off is true.
     */
    public void sendCustomStatstic(boolean on_off, String function, String response, String status,
                                   int actionId, String error, String requestJson) {
        if (on_off) {
            if (rmInstance == null) {
                rmInstance = RequestManager.getInstance();
            }
            RequestMap params = CustomStaticsUtils.getCustomStatstic(this, response, status,
                    actionId + "", error, function, requestJson);
            mLoadControler = rmInstance.post(Constants.LOGURL, params, null, false, 30000, 0, 16385);
        }
    }

    /**
     * Parses the answer's body into the given type and keeps it as the model's data.
     */
    protected <T> void parseoperateresult(ResponeModel responeModel, Class<T> cls) {
        responeModel.setData(new Gson().fromJson(responeModel.getResponse(), cls));
    }

    @Override
    protected void onDestroy() {
        end = (System.currentTimeMillis() - start) / 1000;
        dismissSmallDialog();
        super.onDestroy();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }
}

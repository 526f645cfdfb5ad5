/*
 * Submits a leave request through SchoolApi.addLeave and reports the outcome to a RecordCallback.
 * Success goes to onSubmitSuccess with the response, and failure goes to onSubmitFailed with the
 * ApiException code.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

public class RecordPresenter2 extends BasePresenter {

    RecordCallback callback;

    public interface RecordCallback {
        void onSubmitSuccess(Response<Object> response);

        void onSubmitFailed(String code);
    }

    public RecordPresenter2(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * The six arguments are forwarded without checks. The user id comes from shared preferences
     * rather than from the caller, and is "" when none is stored. addLeave receives userId, from,
     * reason, to, type, ihId, leaveDays, which differs from this method's parameter order only by
     * the leading userId.
     */
    public void submitRecord(String from, String reason, String to, String type
            , String ihId, String leaveDays) {
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, "");
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .addLeave(userId, from, reason, to, type, ihId, leaveDays)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleSubmitResponse, this::handleSubmitError));
    }

    private void handleSubmitResponse(Response response) throws Exception {
        callback.onSubmitSuccess(response);
    }

    private void handleSubmitError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        callback.onSubmitFailed(apiException.getCode());
    }
}

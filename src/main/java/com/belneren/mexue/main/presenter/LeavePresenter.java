/*
 * Runs two SchoolApi requests and reports each to a LeaveCallback given at construction.
 * loadLeaveInfo fetches leave info for an ihId, and loadLeaveRecord issues revokeLeave for a
 * record id. Both chains use the same transformer and scheduler setup and are kept in
 * compositeDisposable. Their errors are cast to ApiException and reduced to the code string.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.bean.LeaveInfoBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class LeavePresenter extends BasePresenter {

    /**
     * Package-private and set only by the constructor; all four handlers call it without a null
     * check.
     */
    LeaveCallback callback;

    public interface LeaveCallback {
        void onLeaveInfoLoaded(Response<LeaveInfoBean> response);

        void onLeaveInfoFailed(String code);

        void onLeaveRecordLoaded(Response<Object> response);

        void onLeaveRecordFailed(String code);
    }

    public LeavePresenter(LeaveCallback callback) {
        this.callback = callback;
    }

    public void loadLeaveInfo(String ihId) {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchLeaveInfo(ihId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleLeaveResponse, this::handleLeaveError));
    }

    private void handleLeaveResponse(Response response) throws Exception {
        callback.onLeaveInfoLoaded(response);
    }

    private void handleLeaveError(Throwable e1) throws Exception {
        ApiException apiException = (ApiException) e1;
        callback.onLeaveInfoFailed(apiException.getCode());
    }

    /**
     * Sends revokeLeave with the record id and an empty second argument. Success arrives at
     * onLeaveRecordLoaded as a Response<Object>, so callers get no typed payload.
     */
    public void loadLeaveRecord(String recordId) {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .revokeLeave(recordId, "")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleRecordResponse, this::handleRecordError));
    }

    private void handleRecordResponse(Response response) throws Exception {
        callback.onLeaveRecordLoaded(response);
    }

    private void handleRecordError(Throwable e1) throws Exception {
        ApiException apiException = (ApiException) e1;
        callback.onLeaveRecordFailed(apiException.getCode());
    }
}

/*
 * Loads the flower appraisal records for one child through SchoolApi and hands the outcome to the
 * FlowerCallback given at construction. loadProcessByChildId converts both ints to strings, runs
 * the call through the transformer and scheduler stages, and keeps the Disposable in the inherited
 * compositeDisposable. Success delivers the whole Response, and failure delivers only an error
 * code.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.bean.FlowerAppraiseRecordBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 鲜花评优
 *
 */
public class FlowerAppraiseRequest extends BasePresenter {
    /**
     * Fixed at construction and used by both response handlers.
     */
    private FlowerCallback callback;

    public FlowerAppraiseRequest(FlowerCallback callback) {
        this.callback = callback;
    }

    public void loadProcessByChildId(int childId, int terminalType) {
        Disposable subscribe = NetWorkManager.getInstance().getRestAPI(SchoolApi.class)
                .fetchFlowerAppraise("findProcessByChildId", String.valueOf(childId), String.valueOf(terminalType))
                .compose(ResponseTransformer.<Response<List<FlowerAppraiseRecordBean>>>handleResult())
                .compose(schedulerProvider.<Response<List<FlowerAppraiseRecordBean>>>applySchedulers())
                .subscribe(response -> onProcessResponse(response),
                        throwable -> onProcessError(throwable));
        compositeDisposable.add(subscribe);
    }

    private void onProcessResponse(Response<List<FlowerAppraiseRecordBean>> response) throws Exception {
        // The full Response is handed on unchecked, so checking getData() and isSuccess() is left
        // to the callback.
        callback.onProcessLoaded(response);
    }

    private void onProcessError(Throwable throwable) throws Exception {
        // Expects the error to be an ApiException and passes on only its code.
        ApiException e = (ApiException) throwable;
        callback.onProcessFailed(e.getCode());
    }

    public interface FlowerCallback {
        void onProcessLoaded(Response<List<FlowerAppraiseRecordBean>> response);

        void onProcessFailed(String code);
    }

}

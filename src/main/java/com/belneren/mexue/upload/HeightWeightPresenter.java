/*
 * Reads, deletes and saves height and weight records through GrowthApi and reports each outcome to
 * the nested HeightWeightView. Each public method starts its own request, sends the response to
 * its matching success callback, and takes errors as ApiException, passing the code to the
 * matching fail callback. Every subscription is kept in compositeDisposable. The three requests
 * are independent, so a save or remove does not by itself reload the list.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.GheiAndweiBean;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import java.util.List;

/**
 * <p>业务:身高体重数据的拉取</p>
 */

public class HeightWeightPresenter extends BasePresenter {

    private HeightWeightView view;

    public HeightWeightPresenter(HeightWeightView view) {
        this.view = view;
    }

    /**
     * index and count are sent as strings under getHeightAndWeight; for example 0 and 10 become
     * "0" and "10".
     */
    public void loadHeightAndWeight(int index,int count) {
                Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .fetchGrowthList("getHeightAndWeight",String.valueOf(index),String.valueOf(count))
                        .compose(ResponseTransformer.handleResult())
                        .compose(schedulerProvider.applySchedulers())
                        .subscribe(response -> onHeightWeightLoaded(response), throwable -> onHeightWeightError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onHeightWeightLoaded(Response<List<GheiAndweiBean>> response) throws Exception {
        view.onHeightWeightData(response);
    }

    private void onHeightWeightError(Throwable throwable) throws Exception {
        // The same error handling is used for all three requests: the error is taken as an
        // ApiException and only its code reaches the view.
        ApiException exception = (ApiException) throwable;
        view.onHeightWeightFail(exception.getCode());
    }

    /**
     * Deletes one record by its id through the generic fetchGrowthContent call with the request
     * name removeHeightAndWeight.
     */
    public void removeHeightAndWeight(String id) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .fetchGrowthContent("removeHeightAndWeight",id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onRemoveResult(response), throwable -> onRemoveError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onRemoveResult(Response response) throws Exception {
        view.onRemoveSuccess(response);
    }

    private void onRemoveError(Throwable throwable) throws Exception {
        ApiException exception = (ApiException) throwable;
        view.onRemoveFail(exception.getCode());
    }

    /**
     * height, weight and date are passed on unchanged as strings; no parsing or range check
     * happens here.
     */
    public void saveHeightAndWeight(String height,String weight,String date) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .updateHeightWeight("saveHeightAndWeight",height,weight,date)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onSaveResult(response), throwable -> onSaveError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onSaveResult(Response response) throws Exception {
        view.onSaveSuccess(response);
    }

    private void onSaveError(Throwable throwable) throws Exception {
        ApiException exception = (ApiException) throwable;
        view.onSaveFail(exception.getCode());
    }

    /**
     * Each request has its own pair of callbacks, so the view can tell a failed save from a failed
     * load or removal.
     */
    public interface HeightWeightView {
        void onHeightWeightData(Response<List<GheiAndweiBean>> result);
        void onHeightWeightFail(String code);

        void onRemoveSuccess(Response result);
        void onRemoveFail(String code);

        void onSaveSuccess(Response result);
        void onSaveFail(String code);
    }
}

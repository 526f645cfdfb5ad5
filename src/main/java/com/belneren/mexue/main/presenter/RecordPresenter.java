/*
 * Fetches the day's recipes for a school through SchoolApi.fetchRecipes, sending the time and
 * school id with no method-name string, and hands the raw Response to onRecipesLoaded without
 * checking isSuccess.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.TodayRecipesView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 今日食谱
 */

public class RecordPresenter extends BasePresenter {

    private TodayRecipesView view;

    public RecordPresenter(TodayRecipesView view) {
        this.view = view;
    }

    public void loadRecord(String time, String schoolId) {
        Disposable disposable =  NetWorkManager.getInstance().getRestAPI(SchoolApi.class).fetchRecipes(time, schoolId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) recordBddResponseResponse -> onRecordResult(recordBddResponseResponse),
                        (Consumer<Throwable>) throwable -> onRecordError(throwable));
        // Keeping the Disposable in compositeDisposable ties this request's subscription to the
        // presenter rather than leaving it unreferenced.
        compositeDisposable.add(disposable);
    }

    private void onRecordResult(Response response) throws Exception {
        view.onRecipesLoaded(response);
    }

    /**
     * A failed request calls showLoading on the view and nothing else; no error callback or
     * message is passed.
     */
    private void onRecordError(Throwable throwable) throws Exception {
        view.showLoading();
    }

}

package com.belneren.mexue.main.presenter;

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

    /**
     * time and schoolId are sent as the only arguments, with no method-name argument.
     */
    public void loadRecord(String time, String schoolId) {
        d.a.c.c_2 disposable =  NetWorkManager.getInstance().getRestAPI(SchoolApi.class).getRecipes(time, schoolId)
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((d.a.f.g_2<Response>) recordBddResponseResponse -> onRecordResult(recordBddResponseResponse),
                        (d.a.f.g_2<Throwable>) throwable -> onRecordError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * Forwarded without an isSuccess check, so the view must inspect the response.
     */
    private void onRecordResult(Response response) throws Exception {
        view.onRecipesLoaded(response);
    }

    private void onRecordError(Throwable throwable) throws Exception {
        view.showLoading();
    }

}

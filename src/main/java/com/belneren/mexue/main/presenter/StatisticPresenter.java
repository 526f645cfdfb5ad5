/*
 * Loads monthly sun-sport statistics ("statistic") for a month and class id from SchoolApi and
 * reports to a SunSportStatisticsView. The Response goes to onSunSportStatisticsLoaded without an
 * isSuccess check, so unsuccessful responses reach it too and the view must handle them. Only
 * stream errors call getNetFail.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.SunSportStatisticsView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 体锻分月数据
 */

public class StatisticPresenter extends BasePresenter {

    private SunSportStatisticsView view;

    public StatisticPresenter(SunSportStatisticsView view) {
        this.view = view;
    }

    public void loadStatistic(String month, String classId) {
        // Month comes before classId both in this method and in the request, the reverse of
        // ProjectDataPresenter.loadProjectData(classId, month).
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(SchoolApi.class).fetchSunSportStatistics("statistic", month, classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) sunSportsStatistics -> onStatisticResult(sunSportsStatistics),
                        (Consumer<Throwable>) throwable -> onStatisticError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onStatisticResult(Response response) throws Exception {
        view.onSunSportStatisticsLoaded(response);
    }

    private void onStatisticError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}

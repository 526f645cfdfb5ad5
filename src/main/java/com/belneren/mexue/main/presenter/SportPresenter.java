/*
 * Wraps three SchoolApi calls for a SunSportView. loadStatistics fetches calendar statistics for a
 * student and date, loadProjectList fetches the project list, and addSunSport submits a new score
 * record. Each call passes a fixed action string as its first argument and sends the raw Response
 * to its own view method. All three failure paths end in the same view.getNetFail() call and drop
 * the Throwable, so the view cannot tell which request failed or why.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.SunSportView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 页面名称：阳光体育<br/>
 * 功能描述：阳光体育相关接口的数据处理逻辑
 */
public class SportPresenter extends BasePresenter {

    private SunSportView view;

    public SportPresenter(SunSportView view) {
        this.view = view;
    }

    /**
     * studentId and date are passed through untouched, so their format is whatever the caller
     * supplies.
     */
    public void loadStatistics(String studentId, String date) {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchSunSportCalendar("statistic_calander", studentId, date)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleStatisticsResponse, this::handleStatisticsError));
    }


    private void handleStatisticsResponse(Response response) throws Exception {
        view.onCalendarLoaded(response);
    }

    private void handleStatisticsError(Throwable e) throws Exception {
        view.getNetFail();
    }

    public void loadProjectList() {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchSunSportList("projectList")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleProjectListResponse, this::handleProjectListError));
    }

    private void handleProjectListResponse(Response response) throws Exception {
        view.onListLoaded(response);
    }

    private void handleProjectListError(Throwable e) throws Exception {
        view.getNetFail();
    }

    /**
     * All six values are forwarded in order after "add_sun_sport". score, ItemScore and
     * scoreBenchmark travel as strings with no numeric check here.
     */
    public void addSunSport(String studentId, String project, String score, String ItemScore, String scoreBenchmark, String info) {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .releaseSunSport("add_sun_sport", studentId, project, score, ItemScore, scoreBenchmark, info)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleSunSportResponse, this::handleSunSportError));
    }

    private void handleSunSportResponse(Response response) throws Exception {
        view.onReleaseLoaded(response);
    }

    private void handleSunSportError(Throwable e) throws Exception {
        view.getNetFail();
    }
}

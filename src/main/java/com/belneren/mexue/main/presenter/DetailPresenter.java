/*
 * Loads one timetable entry through SchoolApi.fetchTimetable for a calendar id and ihId, and
 * passes the raw Response to a BabyTimetableView.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.BabyTimetableView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class DetailPresenter extends BasePresenter {

    private BabyTimetableView view;

    public DetailPresenter(BabyTimetableView view) {
        this.view = view;
    }

    /**
     * Both ids are forwarded unchanged, in the order calendarid then ihid.
     */
    public void loadCalendarDetail(String calendarid,String ihid) {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchTimetable(calendarid,ihid)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleDetailResponse, this::handleDetailError));
    }

    private void handleDetailResponse(Response response) throws Exception {
        view.onTimetableLoaded(response);
    }

    /**
     * The error is neither inspected nor forwarded; on failure the only view call is showLoading.
     */
    private void handleDetailError(Throwable e) throws Exception {
        view.showLoading();
    }
}

/*
 * Loads one month of detail data for a sports project ("projectDataList") from SchoolApi, for a
 * class id and a month string, and reports to the nested ProjectDataView. Whatever Response
 * arrives is passed to showMonth without an isSuccess check, so the view must check it itself.
 * Errors go to showError.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.bean.SunSportsMonth;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 体锻项目当月的详情数据
 */

public class ProjectDataPresenter extends BasePresenter {

    private ProjectDataView view;

    public ProjectDataPresenter(ProjectDataView view) {
        this.view = view;
    }

    /**
     * 加载体锻项目当月的数据
     */
    public void loadProjectData(String classId, String month) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class).fetchSunSportMonth("projectDataList", classId, month)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onProjectDataResult(response),
                        (Consumer<Throwable>) throwable -> onProjectDataError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onProjectDataResult(Response response) throws Exception {
        view.showMonth(response);
    }

    private void onProjectDataError(Throwable throwable) throws Exception {
        // The handler relies on every error reaching it being an ApiException; the view receives
        // its getCode string, not a message.
        view.showError(((ApiException) throwable).getCode());
    }

    public interface ProjectDataView {

        void showMonth(Response<SunSportsMonth> response);

        void showError(String error);
    }
}

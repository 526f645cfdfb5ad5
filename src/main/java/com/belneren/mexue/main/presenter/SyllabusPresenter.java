/*
 * Loads the out-of-school course schedule ("findSyllabusCourseOut") for an
 * OutsideSchoolScheduleView and passes the raw Response to onScheduleLoaded without an isSuccess
 * check; stream errors call getNetFail.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.OutsideSchoolScheduleView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.UserInformation;

/**
 * 课表相关的数据加载
 */

public class SyllabusPresenter extends BasePresenter {

    private OutsideSchoolScheduleView view;

    public SyllabusPresenter(OutsideSchoolScheduleView view) {
        this.view = view;
    }

    /**
     * 加载课程表
     */
    public void loadSyllabus() {
        // The class id is read from the UserInformation singleton when the call is made rather
        // than passed in, so it must already be stored there when loadSyllabus runs. The third
        // argument is always "parent".
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(SchoolApi.class).fetchOutsideSchedule("findSyllabusCourseOut", UserInformation.getInstance().getClassId(), "parent")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onSyllabusResult(response),
                        (Consumer<Throwable>) throwable -> onSyllabusError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onSyllabusResult(Response response) throws Exception {
        view.onScheduleLoaded(response);
    }

    private void onSyllabusError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}

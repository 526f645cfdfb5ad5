package com.belneren.mexue.main.presenter;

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
        // The class id is read from UserInformation on every call, so a changed class is picked up
        // by the next load. The role is always sent as "parent".
        d.a.c.c_2 disposable = NetWorkManager.getInstance().getRestAPI(SchoolApi.class).findSyllabusCourseOut("findSyllabusCourseOut", UserInformation.getInstance().getClassId(), "parent")
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((d.a.f.g_2<Response>) response -> onSyllabusResult(response),
                        (d.a.f.g_2<Throwable>) throwable -> onSyllabusError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * The response is forwarded without an isSuccess check, so the view has to handle a failed
     * reply itself.
     */
    private void onSyllabusResult(Response response) throws Exception {
        view.onScheduleLoaded(response);
    }

    /**
     * The view is told only that loading failed, with no message or cause.
     */
    private void onSyllabusError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}

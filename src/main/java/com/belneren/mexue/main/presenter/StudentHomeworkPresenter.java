/*
 * Loads a page of a student's homework list from the school API and passes the reply to a
 * HomeWorkView. The request carries the action "getStudentHomework" and runs through the shared
 * result transformer and schedulers. Its subscription is kept in the inherited
 * compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.HomeWorkView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class StudentHomeworkPresenter extends BasePresenter {
    private HomeWorkView view;

    public StudentHomeworkPresenter(HomeWorkView view) {
        this.view = view;
    }

    /**
     * page and pageSize become strings by concatenation with "", so 1 and 20 are sent as "1" and
     * "20".
     */
    public void loadStudentHomework(int page, int pageSize) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(SchoolApi.class)
                .fetchHomework("getStudentHomework",
                        page + "", pageSize + "")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onStudentHomeworkResponse, this::onStudentHomeworkError);
        compositeDisposable.add(disposable);
    }

    /**
     * The whole Response reaches the view without an isSuccess check.
     */
    private void onStudentHomeworkResponse(Response taItem) throws Exception {
        view.onHomeWorkLoaded(taItem);
    }

    private void onStudentHomeworkError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

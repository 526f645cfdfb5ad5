/*
 * Submits a student's homework to the school API and reports the outcome to an EmptyResultView.
 * addHomeworkCommit sends one request tagged with the action "addHomeworkCommit", passes it
 * through the shared result transformer and schedulers, and routes the reply or any error to the
 * view. The subscription is kept in the inherited compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.EmptyResultView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class AddHomeworkPresenter extends BasePresenter {
    private EmptyResultView view;

    public AddHomeworkPresenter(EmptyResultView view) {
        this.view = view;
    }

    public void addHomeworkCommit(String homeworkId, String studentId, String content, String userId, String homeworkType) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(SchoolApi.class)
                .submitHomework("addHomeworkCommit",
                        homeworkId, studentId, content, userId, homeworkType)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onAddHomeworkResponse, this::onAddHomeworkError);
        compositeDisposable.add(disposable);
    }

    /**
     * The reply is forwarded without an isSuccess check, so the view itself must decide how to
     * treat an unsuccessful result.
     */
    private void onAddHomeworkResponse(Response taItem) throws Exception {
        view.onEmptyResponse(taItem);
    }

    /**
     * Any error becomes the view's no-argument getNetFail, with no detail passed on.
     */
    private void onAddHomeworkError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

/*
 * Loads a student's submission for a homework item and removes that submission, reporting both to
 * a HomeWorkDetailView. Each method sends one request to the school API tagged with its action
 * string and the homework id. It runs the request through the shared result transformer and
 * schedulers and keeps the subscription in the inherited compositeDisposable. Neither response
 * handler checks isSuccess, so the whole Response reaches the view.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.HomeWorkDetailView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class HomeworkCommitPresenter extends BasePresenter {

    private HomeWorkDetailView view;

    public HomeworkCommitPresenter(HomeWorkDetailView view) {
        this.view = view;
    }

    public void loadStudentCommit(String homeworkId) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(SchoolApi.class)
                .fetchHomeworkDetail("findStudentCommit",
                        homeworkId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onStudentCommitResponse, this::onStudentCommitError);
        compositeDisposable.add(disposable);
    }

    private void onStudentCommitResponse(Response taItem) throws Exception {
        view.onHomeWorkDetailLoaded(taItem);
    }

    private void onStudentCommitError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The removal goes through the API's commitHomework method, with "removeHomeworkCommit" as its
     * action argument.
     */
    public void removeHomeworkCommit(String homeworkId) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(SchoolApi.class)
                .commitHomework("removeHomeworkCommit",
                        homeworkId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onRemoveHomeworkResponse, this::onRemoveHomeworkError);
        compositeDisposable.add(disposable);
    }

    /**
     * The removal reply is delivered through onHomeWorkSubmitted, the same path a submission
     * result would use.
     */
    private void onRemoveHomeworkResponse(Response taItem) throws Exception {
        view.onHomeWorkSubmitted(taItem);
    }

    private void onRemoveHomeworkError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

/*
 * Fetches a class list for a GradeView through MineInfoApi.changeClass and, on success, picks one
 * of two result callbacks from a flag the caller supplies.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.GradeView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class CourseListPresenter extends BasePresenter {
    private GradeView view;

    public CourseListPresenter(GradeView view) {
        this.view = view;
    }

    /**
     * uptdate is never sent to the server; it only travels through the lambda to
     * handleListResponse, where it chooses the callback.
     */
    public void loadList(String cityId, String gradeCode, int uptdate){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).changeClass(cityId,gradeCode)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleListResponse(uptdate,response);

                }, throwable -> {
                    handleListError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * An update value of 100 goes to onGradeResult, and every other value, for example 0 or 101,
     * goes to onGradeUpdateResult; both receive the raw Response. A response that is not isSuccess
     * shows its message instead, whatever the flag.
     */
    private void handleListResponse(int update,Response response) throws Exception {
        if (response.isSuccess()) {
            if (100 == update) {
                view.onGradeResult(response);
            } else {
                view.onGradeUpdateResult(response);
            }
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Stream errors ignore the flag and show the generic failure.
     */
    private void handleListError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

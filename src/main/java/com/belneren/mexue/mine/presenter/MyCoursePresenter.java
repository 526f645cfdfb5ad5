/*
 * Backs a MyCourseView with two separate list requests, one for courses and one for subscriptions,
 * each with its own response and error handler. Both follow one pattern: a fixed action string
 * plus the caller's arguments, then isSuccess to choose between the result callback and
 * getNetFail(msg), with a no-argument getNetFail for stream errors. The two share only the view
 * and the inherited compositeDisposable, so they can run in either order or together.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.MyCourseView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class MyCoursePresenter extends BasePresenter {
    private MyCourseView view;

    public MyCoursePresenter(MyCourseView view) {
        this.view = view;
    }
    /**
     * time, index and limit are sent as strings after the fixed "getMyCourse" action. No paging
     * arithmetic happens here, so the caller supplies index and limit.
     */
    public void loadMyCourses(String time, String index, String limit){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).getCourseList("getMyCourse",time,index,limit)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleCourseResponse(response);

                }, throwable -> {
                    handleCourseError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The whole Response goes to onMyCourseResult, which leaves reading its data to the view.
     */
    private void handleCourseResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onMyCourseResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void handleCourseError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Uses the fixed action "getMySubscribe" followed by time and type.
     */
    public void loadMySubscribe(String time,String type){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).getSubscriptionList("getMySubscribe",time,type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleSubscribeResponse(response);

                }, throwable -> {
                    handleSubscribeError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Same success rule as the course list, but it reports through onMySubscriptionResult.
     */
    private void handleSubscribeResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onMySubscriptionResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void handleSubscribeError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

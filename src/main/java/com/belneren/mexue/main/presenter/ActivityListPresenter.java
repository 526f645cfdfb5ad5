/*
 * Fetches the hot-activity list for a TeamFeedBackHotActivitiesView and routes the outcome back to
 * it. loadActivities requests the list with the "getActivityList" method name, passes the stream
 * through ResponseTransformer.handleResult and then schedulerProvider.applySchedulers, and keeps
 * the subscription in the inherited compositeDisposable. A response flagged as success goes to
 * onHotActivitiesLoaded; otherwise the server message goes to getNetFail.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.HotActivityApi;
import com.belneren.mexue.main.view.TeamFeedBackHotActivitiesView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 热门活动列表
 */

public class ActivityListPresenter extends BasePresenter {

    private TeamFeedBackHotActivitiesView view;

    public ActivityListPresenter(TeamFeedBackHotActivitiesView view) {
        this.view = view;
    }

    public void loadActivities() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(HotActivityApi.class).getHotActivities("getActivityList")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) activityLists -> onActivitiesResult(activityLists),
                        (Consumer<Throwable>) throwable -> onActivitiesError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onActivitiesResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onHotActivitiesLoaded(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * A stream error reaches the view through the no-argument getNetFail, so no message text is
     * passed, unlike the unsuccessful-response case, which carries response.getMsg().
     */
    private void onActivitiesError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}

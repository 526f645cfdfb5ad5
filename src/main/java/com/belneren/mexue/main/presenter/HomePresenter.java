/*
 * Fetches the home screen's data from the home API and passes each reply to a HomeFragmentView:
 * volatile points, the home header, a record index page and a growth feed page. Each load method
 * issues one request tagged with its action string and applies the shared result transformer and
 * schedulers. It then stores the subscription in the inherited compositeDisposable. Both paged
 * loads request 10 items per page and deliver through the same onHomeItemLoaded callback, so the
 * view cannot tell them apart by callback alone.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.HomeApi;
import com.belneren.mexue.main.view.HomeFragmentView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

public class HomePresenter extends BasePresenter {

    private HomeFragmentView view;

    public HomePresenter(HomeFragmentView view) {
        this.view = view;
    }

    public void loadHomeVolatile() {
        Disposable disposable = NetWorkManager.getRestAPI(HomeApi.class)
                .fetchHomePoints("getHomeVolatile")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onHomeVolatileResponse, this::onHomeVolatileError);
        compositeDisposable.add(disposable);
    }

    private void onHomeVolatileResponse(Response taItem) throws Exception {
        if (taItem.isSuccess()) {
            view.onPointLoaded(taItem);
        } else {
            view.getNetFail(taItem.getMsg());
        }

    }

    private void onHomeVolatileError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Besides the student id, the request sends the icon width that ScreenUtils derives from the
     * application context held in SampleApplicationLike.mContext.
     */
    public void loadHomeInfo(String studentId) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(HomeApi.class)
                .fetchHome("getHomeInfoIndex",
                        studentId,
                        ScreenUtils.getIconWidth(SampleApplicationLike.mContext))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onHomeInfoResponse, this::onHomeInfoError);
        compositeDisposable.add(disposable);
    }

    /**
     * Forwarded without an isSuccess check, unlike the other three response handlers in this
     * class.
     */
    private void onHomeInfoResponse(Response taItem) throws Exception {
        view.onHomeLoaded(taItem);
    }

    private void onHomeInfoError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The page index is sent as text and the page size is fixed at 10, so page 3 sends "3" and
     * "10".
     */
    public void loadRecordIndex(String studentId, int page) {
        Disposable disposable = NetWorkManager.getRestAPI(HomeApi.class)
                .fetchGrowthItems("getRecordIndex",
                        studentId,
                        String.valueOf(page), String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onRecordIndexResponse, this::onRecordIndexError);
        compositeDisposable.add(disposable);
    }

    private void onRecordIndexResponse(Response taItem) throws Exception {
        if (taItem.isSuccess()) {
            view.onHomeItemLoaded(taItem);
        }
        else {
            view.getNetFail(taItem.getMsg());
        }
    }

    /**
     * Reports errors with an empty message through getNetFail(String), while the other error
     * handlers here use the no-argument form.
     */
    private void onRecordIndexError(Throwable throwable) throws Exception {
        view.getNetFail("");
    }

    /**
     * pageCount is sent as the page argument, with the same fixed page size of 10.
     */
    public void loadGrowthList(String studentId, int pageCount) {

        Disposable disposable = NetWorkManager.getRestAPI(HomeApi.class)
                .fetchGrowthFeed("findGrowthList",
                        studentId, String.valueOf(pageCount),
                        String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onGrowthListResponse, this::onGrowthListError);
        compositeDisposable.add(disposable);
    }

    private void onGrowthListResponse(Response taItem) throws Exception {
        if (taItem.isSuccess()) {
            view.onHomeItemLoaded(taItem);
        }
        else {
            view.getNetFail(taItem.getMsg());
        }
    }

    private void onGrowthListError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

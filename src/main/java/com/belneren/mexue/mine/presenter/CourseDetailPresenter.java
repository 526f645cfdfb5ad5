/*
 * Loads one course's detail for a CourseDetailView through MineInfoApi.getCourseDetail, then
 * routes the result either to showCourseDetail or to one of the getNetFail callbacks.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.bean.CourseDetailInfo;
import com.belneren.mexue.mine.view.CourseDetailView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class CourseDetailPresenter extends BasePresenter {
    private CourseDetailView view;

    public CourseDetailPresenter(CourseDetailView view) {
        this.view = view;
    }

    /**
     * The fixed first argument "getCourseDetailInfo" goes with every request; only courseId varies
     * between calls.
     */
    public void loadCourseDetail(String courseId){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).getCourseDetail("getCourseDetailInfo",courseId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleDetailResponse(response);

                }, throwable -> {
                    handleDetailError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Success is decided by response.isSuccess, not by comparing a code string. Because the
     * payload is cast, a success response must carry CourseDetailInfo data.
     */
    private void handleDetailResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            view.showCourseDetail((CourseDetailInfo) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Transport or transformer errors show the generic no-argument failure.
     */
    private void handleDetailError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

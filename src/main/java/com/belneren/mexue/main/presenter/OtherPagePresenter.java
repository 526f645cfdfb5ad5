/*
 * Loads a page of growth entries for a given class and student and passes it to a
 * PrimaryGrowthListView. The request carries the action "pageByOtherId" and the paging values as
 * text. It goes through the shared result transformer and schedulers, and its subscription joins
 * the inherited compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.main.view.PrimaryGrowthListView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class OtherPagePresenter extends BasePresenter {

    private PrimaryGrowthListView view;

    public OtherPagePresenter(PrimaryGrowthListView view) {
        this.view = view;
    }

    /**
     * begin and pageSize are sent as decimal strings, so 20 and 10 become "20" and "10".
     */
    public void loadPageByOtherId(String classId, String studentId, int begin, int pageSize) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class)
                .fetchPrimaryGrowthList("pageByOtherId", classId, studentId,
                        String.valueOf(begin), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onPageResponse, this::onPageError);
        compositeDisposable.add(disposable);
    }

    private void onPageResponse(Response taItem) throws Exception {
        if (taItem.isSuccess()) {
            view.onGrowthListLoaded(taItem);
        } else {
            // Both failure paths pass 1 as the first getNetFail argument. Here it comes with the
            // server message; on a thrown error it comes with the string resource
            // R.string.net_error.
            view.getNetFail(1, taItem.getMsg());
        }
    }

    private void onPageError(Throwable throwable) throws Exception {
        view.getNetFail(1, R.string.net_error);
    }
}

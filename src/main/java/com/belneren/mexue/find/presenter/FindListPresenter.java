/*
 * Requests discover data and passes the outcome to a FindListView. The two load methods make the
 * same request and differ only in which view method receives a successful list: loadList calls
 * showDiscoverData and loadRecommend calls showContentData. Failures from either go to getNetFail.
 * Each subscription joins the inherited compositeDisposable, so disposing that container cancels
 * requests still in flight.
 */
package com.belneren.mexue.find.presenter;

import android.content.Context;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.find.bean.FindListBean;
import com.belneren.mexue.find.view.FindListView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

public class FindListPresenter extends BasePresenter {
    private Context context;

    public FindListPresenter(Context context) {
        this.context = context;
    }

    public void loadList(String module,int pageNum,int pageSize,FindListView view) {
        // Page number and size are sent as strings, and the image resolution comes from
        // ScreenUtils for the stored context. Both transformers are applied before subscribe, so
        // the handlers receive the processed Response on the schedulers that applySchedulers sets.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(FindApi.class).fetchDiscover(ScreenUtils.getImgResolution(context),module, String.valueOf(pageNum),String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response ->
                        handleListResponse(view,response), error ->
                        handleListError(view,error));


        compositeDisposable.add(disposable);
    }

    private static void handleListResponse(FindListView view,Response response) throws Exception {
        // A response whose isSuccess is false reaches the view the same way as a thrown error,
        // through getNetFail.
        if (response.isSuccess()) {
            view.showDiscoverData(((FindListBean) response.getData()).getList());
        } else {
            view.getNetFail();
        }
    }

    private static void handleListError(FindListView view,Throwable error) throws Exception {
        view.getNetFail();
    }

    /**
     * Identical to loadList except that the success callback is handleRecommendResponse.
     */
    public void loadRecommend(String module,int pageNum,int pageSize,FindListView view) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(FindApi.class).fetchDiscover(ScreenUtils.getImgResolution(context),module, String.valueOf(pageNum),String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response ->
                        handleRecommendResponse(view,response), error ->
                        handleRecommendError(view,error));


        compositeDisposable.add(disposable);
    }

    private static void handleRecommendResponse(FindListView view,Response response) throws Exception {
        if (response.isSuccess()) {
            // The data is cast to FindListBean and only its list is passed on.
            view.showContentData(((FindListBean) response.getData()).getList());
        } else {
            view.getNetFail();
        }
    }

    private static void handleRecommendError(FindListView view,Throwable error) throws Exception {
        view.getNetFail();
    }
}

package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.main.view.ChildInfoView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * Both loads share one ChildInfoView. The first argument of getNetFail identifies the failed
 * request: 2 for loadDefault, 3 for loadIndex. These codes must stay matched to what the view
 * checks.
 */
public class IndexPresenter extends BasePresenter {

    private ChildInfoView view;

    public IndexPresenter(ChildInfoView view) {
        this.view = view;
    }

    /**
     * getDefault takes no method-name argument, unlike getIndex.
     */
    public void loadDefault() {
        d.a.c.c_2 disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .getDefault()
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((d.a.f.g_2<Response>) response -> onDefaultResult(response),
                        (d.a.f.g_2<Throwable>) throwable -> onDefaultError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * On failure the server message goes with code 2. A transport error sends the same code with
     * "".
     */
    private void onDefaultResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onMiliLoaded(response);
        } else {
            view.getNetFail(2, response.getMsg());
        }
    }

    private void onDefaultError(Throwable throwable) throws Exception {
        view.getNetFail(2, "");
    }


    /**
     * 获取孩子身份信息
     */
    public void loadIndex(String createUid) {
        d.a.c.c_2 disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .getIndex("getIndex", createUid)
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((d.a.f.g_2<Response>) response -> onIndexResult(response),
                        (d.a.f.g_2<Throwable>) throwable -> onIndexError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * Same pattern with code 3: the server message on failure, "" on a transport error.
     */
    private void onIndexResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onChildInfoLoaded(response);
        } else {
            view.getNetFail(3, response.getMsg());
        }
    }

    private void onIndexError(Throwable throwable) throws Exception {
        view.getNetFail(3, "");
    }

}

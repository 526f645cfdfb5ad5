/*
 * Fetches the parent-side flower data for one student and hands it to a RedFlowerView. The request
 * uses the "parentNewProcessList" action and is unwrapped through ResponseTransformer. It then
 * runs on the inherited schedulers, and its subscription is added to the inherited
 * compositeDisposable so it can be disposed with the presenter's others.
 */
package com.belneren.mexue.redflower.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.redflower.api.EvaluationApi;
import com.belneren.mexue.redflower.bean.RedFlowerResponse;
import com.belneren.mexue.redflower.view.RedFlowerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ParentProcessPresenter extends BasePresenter {

    private RedFlowerView view;

    public ParentProcessPresenter(RedFlowerView view) {
        this.view = view;
    }

    /**
     * studentId is the only value sent besides the action name.
     */
    public void loadParentProcessList(String studentId) {

        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(EvaluationApi.class)
                .fetchRedFlower("parentNewProcessList", studentId)
                .compose(ResponseTransformer.<Response<RedFlowerResponse>>handleResult())
                .compose(schedulerProvider.<Response<RedFlowerResponse>>applySchedulers())
                .subscribe(new Consumer<Response<RedFlowerResponse>>() {
                    @Override
                    public void accept(Response<RedFlowerResponse> response) throws Exception {
                        onParentProcessResult(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onParentProcessError(throwable);
                    }
                });

        compositeDisposable.add(disposable);

    }

    private void onParentProcessResult(Response<RedFlowerResponse> response) throws Exception {

        // A success flag without data is reported as a failure, and the response's server message
        // is passed to getNetFail.
        if (response.isSuccess() && response.getData() != null) {
            view.showRedFlower(response.getData());
        } else {
            view.getNetFail(response.getMsg());

        }
    }

    private void onParentProcessError(Throwable throwable) throws Exception {
        // A stream error carries no Response, so the view gets the no-argument getNetFail and no
        // message.
        view.getNetFail();
    }
}

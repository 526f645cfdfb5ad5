/*
 * Loads the reminder comment list and posts a new process comment for a FlowerRemindPointsView.
 * Both calls build an EvaluationApi request, unwrap it through ResponseTransformer, apply the
 * inherited schedulers, and subscribe with handlers that call back into the view. Each
 * subscription is added to the inherited compositeDisposable. A reply counts as usable only when
 * it reports success and carries the data the view needs. Otherwise the server message goes to
 * getNetFail, and stream errors call getNetFail with no arguments.
 */
package com.belneren.mexue.redflower.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.main.bean.FlowerRemindPointsResponse;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.redflower.api.EvaluationApi;
import com.belneren.mexue.redflower.view.FlowerRemindPointsView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FlowerRemindPointPresenter extends BasePresenter {

    private FlowerRemindPointsView view;

    public FlowerRemindPointPresenter(FlowerRemindPointsView view) {
        this.view = view;
    }

    /**
     * Sends nothing but the "processCommentList" action name.
     */
    public void loadCommentList() {

        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(EvaluationApi.class)
                .fetchRemindPoints("processCommentList")
                .compose(ResponseTransformer.<Response<FlowerRemindPointsResponse>>handleResult())
                .compose(schedulerProvider.<Response<FlowerRemindPointsResponse>>applySchedulers())
                .subscribe(new Consumer<Response<FlowerRemindPointsResponse>>() {
                    @Override
                    public void accept(Response<FlowerRemindPointsResponse> response) throws Exception {
                        onCommentListResult(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        onCommentListError(error);
                    }
                });

        compositeDisposable.add(disposable);

    }

    private void onCommentListResult(Response<FlowerRemindPointsResponse> response) throws Exception {

        // Both the data and its inner result must be non-null, because the view receives the inner
        // FlowerRemindPointsResult rather than the whole response.
        if (response.isSuccess() && response.getData() != null && response.getData().getResult() != null) {
            view.showRemindPoints(response.getData().getResult());
        } else {
            view.getNetFail(response.getMsg());
        }

    }

    private void onCommentListError(Throwable error) throws Exception {
        view.getNetFail();
    }

    /**
     * 添加评语
     */
    public void addProcessComment(String processId, String evalId, String content, String voice, String imgUrls) {

        // processId, evalId, content, voice and imgUrls are passed through unchanged under the
        // "addProcessComment" action. imgUrls is a single String, not a list.
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(EvaluationApi.class)
                .sendEvaluation("addProcessComment", processId, evalId, content, voice, imgUrls)
                .compose(ResponseTransformer.<Response<EmptyBean>>handleResult())
                .compose(schedulerProvider.<Response<EmptyBean>>applySchedulers())
                .subscribe(new Consumer<Response<EmptyBean>>() {
                    @Override
                    public void accept(Response<EmptyBean> response) throws Exception {
                        onAddCommentResult(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        onAddCommentError(error);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private void onAddCommentResult(Response<EmptyBean> response) throws Exception {

        // Only the success flag is checked, because the reply body is an EmptyBean.
        if (response.isSuccess()) {
            view.showAddCommentResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }

    }

    private void onAddCommentError(Throwable error) throws Exception {
        view.getNetFail();
    }

}

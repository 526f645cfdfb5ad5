/*
 * Runs three EvaluationApi requests for one FlowerRemindView: a page of the newest process list, a
 * quick integral send, and a feedback submission. Each request builds an RxJava chain that unwraps
 * the reply through ResponseTransformer and applies the inherited schedulers. Success and error
 * then go to private handlers that call back into the view. Every subscription is added to the
 * inherited compositeDisposable, so all pending requests can be disposed together. Failures reach
 * the view through getNetFail, with the server message when a Response arrived and with no
 * arguments when the stream itself errored.
 */
package com.belneren.mexue.redflower.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.redflower.api.EvaluationApi;
import com.belneren.mexue.redflower.bean.FlowerRemindResponse;
import com.belneren.mexue.redflower.view.FlowerRemindView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FlowerProcessPresenter extends BasePresenter {

    /**
     * Set once in the constructor and used by every handler to deliver results.
     */
    private FlowerRemindView view;

    public FlowerProcessPresenter(FlowerRemindView view) {
        this.view = view;
    }

    /**
     * page and processState are sent as strings, and the page size is fixed at 10. For example,
     * page 2 with state 1 sends "2", then the school and student ids, then "1" and "10".
     */
    public void loadNewProcessList(int page, String schoolId, String studentId, int processState) {

        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(EvaluationApi.class)
                .fetchFlowerRemind("findNewProcessList", String.valueOf(page), schoolId, studentId, String.valueOf(processState),String.valueOf(10) )
                .compose(ResponseTransformer.<Response<FlowerRemindResponse>>handleResult())
                .compose(schedulerProvider.<Response<FlowerRemindResponse>>applySchedulers())
                .subscribe(new Consumer<Response<FlowerRemindResponse>>() {
                    @Override
                    public void accept(Response<FlowerRemindResponse> response) throws Exception {
                        onNewProcessListResult(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        onNewProcessListError(error);
                    }
                });

        compositeDisposable.add(disposable);
    }

    private void onNewProcessListResult(Response<FlowerRemindResponse> response) throws Exception {

        // A successful reply with null data is treated as a failure and reported with the server
        // message.
        if (response.isSuccess() && response.getData() != null) {
            view.showNewProcessList(response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }

    }

    private void onNewProcessListError(Throwable error) throws Exception {
        // A stream error has no Response to read a message from, so the no-argument overload is
        // used.
        view.getNetFail();
    }


    /**
     * Sends processId, content, tagId and tagName under the "quickSendIntegral" action. The reply
     * body is an EmptyBean, so only its success flag is checked.
     */
    public void quickSendIntegral(String processId, String content, String tagId, String tagName) {

        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(EvaluationApi.class)
                .addIntegral("quickSendIntegral", processId, content, tagId, tagName)
                .compose(ResponseTransformer.<Response<EmptyBean>>handleResult())
                .compose(schedulerProvider.<Response<EmptyBean>>applySchedulers())
                .subscribe(new Consumer<Response<EmptyBean>>() {
                    @Override
                    public void accept(Response<EmptyBean> response) throws Exception {
                        onQuickSendResult(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        onQuickSendError(error);
                    }
                });

        compositeDisposable.add(disposable);

    }

    private void onQuickSendResult(Response<EmptyBean> response) throws Exception {

        if (response.isSuccess()) {
            view.showFeedbackResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }

    }

    private void onQuickSendError(Throwable error) throws Exception {
        view.getNetFail();
    }


    /**
     * Submits the feed text for one process under the "feedback" action. Like the other calls, it
     * returns at once and reports through the view later.
     */
    public void sendFeedback(String processId, String feed) {

            NetWorkManager.getInstance();
            Disposable disposable = NetWorkManager.getRestAPI(EvaluationApi.class)
                    .submitGrowthContent("feedback", processId, feed)
                    .compose(ResponseTransformer.<Response<EmptyBean>>handleResult())
                    .compose(schedulerProvider.<Response<EmptyBean>>applySchedulers())
                    .subscribe(new Consumer<Response<EmptyBean>>() {
                        @Override
                        public void accept(Response<EmptyBean> response) throws Exception {
                            onFeedbackResult(response);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            onFeedbackError(error);
                        }
                    });

            compositeDisposable.add(disposable);

    }

    private void onFeedbackResult(Response<EmptyBean> response) throws Exception {

        if (response.isSuccess()) {
            view.showQuickSendResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }

    }

    private void onFeedbackError(Throwable error) throws Exception {
        view.getNetFail();
    }

}

/*
 * Sends the write actions on a growth entry to the growth comment API and routes each reply to a
 * GrowthCommentView: like, comment, remove, report and remove-comment. Every public method follows
 * the same path: one request tagged with an action string, the shared result transformer and
 * schedulers, then a response handler and an error handler. Each subscription is added to the
 * inherited compositeDisposable. The response handlers check isSuccess and send the server message
 * to getNetFail(String) when it is false. The delete reply goes to onCommentAdded and the report
 * reply to onCommentCanceled.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthCommentApi;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.main.view.GrowthCommentView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class GrowthCommentPresenter extends BasePresenter {
    private GrowthCommentView view;

    public GrowthCommentPresenter(GrowthCommentView view) {
        this.view = view;
    }

    /**
     * Likes the growth item growthId; parisId is passed through unchanged as the API's third
     * argument after the "like" action.
     */
    public void likeComment(String growthId, String parisId) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class)
                .praiseGrowth("like", growthId, parisId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onLikeResponse, this::onLikeError);
        compositeDisposable.add(disposable);
    }

    /**
     * On success the whole Response goes to onPraiseLoaded; otherwise the server message goes to
     * getNetFail(String).
     */
    private void onLikeResponse(Response taItem) throws Exception {
        if (taItem.isSuccess()) {
            view.onPraiseLoaded(taItem);
        } else {
            view.getNetFail(taItem.getMsg());
        }

    }

    /**
     * Thrown errors call getNetFail with an empty string rather than the no-argument form the
     * other error handlers in this class use.
     */
    private void onLikeError(Throwable throwable) throws Exception {
        view.getNetFail("");
    }

    public void addComment(String growthId, String studentId,
                           String content, String replayId, String userId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class)
                .addComment("comment", growthId, studentId,
                        content, replayId, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onCommentResponse, this::onCommentError);
        compositeDisposable.add(disposable);
    }

    /**
     * Needs both a success flag and a non-null payload. The payload is cast to
     * GrowthCommentPraiseBean, so the server must return that type for the "comment" action. A
     * success with null data is still reported through getNetFail with its message.
     */
    private void onCommentResponse(Response data) throws Exception {
        if (data.isSuccess() && data.getData() != null) {
            view.onPraiseSuccess((GrowthCommentPraiseBean) data.getData());
        } else {
            view.getNetFail(data.getMsg());
        }

    }

    private void onCommentError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    public void deleteComment(String itemId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class)
                .removeGrowth("remove", itemId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onDeleteResponse, this::onDeleteError);
        compositeDisposable.add(disposable);
    }

    /**
     * A successful remove is delivered through onCommentAdded with the full Response.
     */
    private void onDeleteResponse(Response data) throws Exception {
        if (data.isSuccess()) {
            view.onCommentAdded(data);
        } else {
            view.getNetFail(data.getMsg());
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    public void reportStudent(String growthId, String replyUserId,
                              String reason, String other, String userId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class)
                .reportGrowth("studentreport", growthId, replyUserId, reason, other, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onReportStudentResponse, this::onReportStudentError);
        compositeDisposable.add(disposable);
    }

    /**
     * A successful report is delivered through onCommentCanceled with the full Response.
     */
    private void onReportStudentResponse(Response data) throws Exception {
        if (data.isSuccess()) {
            view.onCommentCanceled(data);
        } else {
            view.getNetFail(data.getMsg());
        }
    }

    private void onReportStudentError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    public void removeComment(String commentId, String userId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthCommentApi.class)
                .deleteComment("removeComment", commentId, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onRemoveCommentResponse, this::onRemoveCommentError);
        compositeDisposable.add(disposable);
    }

    /**
     * A successful comment removal reaches onCommentRemoved; a failure reaches getNetFail with the
     * server message.
     */
    private void onRemoveCommentResponse(Response data) throws Exception {
        if (data.isSuccess()) {
            view.onCommentRemoved(data);
        } else {
            view.getNetFail(data.getMsg());
        }
    }

    private void onRemoveCommentError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

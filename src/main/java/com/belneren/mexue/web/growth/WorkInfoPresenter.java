/*
 * Backs a single work's screen with three independent OpusActivityApi requests: loading the work's
 * details, saving an edited work with its image name, title and content, and casting a vote of a
 * given type. Each request goes through the same result and scheduler transformers and is kept in
 * the inherited compositeDisposable. Results reach a UserWorkInfoView on separate callbacks:
 * onUserWorkInfo, onSubmitResult and onCancelResult. Every unsuccessful response goes to
 * getNetFail with its message, and every thrown error goes to getNetFail without one, so that
 * failure call does not show which request failed.
 */
package com.belneren.mexue.web.growth;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.web.api.OpusActivityApi;
import com.belneren.mexue.web.view.UserWorkInfoView;

import io.reactivex.disposables.Disposable;

public class WorkInfoPresenter extends BasePresenter {

  private UserWorkInfoView view;

  public WorkInfoPresenter(UserWorkInfoView view) {
    this.view = view;
  }

  public void loadWorkInfo(String userId, String orgId, String workId) {
    Disposable disposable =
        NetWorkManager.getRestAPI(OpusActivityApi.class).fetchUserWorkInfo("getWorkInfo", userId, orgId, workId)
            .compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(this::onWorkInfoLoaded, this::onWorkInfoError);
    compositeDisposable.add(disposable);
  }

  private void onWorkInfoLoaded(Response response) throws Exception {
    if (response.isSuccess()) {
      view.onUserWorkInfo(response);
    } else {
      view.getNetFail(response.getMsg());
    }
  }

  private void onWorkInfoError(Throwable e) throws Exception {
    view.getNetFail();
  }

  /**
   * orgId comes last here and is passed last to saveOpusWork, after content.
   */
  public void saveWorkInfo(String userId, String workId, String imageName, String title,
      String content, String orgId) {
    Disposable disposable =
        NetWorkManager.getRestAPI(OpusActivityApi.class)
            .saveOpusWork("saveWorkInfo", userId, workId, imageName, title, content, orgId)
            .compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(this::onSaveResult, this::onSaveError);
    compositeDisposable.add(disposable);
  }

  private void onSaveResult(Response response) throws Exception {
    if (response.isSuccess()) {
      view.onSubmitResult(response);
    } else {
      view.getNetFail(response.getMsg());
    }
  }

  private void onSaveError(Throwable e) throws Exception {
    view.getNetFail();
  }

  /**
   * Sent through saveSignUpOpus with the vote action; the outcome arrives on onCancelResult
   * whatever type is given.
   */
  public void vote(String userId, String type, String workId) {
    Disposable disposable =
        NetWorkManager.getRestAPI(OpusActivityApi.class).saveSignUpOpus("vote", userId, type, workId)
            .compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(this::onVoteResult, this::onVoteError);
    compositeDisposable.add(disposable);
  }

  private void onVoteResult(Response response) throws Exception {
    if (response.isSuccess()) {
      view.onCancelResult(response);
    } else {
      view.getNetFail(response.getMsg());
    }
  }

  private void onVoteError(Throwable e) throws Exception {
    view.getNetFail();
  }
}

/*
 * Requests the opus list for one activity id and reports back to a HandCopyListView. The response
 * first passes through the shared result and scheduler transformers. A successful response goes to
 * onHandCopyList, an unsuccessful one goes to getNetFail with its message, and a thrown error goes
 * to getNetFail without one.
 */
package com.belneren.mexue.web.growth;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.web.api.OpusActivityApi;
import com.belneren.mexue.web.view.HandCopyListView;

import io.reactivex.disposables.Disposable;

public class OpusListPresenter extends BasePresenter {

  private HandCopyListView view;

  public OpusListPresenter(HandCopyListView view) {
    this.view = view;
  }

  public void loadOpusList(String activityId) {
    Disposable disposable =
        NetWorkManager.getRestAPI(OpusActivityApi.class).fetchHandCopyList("getMyOpusList", activityId)
            .compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(this::onOpusListResult, this::onOpusListError);
    // The subscription is kept in the inherited compositeDisposable, alongside the presenter's
    // other subscriptions.
    compositeDisposable.add(disposable);
  }

  private void onOpusListResult(Response response) throws Exception {
    if (response.isSuccess()) {
      view.onHandCopyList(response);
    } else {
      view.getNetFail(response.getMsg());
    }
  }

  private void onOpusListError(Throwable e) throws Exception {
    view.getNetFail();
  }
}

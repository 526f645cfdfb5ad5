/*
 * Sends a saveNotPages request to GrowthEvaluateApi with the user, org and child ids and an ids
 * string, and has no view to report to. The request runs through the same result and scheduler
 * transformers as the other presenters. Both callbacks are static, so nothing on the presenter
 * instance is touched when the answer arrives.
 */
package com.belneren.mexue.web.growth;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.web.api.GrowthEvaluateApi;

import io.reactivex.disposables.Disposable;

public class SaveNotPagesPresenter extends BasePresenter {

  public void saveNotPages(String userId, String orgId, String childId, String ids) {
    Disposable disposable =
        NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
            .saveGrowthPages("saveNotPages", userId, orgId, childId, ids)
            .compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(SaveNotPagesPresenter::onSaveNotPagesResult, SaveNotPagesPresenter::onSaveNotPagesError);
    compositeDisposable.add(disposable);
  }

  /**
   * A successful response only has its data read; nothing is stored or shown, and nothing happens
   * for an unsuccessful one.
   */
  private static void onSaveNotPagesResult(Response response) throws Exception {
    if (response.isSuccess()) {
      response.getData();
    }
  }

  private static void onSaveNotPagesError(Throwable e) throws Exception {
    // Failures are ignored.
  }
}

/*
 * Loads the reasons offered when deleting a growth state and shows them on a DeleteReasonsView.
 * loadDeleteReasons calls getReportReasons with the name deleteGrowthStateReasons, applies the
 * shared result transform and schedulers, and keeps the subscription in compositeDisposable.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.api.ReportApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.ReportReasonResponse;
import com.belneren.mexue.callback.DeleteReasonsView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * <p>业务:举报原因的获取</p>
 */

public class DeleteReasonsPresenter extends BasePresenter {
    private DeleteReasonsView view;

    public DeleteReasonsPresenter(DeleteReasonsView view) {
        this.view = view;
    }

    public void loadDeleteReasons() {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(ReportApi.class)
        .getReportReasons("deleteGrowthStateReasons")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onDeleteReasonsLoaded(response), throwable -> onDeleteReasonsError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onDeleteReasonsLoaded(Response response) throws Exception {
        // The view is called only when the response succeeded, its data is present, and the result
        // list is non-null and non-empty. In every other case nothing happens, so the view keeps
        // what it already showed.
        if (response.isSuccess() && response.getData() != null) {
            if (((ReportReasonResponse)response.getData()).getResult() != null
                    && ((ReportReasonResponse) response.getData()).getResult().size() > 0) {
                view.showDeleteReasons(((ReportReasonResponse)response.getData()).getResult());
            }
        }
    }

    // Failures are ignored.
    private static void onDeleteReasonsError(Throwable throwable) throws Exception {

    }
}

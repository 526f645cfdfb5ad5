/*
 * Loads the growth medal rules through GrowthApi and passes them to a HonorRuleView. The request
 * goes through ResponseTransformer.handleResult and the inherited schedulers. Success reaches
 * onHonorRule and any error reaches getNetFail with an empty message. The subscription joins the
 * inherited compositeDisposable so it can be disposed with the presenter's other work.
 */
package com.belneren.mexue.growth.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.growth.api.GrowthApi;
import com.belneren.mexue.growth.view.HonorRuleView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GrowthMedalPresenter extends BasePresenter {
    private HonorRuleView view;

    public GrowthMedalPresenter(HonorRuleView view) {
        super();
        this.view = view;
    }

    public void loadMedalRule() {
        // A fixed value passed as the first argument of fetchHonorRules, so every call asks for
        // the same rule set.
        String uri = "findGrowthMedalRule";
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class).fetchHonorRules(uri)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> handleResponse(response),
                        (Consumer<Throwable>) throwable -> handleError(throwable)
                );
        compositeDisposable.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        view.onHonorRule(response);
    }

    /**
     * The error itself is dropped; the view only learns that the request failed.
     */
    private void handleError(Throwable e) throws Exception {
        view.getNetFail("");
    }
}

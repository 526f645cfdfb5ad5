/*
 * Runs two independent requests for a MyMedalView: loadMedal fetches a student's medals and
 * loadStarResult fetches the star counts for a term. Each one applies
 * ResponseTransformer.handleResult and the inherited schedulers, uses its own success handler, and
 * adds its subscription to the inherited compositeDisposable. Nothing orders the two calls, so
 * their results may reach the view in either order. The two error paths differ: medal errors call
 * getNetFail with an empty string, while star errors call the no-argument getNetFail.
 */
package com.belneren.mexue.growth.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.growth.api.GrowthApi;
import com.belneren.mexue.growth.view.MyMedalView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MedalStarPresenter extends BasePresenter {
    private MyMedalView view;

    public MedalStarPresenter(MyMedalView view) {
        super();
        this.view = view;
    }

    /**
     * The endpoint value "mymedal" is fixed; only studentUserId varies between calls.
     */
    public void loadMedal(String studentUserId) {
        String uri = "mymedal";
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class).fetchMyMedals(uri,studentUserId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> handleMedalResponse(response),
                        (Consumer<Throwable>) throwable -> handleError2(throwable)
                );
        compositeDisposable.add(disposable);
    }

    private void handleMedalResponse(Response response) throws Exception {
        view.onMedal(response);
    }

    /**
     * Error handler for the medal request only; it passes an empty message.
     */
    private void handleError2(Throwable e) throws Exception {
        view.getNetFail("");
    }

    /**
     * termId is forwarded unchanged along with the fixed value "getStudentTermStar".
     */
    public void loadStarResult(String termId) {
        String uri = "getStudentTermStar";
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class).starGrowth(uri, termId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> handleStarResponse(response),
                        (Consumer<Throwable>) throwable -> handleError(throwable)
                );
        compositeDisposable.add(disposable);
    }

    private void handleStarResponse(Response response) throws Exception {
        view.onStarResult(response);
    }

    /**
     * Error handler for the star request; it uses the no-argument getNetFail, unlike the medal
     * path.
     */
    private void handleError(Throwable e) throws Exception {
        view.getNetFail();
    }
}

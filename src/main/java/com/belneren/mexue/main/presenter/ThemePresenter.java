/*
 * Loads contact data with the action "findThemeByChildId" from the school API and hands the reply,
 * or an error code, to a ThemeView. The request runs through the shared result transformer and
 * schedulers, and its subscription joins the inherited compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.bean.IndividualContactsBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class ThemePresenter extends BasePresenter {

    ThemeView view;

    public ThemePresenter(ThemeView view) {
        this.view = view;
    }

    public void loadTheme() {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(SchoolApi.class)
                .fetchIndividualContacts("findThemeByChildId")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onThemeResponse, this::onThemeError);
        compositeDisposable.add(disposable);
    }

    private void onThemeResponse(Response data) throws Exception {
        view.showTheme(data);
    }

    /**
     * The cast assumes every error reaching this handler is an ApiException; only its code string
     * goes to the view.
     */
    private void onThemeError(Throwable throwable) throws Exception {
        ApiException apiException = (ApiException) throwable;
        view.showError(apiException.getCode());
    }

    /**
     * Implemented by the hosting screen: showTheme receives the full typed Response, and showError
     * receives a code string.
     */
    public interface ThemeView {
        void showTheme(Response<IndividualContactsBean> individualContactsBeanResponse);

        void showError(String code);
    }
}

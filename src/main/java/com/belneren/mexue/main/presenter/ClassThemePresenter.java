/*
 * Requests one page of class themes ("getClassThemeList") from SchoolApi and reports to the nested
 * ClassThemeView. The page number and page size are converted to strings for the request, so
 * loadClassThemes(2, 20) sends "2" and "20". Whatever Response comes back is handed to showThemes
 * without an isSuccess check, so the view must inspect it itself. Errors are reported through
 * showError.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.bean.ContactsBookThemeListBean;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 用户班级主题
 */

public class ClassThemePresenter extends BasePresenter {

    ClassThemeView view;

    public ClassThemePresenter(ClassThemeView view) {
        this.view = view;
    }

    /**
     * 班级主题信息
     */
    public void loadClassThemes(int pager, int pageSize) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class).fetchContactsThemes("getClassThemeList", String.valueOf(pager), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onClassThemesResult(response),
                        (Consumer<Throwable>) throwable -> onClassThemesError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onClassThemesResult(Response response) throws Exception {
        view.showThemes(response);
    }

    private void onClassThemesError(Throwable throwable) throws Exception {
        // The handler relies on every error reaching it being an ApiException; the view receives
        // its getCode string, not a message.
        view.showError(((ApiException) throwable).getCode());
    }

    public interface ClassThemeView {

        void showThemes(Response<ContactsBookThemeListBean> response);

        void showError(String error);
    }
}

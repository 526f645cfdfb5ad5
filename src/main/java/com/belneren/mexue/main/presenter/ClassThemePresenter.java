package com.belneren.mexue.main.presenter;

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
        d.a.c.c_2 disposable = NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class).getClassThemeList("getClassThemeList", String.valueOf(pager), String.valueOf(pageSize))
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((d.a.f.g_2<Response>) response -> onClassThemesResult(response),
                        (d.a.f.g_2<Throwable>) throwable -> onClassThemesError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * The whole response goes to showThemes without an isSuccess check.
     */
    private void onClassThemesResult(Response response) throws Exception {
        view.showThemes(response);
    }

    private void onClassThemesError(Throwable throwable) throws Exception {
        view.showError(((ApiException) throwable).getCode());
    }

    /**
     * The callback contract for this presenter. showError receives a code string, not a display
     * message.
     */
    public interface ClassThemeView {

        void showThemes(Response<ContactsBookThemeListBean> response);

        void showError(String error);
    }
}

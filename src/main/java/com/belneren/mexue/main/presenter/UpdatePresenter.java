/*
 * Checks for a newer app version ("checkUpdate", "parent") via MineApi and reports to an
 * AppUpdateView. A mode argument decides whether an unsuccessful check is reported to the user.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.AppUpData;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.view.AppUpdateView;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 自动更新
 */

public class UpdatePresenter extends BasePresenter {

    private AppUpdateView view;
    /**
     * MODE_SILENT and MODE_PROMPT are the values checkUpdate expects; only 1, which is
     * MODE_PROMPT, changes behavior.
     */
    public static final int MODE_SILENT = 0;
    public static final int MODE_PROMPT = 1;

    public UpdatePresenter(AppUpdateView view) {
        this.view = view;
    }

    public void checkUpdate(final int mode) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(MineApi.class).getVersionInfo("checkUpdate", "parent")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) appUpDataBaseResponse -> onUpdateResult(mode, appUpDataBaseResponse),
                        (Consumer<Throwable>) throwable -> onUpdateError(throwable));
        compositeDisposable.add(disposable);
    }

    /**
     * With MODE_PROMPT, an unsuccessful response shows already_new_version through getNetFail;
     * with MODE_SILENT or any other value it is ignored. A successful response always goes to
     * onAppUpdateLoaded, and a stream error always calls getNetFail(), whatever the mode.
     */
    private void onUpdateResult(int mode, Response response) throws Exception {
        if (response.isSuccess()) {
            view.onAppUpdateLoaded((AppUpData) response.getData());
        } else if (1 == mode) {
            view.getNetFail(R.string.already_new_version);
        }
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}

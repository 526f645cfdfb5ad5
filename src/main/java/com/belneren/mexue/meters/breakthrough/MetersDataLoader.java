/*
 * Fetches meters data over the network through three request methods that are all built the same
 * way. Each gets the MetersApi REST interface from NetWorkManager, passes the stream through
 * ResponseTransformer.handleResult and then ThreadSchedulers.applySchedulers, and subscribes with
 * a static success handler and a static error handler. Each subscription is added to the inherited
 * compositeDisposable. Success handlers cast the response data to the type the callback expects,
 * and they send a non-success response down the failure path.
 */
package com.belneren.mexue.meters.breakthrough;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.meters.api.MetersApi;
import com.belneren.mexue.meters.bean.GetBreakThroughListResult;
import com.belneren.mexue.meters.bean.OpenCheckpointResult;
import com.belneren.mexue.meters.bean.MetersUserInfo;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @description: 加载breakthrough相关信息
 *
 */
public class MetersDataLoader extends BasePresenter {

    /**
     * Shared by checkOpenPermission and loadUserInfo, so a single onError receives failures from
     * both requests and cannot tell which request failed.
     */
    public interface MetersInfoCallback {
        void onPermissionLoaded(OpenCheckpointResult permission);

        void onUserInfoLoaded(MetersUserInfo userInfo);

        void onError(String errorMsg);
    }

    /**
     * Unlike MetersInfoCallback, failures here carry no message: a non-success response and a
     * stream error both end in getNetFail.
     */
    public interface BreakThroughListCallback extends NetFailCallback {
        void onBreakThroughListLoaded(GetBreakThroughListResult getBreakThroughListResult);
    }

    public void checkOpenPermission(MetersInfoCallback callback) {
        Disposable disposable =
                NetWorkManager.getInstance().getRestAPI(MetersApi.class)
                        .getMathSceneList()
                        .compose(ResponseTransformer.handleResult())
                        .compose(ThreadSchedulers.applySchedulers())
                        .subscribe(
                                (Consumer<Response>) response -> handleOpenPermission(callback, response),
                                (Consumer<Throwable>) throwable -> handleOpenPermissionError(callback, throwable)
                        );
        // Added to compositeDisposable so that disposing that container also cancels this request
        // and its pending callback.
        compositeDisposable.add(disposable);
    }

    private static void handleOpenPermission(
            MetersInfoCallback callback,
            Response response
    ) throws Exception {
        // A response that arrives with isSuccess false is reported with its server message instead
        // of data.
        if (response.isSuccess()) {
            callback.onPermissionLoaded((OpenCheckpointResult) response.getData());
        } else {
            callback.onError(response.getMsg());
        }
    }

    private static void handleOpenPermissionError(
            MetersInfoCallback callback,
            Throwable throwable
    ) throws Exception {
        // Casts the error to ApiException and forwards only its message; handleUserInfoError
        // follows the same pattern.
        callback.onError(((ApiException) throwable).getMessage());
    }

    /**
     * from is sent as its decimal string, so 3 becomes "3"; results and failures arrive on the
     * same MetersInfoCallback type used by checkOpenPermission.
     */
    public void loadUserInfo(int from, MetersInfoCallback callback) {
        Disposable disposable =
                NetWorkManager.getInstance().getRestAPI(MetersApi.class)
                        .getStudentHomeworkList(String.valueOf(from))
                        .compose(ResponseTransformer.handleResult())
                        .compose(ThreadSchedulers.applySchedulers())
                        .subscribe(
                                (Consumer<Response>) response -> handleUserInfo(callback, response),
                                (Consumer<Throwable>) throwable -> handleUserInfoError(callback, throwable)
                        );
        compositeDisposable.add(disposable);
    }

    private static void handleUserInfo(MetersInfoCallback callback, Response response)
            throws Exception {
        if (response.isSuccess()) {
            callback.onUserInfoLoaded((MetersUserInfo) response.getData());
        } else {
            callback.onError(response.getMsg());
        }
    }

    private static void handleUserInfoError(
            MetersInfoCallback callback,
            Throwable throwable
    ) throws Exception {
        callback.onError(((ApiException) throwable).getMessage());
    }

    /**
     * The first request argument is always the fixed text getBreakThroughList, and only actName
     * varies between calls.
     */
    public void loadBreakThroughList(String actName, BreakThroughListCallback callback) {
        Disposable disposable =
                NetWorkManager.getInstance().getRestAPI(MetersApi.class)
                        .getBreakThroughList("getBreakThroughList", actName)
                        .compose(ResponseTransformer.handleResult())
                        .compose(ThreadSchedulers.applySchedulers())
                        .subscribe(
                                (Consumer<Response>) response -> handleBreakThroughList(callback, response),
                                (Consumer<Throwable>) throwable -> handleBreakThroughListError(callback, throwable)
                        );
        compositeDisposable.add(disposable);
    }

    private static void handleBreakThroughList(
            BreakThroughListCallback callback,
            Response response
    ) throws Exception {
        if (response.isSuccess()) {
            callback.onBreakThroughListLoaded((GetBreakThroughListResult) response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void handleBreakThroughListError(
            BreakThroughListCallback callback,
            Throwable throwable) throws Exception {
        callback.getNetFail();
    }
}

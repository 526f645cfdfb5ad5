/*
 * Serves two RelationView requests: loading a list through MineInfoApi.updateRelation with the
 * fixed "parentTypeList" argument, and saving a choice through updateUserInfo. Both forward the
 * raw Response without checking its code. Both turn any stream error into getNetFail carrying the
 * R.string.net_error text, read through SampleApplicationLike.mContext. The two calls share only
 * the view and the inherited compositeDisposable.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.RelationView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.tinker.SampleApplicationLike;

import io.reactivex.disposables.Disposable;

public class ParentTypePresenter extends BasePresenter {
    private RelationView view;

    public ParentTypePresenter(RelationView view) {
        this.view = view;
    }
    /**
     * Takes no parameters, so every load sends the same fixed request.
     */
    public void loadParentTypes(){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).updateRelation("parentTypeList")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleTypeResponse(response);

                }, throwable -> {
                    handleTypeError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The Response goes to onRelationResult whatever its code.
     */
    private void handleTypeResponse(Response response) throws Exception {
        view.onRelationResult(response);
    }

    /**
     * The message is looked up at error time through the static mContext, so that context must
     * already be set before an error can arrive.
     */
    private void handleTypeError(Throwable throwable) throws Exception {
        view.getNetFail(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }

    /**
     * userId, type and userName go to updateUserInfo in that order.
     */
    public void saveParentType(String userId,String type,String userName){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).updateUserInfo(userId,type,userName)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleSaveTypeResponse(response);

                }, throwable -> {
                    handleSaveTypeError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The save result goes to onRelationEmptyResult, a separate callback from the list result, so
     * the view can tell the two replies apart.
     */
    private void handleSaveTypeResponse(Response response) throws Exception {
        view.onRelationEmptyResult(response);
    }

    /**
     * Uses the same net_error text as the list load.
     */
    private void handleSaveTypeError(Throwable throwable) throws Exception {
        view.getNetFail(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }
}

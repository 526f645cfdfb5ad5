/*
 * Saves edited child details for the current student and reports to the nested SaveChildInfoView.
 * saveChildInfo reads the student id and gender from UserInformation and combines them with the
 * given name, birth and height in one modifyStudent call. The subscription is kept in
 * compositeDisposable.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.UserInformation;

/**
 * <p>业务:保存孩子的信息</p>
 */

public class SaveChildInfoPresenter extends BasePresenter {

    private SaveChildInfoView view;

    public SaveChildInfoPresenter(SaveChildInfoView view) {
        this.view = view;
    }

    public void saveChildInfo(String name,String birth,String height) {
        // id and gender are read from UserInformation at call time, not taken from the caller, so
        // they must already be stored there before saving.
        String id = UserInformation.getInstance().getStudentId();
        String gender = UserInformation.getInstance().getChildGender();
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .modifyStudent(id,name,birth,gender,height)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onChildInfoSaved(response), throwable -> onChildInfoError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onChildInfoSaved(Response response) throws Exception {
        view.onChildInfoData(response);
    }

    private void onChildInfoError(Throwable throwable) throws Exception {
        // The error is treated as an ApiException; only its code string is passed to
        // onChildInfoFail.
        ApiException exception = (ApiException) throwable;
        view.onChildInfoFail(exception.getCode());
    }

    public interface SaveChildInfoView {
        /**
         * The success callback takes Response<Object>, while the handler passes a raw Response.
         */
        void onChildInfoData(Response<Object> response);
        void onChildInfoFail(String code);
    }
}

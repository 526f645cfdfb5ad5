/*
 * Submits edited student details to the server. When the server answers with code "0", it reports
 * a caller-supplied count back to a CountView; otherwise it forwards the server message or a plain
 * network-failure signal.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.CountView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class FormSubmitPresenter2 extends BasePresenter {
    private CountView view;

    public FormSubmitPresenter2(CountView view) {
        this.view = view;
    }

    public void submitForm(final int count, String childName,String schoolName,String className,String classTeacherName,String classId) {
        // count is not sent to the server; the lambda captures it so the result handler can echo
        // it back, e.g. submitForm(3, ...) leads to showCount(3) on success.
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class)
                .modifyStudent(childName,schoolName,className,classTeacherName,classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onSubmitResult(count, response),this::onSubmitError));
    }

    /**
     * 提交结果
     */
    private void onSubmitResult(final int count, final Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showCount(count);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * 提交失败
     */
    private void onSubmitError(Throwable e) throws Exception{
        // Uses the argument-less getNetFail, unlike the message overload used for a non-zero code.
        view.getNetFail();
    }
}

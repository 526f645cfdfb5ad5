/*
 * Drives the message screens by issuing MessageApi calls and routing each outcome to a view or
 * callback. Every method follows the same chain: get the API from the NetWorkManager singleton and
 * pass the server method name. It then applies ResponseTransformer.handleResult and the base
 * scheduler transform, subscribes with a success and an error consumer, and adds the Disposable to
 * the inherited compositeDisposable. The methods share no state of their own, so they can be
 * called in any order and several may be in flight at once.
 */
package com.belneren.mexue.messages.remote;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.messages.bean.GeneralMsg;
import com.belneren.mexue.messages.bean.MembersListBean;
import com.belneren.mexue.messages.bean.NoticeHomeBean;
import com.belneren.mexue.messages.bean.PushHomeBean;
import com.belneren.mexue.messages.bean.WordsBean;
import com.belneren.mexue.messages.view.ExitGroupView;
import com.belneren.mexue.messages.view.MembersCallback;
import com.belneren.mexue.messages.view.MessageView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.UserInformation;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MessagePresenter extends BasePresenter {

    /**
     * Fetches the notice summary with m set to info and passes getData straight to showNotice,
     * with no success or null check, unlike loadMembers.
     */
    public void loadNoticeHome(final MessageView view) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MessageApi.class)
                .getNoticeHome("info")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<NoticeHomeBean>>() {
                    @Override
                    public void accept(Response<NoticeHomeBean> response) throws Exception {
                        view.showNotice(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Uses the GET push summary endpoint, which takes no parameters; any failure is reported
     * through getNetFail with no detail.
     */
    public void loadPushHome(final MessageView view) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MessageApi.class)
                .getPushHome()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<PushHomeBean>>() {
                    @Override
                    public void accept(Response<PushHomeBean> response) throws Exception {
                        view.showPush(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiException e = (ApiException) throwable;
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Asks for members with m set to getNewMembers. A delivered response that is not successful
     * reports its msg text, while a stream error reports the ApiException code. So showError is
     * called with the server message in one case and the exception code in the other.
     */
    public void loadMembers(String groupId, final MembersCallback callback) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MessageApi.class)
                .getMembers("getNewMembers", groupId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<MembersListBean>>() {
                    @Override
                    public void accept(Response<MembersListBean> response) throws Exception {
                        if (response.isSuccess()) {
                            callback.showMembers(response.getData());
                        } else {
                            callback.showError(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiException e = (ApiException) throwable;
                        callback.showError(e.getCode());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Leaves a group as the current user, whose phone number is sent as userName. A response that
     * arrives but is not successful and a stream error both end in getNetFail, so the view cannot
     * tell them apart.
     */
    public void exitGroup(String groupId, final ExitGroupView view) {
        // The phone number is read from the UserInformation singleton on each call, so the value
        // current at request time is sent.
        String userName = UserInformation.getInstance().getPhone();
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MessageApi.class)
                .exitGroup("exit", userName, groupId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<GeneralMsg>>() {
                    @Override
                    public void accept(Response<GeneralMsg> response) throws Exception {
                        if (response.isSuccess()) {
                            view.onExitSuccess();
                        } else {
                            view.getNetFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.getNetFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Gives a word with m set to sendWordForGive, sending the activity, word and sender ids read
     * from wordsBean; it takes no view or callback.
     */
    public void sendWord(WordsBean wordsBean) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MessageApi.class)
                .sendWord("sendWordForGive", wordsBean.getActivityId(), wordsBean.getWordId(), wordsBean.getFromId())
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<EmptyBean>>() {
                    @Override
                    public void accept(Response<EmptyBean> response) throws Exception {
                        response.isSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        compositeDisposable.add(disposable);
    }
}

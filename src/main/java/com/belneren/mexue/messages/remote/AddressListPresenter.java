/*
 * Loads a user's address list and group list through AddressApi and reports each result to the
 * view passed in. Each call builds a request with a fixed m method name and runs it through
 * ResponseTransformer.handleResult and the base presenter's scheduler transform. It then
 * subscribes with one success consumer and one error consumer. The resulting Disposable is added
 * to the inherited compositeDisposable, so the presenter keeps every subscription it starts.
 */
package com.belneren.mexue.messages.remote;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.messages.bean.AddressListBean;
import com.belneren.mexue.messages.bean.GroupKindJson;
import com.belneren.mexue.messages.view.AddressListView;
import com.belneren.mexue.messages.view.GroupListView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AddressListPresenter extends BasePresenter {

    /**
     * Asks for the person list with m set to getPersonListAtClassId. The view is called only on
     * success with non-null data or on error, so a successful response with no data leaves the
     * view untouched.
     */
    public void loadPersonList(String useName, final AddressListView view) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(AddressApi.class)
                .getPersonList("getPersonListAtClassId", useName)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<AddressListBean>>() {
                    @Override
                    public void accept(Response<AddressListBean> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showAddressList(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is treated as an ApiException, and its message is forwarded so
                        // the view gets text to show.
                        ApiException e = (ApiException) throwable;

                        view.getNetFail(e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);

    }

    /**
     * Same flow as loadPersonList, but with m set to getGroupsByUserId, and failures call
     * getNetFail without a message.
     */
    public void loadGroups(String useName, final GroupListView view) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(AddressApi.class)
                .getGroups("getGroupsByUserId", useName)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<GroupKindJson>>() {
                    @Override
                    public void accept(Response<GroupKindJson> groupKindJsonResponse) throws Exception {
                        if (groupKindJsonResponse.isSuccess() && groupKindJsonResponse.getData() != null) {
                            view.showGroupList(groupKindJsonResponse.getData());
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
}

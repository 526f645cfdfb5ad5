/*
 * Loads topic data over the network and hands each result to a callback supplied by the caller.
 * Every public method builds a call on the TopicApi REST interface, passing a method-name string
 * and turning numbers and flags into strings. It then runs the reply through
 * ResponseTransformer.handleResult and the inherited scheduler setup, and subscribes with a static
 * success handler and a static failure handler. Each subscription joins the inherited
 * compositeDisposable. The success handlers treat an unsuccessful reply differently, so each is
 * described where it is defined.
 */
package com.belneren.mexue.topic.remote;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.topic.api.TopicApi;
import com.belneren.mexue.topic.bean.HotAndPartakeHistoryList;
import com.belneren.mexue.topic.bean.TopicDetail;
import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.mexue.topic.bean.TopicList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TopicRemoteSource extends BasePresenter {

    public interface TopicListCallback extends NetFailCallback {
        void onTopicsLoaded(List<TopicItem> topicList);

        void onHotHistoryLoaded(HotAndPartakeHistoryList hotAndPartakeHistoryList);
    }

    /**
     * pageNo and pageSize are sent as decimal strings, so page 2 of 20 becomes "2" and "20".
     */
    public void getTopicList(String userId, int pageNo, int pageSize, final TopicListCallback callback) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(TopicApi.class).getTopicListByTitle("getTopicList", userId, String.valueOf(pageNo), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) topicListResponse -> onTopicListLoaded(callback, topicListResponse),
                        (Consumer<Throwable>) error -> onTopicListFailed(callback, error));
        // Adding the Disposable to the shared container lets the presenter dispose this request
        // together with its others.
        compositeDisposable.add(disposable);
    }

    /**
     * An unsuccessful reply is never reported as a failure here: a false isSuccess, null data or a
     * null inner list all yield an empty list, so the caller sees no topics rather than an error.
     * If the cast to TopicList throws, RxJava's lambda observer passes the exception to the error
     * consumer, which ends in getNetFail.
     */
    private static void onTopicListLoaded(TopicListCallback callback, Response topicListResponse) throws Exception {
        if (!topicListResponse.isSuccess() || topicListResponse.getData() == null || ((TopicList) topicListResponse.getData()).getList() == null) {
            callback.onTopicsLoaded(new ArrayList<>());
            return;
        }
        callback.onTopicsLoaded(((TopicList) topicListResponse.getData()).getList());
    }

    private static void onTopicListFailed(TopicListCallback callback, Throwable error) throws Exception {
        callback.getNetFail();
    }

    /**
     * The API call takes pageNo and pageSize before userId, which is the reverse of the order
     * getTopicList uses.
     */
    public void getHotAndPartakeHistoryList(String userId, int pageNo, int pageSize, final TopicListCallback callback) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(TopicApi.class).getHotAndPartakeHistory("getHotAndPartakeHistoryList", String.valueOf(pageNo), String.valueOf(pageSize), userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onHotHistoryLoaded(callback, response),
                        (Consumer<Throwable>) error -> onHotHistoryFailed(callback, error));
        compositeDisposable.add(disposable);
    }

    /**
     * An unsuccessful reply calls the no-argument getNetFail, so the server's message is dropped,
     * unlike in the page, growth and detail handlers. Data is not null-checked, so a successful
     * reply without data passes null to onHotHistoryLoaded.
     */
    private static void onHotHistoryLoaded(TopicListCallback callback, Response response) throws Exception {
        if (response.isSuccess()) {
            callback.onHotHistoryLoaded((HotAndPartakeHistoryList) response.getData());
        } else {
            callback.getNetFail();
        }
    }

    private static void onHotHistoryFailed(TopicListCallback callback, Throwable error) throws Exception {
        callback.getNetFail();
    }


    public interface TopicPageCallback extends NetFailCallback {
        void onTopicListLoaded(TopicList topicList);

        void onTopicsLoaded(List<TopicItem> topicList);
    }

    public void getTopicPage(int pageNo, int pageSize, final TopicPageCallback callback) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(TopicApi.class).getTopicList("getTopicList", String.valueOf(pageNo), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) topicListResponse -> onTopicPageLoaded(callback, topicListResponse),
                        (Consumer<Throwable>) error -> onTopicPageFailed(callback, error));
        compositeDisposable.add(disposable);
    }

    /**
     * A successful reply passes the TopicList as it is, possibly null. An unsuccessful one
     * forwards the server's message through getNetFail(String) so the caller can show it.
     */
    private static void onTopicPageLoaded(TopicPageCallback callback, Response topicListResponse) throws Exception {
        if (topicListResponse.isSuccess()) {
            callback.onTopicListLoaded((TopicList) topicListResponse.getData());
        } else {
            callback.getNetFail(topicListResponse.getMsg());
        }
    }

    private static void onTopicPageFailed(TopicPageCallback callback, Throwable error) throws Exception {
        callback.getNetFail();
    }

    public interface TopicDetailCallback extends NetFailCallback {
        void onDetailLoaded(TopicDetail topicDetail);

        void onHomeItemLoaded(HomeItemResponse homeItemResponse);
    }

    /**
     * Both boolean flags travel as the strings "true" or "false" made by String.valueOf, and the
     * reply is read as a HomeItemResponse, not as a topic list.
     */
    public void getTopicGrowthList(String userId, int pageNo, int pageSize, boolean countFlag, boolean contentFlag, final TopicDetailCallback callback) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(TopicApi.class).getHomeTopicList("getTopicGrowthList", userId, String.valueOf(pageNo), String.valueOf(pageSize), String.valueOf(countFlag), String.valueOf(contentFlag))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onGrowthLoaded(callback, response),
                        (Consumer<Throwable>) error -> onGrowthFailed(callback, error));
        compositeDisposable.add(disposable);
    }

    private static void onGrowthLoaded(TopicDetailCallback callback, Response response) throws Exception {
        if (response.isSuccess()) {
            callback.onHomeItemLoaded((HomeItemResponse) response.getData());
        } else {
            callback.getNetFail(response.getMsg());
        }
    }

    private static void onGrowthFailed(TopicDetailCallback callback, Throwable error) throws Exception {
        callback.getNetFail();
    }

    public void getTopicDetail(String userId, int topicId, int updateFlag, final TopicDetailCallback callback) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(TopicApi.class).getTopicDetail("getTopicDetail", userId, String.valueOf(topicId), String.valueOf(updateFlag))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onDetailLoaded(callback, response),
                        (Consumer<Throwable>) error -> onDetailFailed(callback, error));
        compositeDisposable.add(disposable);
    }

    /**
     * The cast assumes the reply carries a TopicDetail. A mismatch throws inside the consumer and
     * so ends in onDetailFailed.
     */
    private static void onDetailLoaded(TopicDetailCallback callback, Response response) throws Exception {
        if (response.isSuccess()) {
            callback.onDetailLoaded((TopicDetail) response.getData());
        } else {
            callback.getNetFail(response.getMsg());
        }
    }

    /**
     * Like the other failure handlers, it drops the Throwable and calls getNetFail without a
     * message.
     */
    private static void onDetailFailed(TopicDetailCallback callback, Throwable error) throws Exception {
        callback.getNetFail();
    }
}

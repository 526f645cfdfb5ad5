/*
 * Issues drama, topic and listing requests through DramaApi and reports each result to the
 * callback passed with that call. Each public load method takes a service from NetWorkManager and
 * runs the call through the ResponseTransformer and inherited schedulerProvider stages. It
 * subscribes with a pair of static handlers and adds the Disposable to the inherited
 * compositeDisposable. The handlers hold no state, so the callback given to a call is the only
 * place its result goes. They differ in how strictly they check a reply: some forward getData()
 * unchecked, one checks only for null data, and others also require isSuccess(). Every error
 * handler ends in getNetFail().
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.main.api.DramaApi;
import com.belneren.mexue.main.bean.ActivitysInfoResponse;
import com.belneren.mexue.main.bean.HomeItemResponse;
import com.belneren.mexue.main.bean.HotDateBean;
import com.belneren.mexue.main.bean.OnlineBean;
import com.belneren.mexue.main.bean.SpecialInfoResponse;
import com.belneren.mexue.main.bean.TraditionalBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.topic.bean.TopicDetail;

import io.reactivex.disposables.Disposable;

public class DramaRequest extends BasePresenter{
	
	/**
	 * One implementer serves both loadDramaInfo and loadHotDates, and failures of either arrive
	 * through the inherited getNetFail.
	 */
	public interface HotDateCallback extends NetFailCallback{
		void onSpecialInfo(SpecialInfoResponse info);
		void onHotDate(HotDateBean data);
	}
	public interface TraditionalCallback extends NetFailCallback{
		void onTraditionalList(TraditionalBean data);
	}
	/**
	 * Shared by three calls: organization info, topic detail and the topic growth list each report
	 * to a different method here.
	 */
	public interface DetailCallback extends NetFailCallback{
		void onActivitysInfo(ActivitysInfoResponse info);
		void onTopicDetailLoaded(TopicDetail data);
		void onHomeItem(HomeItemResponse data);
	}
	
	public interface OnlineCallback extends NetFailCallback{
		void onOnlineList(OnlineBean data);
	}
	
	public void loadDramaInfo(final HotDateCallback callback){
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
				.fetchSpecialInfo("getDramaInfo")
				.compose(ResponseTransformer.<Response<SpecialInfoResponse>>handleResult())
				.compose(schedulerProvider.<Response<SpecialInfoResponse>>applySchedulers())
				.subscribe(response -> onDramaInfo(callback, response),
						throwable -> onDramaInfoError(callback, throwable));
		 // Nothing else holds this Disposable, so the inherited compositeDisposable is the only
		 // way to dispose of the request.
		 compositeDisposable.add(subscribe);
	}
	
	private static void onDramaInfo(HotDateCallback callback, Response<SpecialInfoResponse> response) throws Exception{
		// Forwards getData() as is, so a null payload reaches onSpecialInfo rather than
		// getNetFail.
		callback.onSpecialInfo(response.getData());
	}
	private static void onDramaInfoError(HotDateCallback callback, Throwable throwable) throws Exception{
		callback.getNetFail();
	}
	
	public void loadHotDates(String id, String classCode, final HotDateCallback callback){
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
				.fetchArticleList(classCode, id)
				.compose(ResponseTransformer.<Response<HotDateBean>>handleResult())
				.compose(schedulerProvider.<Response<HotDateBean>>applySchedulers())
				.subscribe(response -> onHotDates(callback, response),
						throwable -> onHotDatesError(callback, throwable));
		 compositeDisposable.add(subscribe);
	}
	
	private static void onHotDates(HotDateCallback callback, Response<HotDateBean> response) throws Exception{
		// A reply with null data is reported as a failure, but isSuccess() is not consulted here.
		if(response.getData() != null)
			callback.onHotDate(response.getData());
		else callback.getNetFail();
	}
	private static void onHotDatesError(HotDateCallback callback, Throwable throwable) throws Exception{
		callback.getNetFail();
	}
	
	public void loadReceiptList(int page, String classCode, final TraditionalCallback callback){
		// Page size is fixed at 10 and both numbers are sent as strings, so page 3 goes out as "3"
		// and "10".
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
				.fetchTraditionalList("getReceiptList", String.valueOf(page), 
						String.valueOf(10), classCode)
				.compose(ResponseTransformer.<Response<TraditionalBean>>handleResult())
				.compose(schedulerProvider.<Response<TraditionalBean>>applySchedulers())
				.subscribe(response -> onReceiptList(callback, response),
						throwable -> onReceiptListError(callback, throwable));
		 compositeDisposable.add(subscribe);
	}
	
	private static void onReceiptList(TraditionalCallback callback, Response<TraditionalBean> response) throws Exception{
		// No null or success check: whatever getData() returns goes to onTraditionalList.
		callback.onTraditionalList(response.getData());
	}
	private static void onReceiptListError(TraditionalCallback callback, Throwable throwable) throws Exception{
		callback.getNetFail();
	}
	
	public void loadDramaOrganization(String id, final DetailCallback callback){
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
				.fetchActivityInfo("getDramaOrganizationInfo",id)
				.compose(ResponseTransformer.<Response<ActivitysInfoResponse>>handleResult())
				.compose(schedulerProvider.<Response<ActivitysInfoResponse>>applySchedulers())
				.subscribe(response -> onDramaOrganization(callback, response),
						throwable -> onDramaOrganizationError(callback, throwable));
		 compositeDisposable.add(subscribe);
	}
	
	private static void onDramaOrganization(DetailCallback callback, Response<ActivitysInfoResponse> response) throws Exception{
		// Both conditions must hold, so a successful reply with null data, or data with
		// isSuccess() false, goes to getNetFail.
		if(response.getData() != null && response.isSuccess())
			callback.onActivitysInfo(response.getData());
		else callback.getNetFail();
	}
	private static void onDramaOrganizationError(DetailCallback callback, Throwable throwable) throws Exception{
		callback.getNetFail();
	}

	public void loadTopicDetail(String id, final DetailCallback callback){
		// The third argument to fetchTopicDetail is always the empty string in this call.
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
				.fetchTopicDetail("getTopicDetail",id, "")
				.compose(ResponseTransformer.<Response<TopicDetail>>handleResult())
				.compose(schedulerProvider.<Response<TopicDetail>>applySchedulers())
				.subscribe(response -> onTopicDetail(callback, response),
						throwable -> onTopicDetailError(callback, throwable));
		 compositeDisposable.add(subscribe);
	}
	
	private static void onTopicDetail(DetailCallback callback, Response<TopicDetail> response) throws Exception{
		if(response.getData() != null && response.isSuccess())
			callback.onTopicDetailLoaded(response.getData());
		else callback.getNetFail();
	}
	private static void onTopicDetailError(DetailCallback callback, Throwable throwable) throws Exception{
		callback.getNetFail();
	}
	

	public void loadDramasByType(int page, int type, String season, String firstOrg,
								 String kwd, final OnlineCallback callback){
		// page and type are converted with String.valueOf, while season, firstOrg and kwd pass
		// through as given, including null.
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
				.fetchOnlineList("getDramasByType",String.valueOf(page), 
						String.valueOf(type), season, firstOrg, kwd)
				.compose(ResponseTransformer.<Response<OnlineBean>>handleResult())
				.compose(schedulerProvider.<Response<OnlineBean>>applySchedulers())
				.subscribe(response -> onDramasByType(callback, response),
						throwable -> onDramasByTypeError(callback, throwable));
		 compositeDisposable.add(subscribe);
	}
	
	private static void onDramasByType(OnlineCallback callback, Response<OnlineBean> response) throws Exception{
		if(response.getData() != null && response.isSuccess())
			callback.onOnlineList(response.getData());
		else callback.getNetFail();
	}
	private static void onDramasByTypeError(OnlineCallback callback, Throwable throwable) throws Exception{
		callback.getNetFail();
	}
	
	public void loadTopicGrowthList(String userId, String lastId, String index, 
									String direct, boolean isMySchool, 
									final DetailCallback callback){
		// Only true selects the "mySchool" value; false sends null for that argument.
		String isSchool = isMySchool ? "mySchool" : null;
		// The page size sent is the literal "10"; lastId, index and direct pass through unchanged.
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
				.fetchTopicList("getTopicGrowthList", userId, lastId, "10", index, direct, isSchool)
				.compose(ResponseTransformer.<Response<HomeItemResponse>>handleResult())
				.compose(schedulerProvider.<Response<HomeItemResponse>>applySchedulers())
				.subscribe(response -> onTopicGrowthList(callback, response),
						throwable -> onTopicGrowthListError(callback, throwable));
		 compositeDisposable.add(subscribe);
	}
	
	private static void onTopicGrowthList(DetailCallback callback, Response<HomeItemResponse> response) throws Exception{
		// Like onReceiptList, this forwards getData() without checking it or isSuccess().
		callback.onHomeItem(response.getData());
	}
	private static void onTopicGrowthListError(DetailCallback callback, Throwable throwable) throws Exception{
		callback.getNetFail();
	}
	
}

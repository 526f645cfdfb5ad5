/*
 * Submits and loads opera sign-up records and sign-up articles through OperaApplyApi, reporting to
 * the view passed with each call. Every public method follows one pattern: build the call with a
 * fixed action string first, then run it through ResponseTransformer and the inherited
 * schedulerProvider. It then subscribes with a pair of static handlers and adds the Disposable to
 * compositeDisposable. Each success handler checks only isSuccess(), so getData() may reach the
 * view as null; a false flag or any thrown error goes to getNetFail().
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.OperaApplyApi;
import com.belneren.mexue.main.bean.GetDramaArticleModel;
import com.belneren.mexue.main.bean.GetOperaApplyInfo;
import com.belneren.mexue.main.bean.SubmitOperaApplyInfo;
import com.belneren.mexue.main.view.DramaArticleView;
import com.belneren.mexue.main.view.OperaApplyView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class OperaApplyRequest extends BasePresenter{
	
	/**
	 * All eight arguments before view pass through unchanged, after the action string.
	 */
	public void submitOperaApply(String userId, String childUserId, String title, String signUpBegin, 
								 String signUpEnd, String signUpType, String signUpContent, String tip,
								 final OperaApplyView view){
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(OperaApplyApi.class)
				.submitOperaApply("submitOperaApplyInfo",userId, childUserId, title, 
						signUpBegin, signUpEnd, signUpType, signUpContent, tip)
				.compose(ResponseTransformer.<Response<SubmitOperaApplyInfo>>handleResult())
				.compose(schedulerProvider.<Response<SubmitOperaApplyInfo>>applySchedulers())
				.subscribe(response -> onSubmitOperaApply(view, response),
				throwable -> onSubmitOperaApplyError(view, throwable));
		compositeDisposable.add(subscribe);
	}
	
	private static void onSubmitOperaApply(OperaApplyView view, Response<SubmitOperaApplyInfo> response) throws Exception{
			// A false isSuccess() is treated like a network failure, and the data is not
			// null-checked.
			if(response.isSuccess())
				view.onSubmitOperaApplySuccess(response.getData());
			else view.getNetFail();
	}
	private static void onSubmitOperaApplyError(OperaApplyView view, Throwable throwable) throws Exception{
		view.getNetFail();
    }
	
	/**
	 * The id is the only value sent with the action string.
	 */
	public void loadOperaApplyInfo(String id, final OperaApplyView view){
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(OperaApplyApi.class)
				.fetchOperaApplyInfo("getOperaApplyInfo", id)
				.compose(ResponseTransformer.<Response<GetOperaApplyInfo>>handleResult())
				.compose(schedulerProvider.<Response<GetOperaApplyInfo>>applySchedulers())
				.subscribe(response -> onOperaApplyInfo(view, response),
				throwable -> onOperaApplyInfoError(view, throwable));
		compositeDisposable.add(subscribe);
	}
	
	private static void onOperaApplyInfo(OperaApplyView view, Response<GetOperaApplyInfo> response) throws Exception{
		if(response.isSuccess())
			view.onOperaApplyInfoLoaded(response.getData());
		else view.getNetFail();
	}
	/**
	 * Every thrown error, whatever its type, ends in getNetFail.
	 */
	private static void onOperaApplyInfoError(OperaApplyView view, Throwable throwable) throws Exception{
		view.getNetFail();
	}
	
	
	/**
	 * A save's result is delivered to onDramaArticleLoaded, while loadSignUpArticle below delivers
	 * to onDramaArticleSaved. An implementer of DramaArticleView gets each call's reply through
	 * these crossed methods.
	 */
	public void saveSignUpArticle(String schoolId, String activityId, String method, String methodMessage,
								  String dramaArticle, 
								  final DramaArticleView view){
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(OperaApplyApi.class)
				.submitArticle("saveSignUpArticle",schoolId, activityId, method, methodMessage, dramaArticle)
				.compose(ResponseTransformer.<Response<GetDramaArticleModel>>handleResult())
				.compose(schedulerProvider.<Response<GetDramaArticleModel>>applySchedulers())
				.subscribe(response -> onSaveSignUpArticle(view, response),
				throwable -> onSaveSignUpArticleError(view, throwable));
		compositeDisposable.add(subscribe);
	}
	
	private static void onSaveSignUpArticle(DramaArticleView view, Response<GetDramaArticleModel> response) throws Exception{
		if(response.isSuccess())
			view.onDramaArticleLoaded(response.getData());
		else view.getNetFail();
	}
	private static void onSaveSignUpArticleError(DramaArticleView view, Throwable throwable) throws Exception{
		view.getNetFail();
	}
	
	
	
	
	/**
	 * Fetches with only the school id, and a successful reply goes to onDramaArticleSaved.
	 */
	public void loadSignUpArticle(String schoolId, final DramaArticleView view){
		Disposable subscribe = NetWorkManager.getInstance().getRestAPI(OperaApplyApi.class)
				.fetchArticle("signUpArticleInfo",schoolId)
				.compose(ResponseTransformer.<Response<GetDramaArticleModel>>handleResult())
				.compose(schedulerProvider.<Response<GetDramaArticleModel>>applySchedulers())
				.subscribe(response -> onSignUpArticle(view, response),
				throwable -> onSignUpArticleError(view, throwable));
		compositeDisposable.add(subscribe);
	}
	
	private static void onSignUpArticle(DramaArticleView view, Response<GetDramaArticleModel> response) throws Exception{
		if(response.isSuccess())
			view.onDramaArticleSaved(response.getData());
		else view.getNetFail();
	}
	private static void onSignUpArticleError(DramaArticleView view, Throwable throwable) throws Exception{
		view.getNetFail();
	}
	
}

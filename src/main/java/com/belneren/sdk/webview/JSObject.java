/*
 * Bridges calls from page JavaScript to native code: the object is meant to be registered on a
 * WebView, and each annotated method then becomes callable from the page. Apart from reload, every
 * method only forwards one JsConfig code and a string payload to the listener's onResponseWebJs.
 * What actually happens for each code is decided by the listener. The WebView and listener are
 * fixed at construction and shared by all calls. Some methods share a code and differ only in
 * payload, so the listener must look at both.
 */
package com.belneren.sdk.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JSObject {

	/**
	 * Needed only by reload, which has to reach the view on the view's own thread.
	 */
	private WebView webView;
	/**
	 * Only getWebTitle and the methods through callChat check this for null; the others call it
	 * directly, so they need a non-null listener.
	 */
	private JsListener jsListener;

	public JSObject(WebView webview, JsListener jslistener) {
		this.webView = webview;
		this.jsListener = jslistener;
	}

	/**
	 * Bridge methods are invoked on a background thread rather than the UI thread, so the reload
	 * is posted to the WebView, whose methods must run on its own thread.
	 */
	@JavascriptInterface
	public void reload() {
		webView.post(() -> webView.reload());
	}

	/**
	 * Checks only the listener: a null title from the page is still forwarded.
	 */
	@JavascriptInterface
	public void getWebTitle(String title) {
		if (jsListener != null)
		jsListener.onResponseWebJs(JsConfig.JS_GET_WEBVIEW_TITLE, title);
	}

	/**
	 * Guarded pass-through: a null payload or a missing listener drops the call with no effect.
	 */
	@JavascriptInterface
	public void showShareDialog(String jsonParameter) {
		if(jsonParameter==null||jsListener==null){
			return;
		}
		jsListener.onResponseWebJs(JsConfig.JS_SHARE_COMMON, jsonParameter);
	}

	@JavascriptInterface
	public void showShareRecord(String jsonResult) {
		if(jsonResult==null||jsListener==null){
			return;
		}
		jsListener.onResponseWebJs(JsConfig.JS_SHARE_TO_GROUTHUP, jsonResult);
	}

	@JavascriptInterface
	public void pay(String orderStr) {
		if(orderStr==null || jsListener==null){
			return;
		}
		jsListener.onResponseWebJs(JsConfig.JS_PAY, orderStr);
	}

	@JavascriptInterface
	public void showShareGrowth(String jsonResult) {
		if(jsonResult==null||jsListener==null){
			return;
		}
		jsListener.onResponseWebJs(JsConfig.JS_SHARE_TO_GROUTHUP_MILI, jsonResult);
	}

	@JavascriptInterface
	public void callChat(String jsonString) {
		if(jsonString==null||jsListener==null){
			return;
		}
		jsListener.onResponseWebJs(JsConfig.JS_GTEETINGCARD_TO_CHAT, jsonString);
	}

	/**
	 * Sends a null payload; closeCurrentWindow sends the same code and payload, so the listener
	 * cannot tell the two apart.
	 */
	@JavascriptInterface
	public void backToGrowthPage() {
		jsListener.onResponseWebJs(JsConfig.JS_FINISHCURRENTACTIVITY, null);
	}

	@JavascriptInterface
	public void closeCurrentWindow() {
		jsListener.onResponseWebJs(JsConfig.JS_FINISHCURRENTACTIVITY, null);
	}

	/**
	 * From here on, payloads are forwarded unchecked, null included.
	 */
	@JavascriptInterface
	public void actionStatistic(String tag) {
		jsListener.onResponseWebJs(JsConfig.JS_UMENG_ACTION_STATISTIC, tag);
	}
	
	@JavascriptInterface
	public void getBackAction(String tag){
		jsListener.onResponseWebJs(JsConfig.JS_BACK_ACTION, tag);
	}

	@JavascriptInterface
	public void openHomeworkRank(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_MATH_OPEN_HOMEWORK_RANK, jsonString);
	}

	@JavascriptInterface
	public void openCheckpoint(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_MATH_OPEN_CHECKPOINT, jsonString);
	}

	@JavascriptInterface
	public void onJSUploadImage(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_UPLOAD_IMAGE, jsonString);
	}

	@JavascriptInterface
	public void jumpToSignUpNative(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_SIGN_UP_NATIVE, jsonString);
	}

	@JavascriptInterface
	public void jumpToEditArticleNative(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_EDIT_ARTICLE_NATIVE, jsonString);
	}

	@JavascriptInterface
	public void redirectToNewPage(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_NEW_WEBVIEW_NATIVE, jsonString);
	}

	/**
	 * Both this and jumpToMyCourseNative2 use JS_JUMP_TO_MY_COURSE_NATIVE; the payload, null here
	 * and "close" there, is the only difference.
	 */
	@JavascriptInterface
	public void jumpToMyCourseNative() {
		jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_MY_COURSE_NATIVE, null);
	}
	
	@JavascriptInterface
	public void jumpToMyCourseNative2(){
		jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_MY_COURSE_NATIVE, "close");
	}

	@JavascriptInterface
	public void jumpToQuanPinCourseNative(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_JUMP_TO_QUANPIN_COURSE_NATIVE, jsonString);
	}

	@JavascriptInterface
	public void playCourseVideo(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_PLAY_COURSE_VIDEO, jsonString);
	}
	
	@JavascriptInterface
	public void playCourseAudio(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_PLAY_COURSE_AUDIO, jsonString);
	}

	@JavascriptInterface
	public void downloadImageByUrl(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_DOWNLOAD_IMAGE, jsonString);
	}

	@JavascriptInterface
	public void getVRImgUrl(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_GET_VR_IMG_URL, jsonString);
	}

	@JavascriptInterface
	public void shootAction(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_GET_CAMERA, jsonString);
	}
	
	@JavascriptInterface
	public void hideTopClose() {
		jsListener.onResponseWebJs(JsConfig.JS_HIDE_TOP_CLOSE, null);
	}
	
	@JavascriptInterface
	public void uploadProof(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_DRAMA_CREDENTIALS, jsonString);
	}
	
	@JavascriptInterface
	public void openTopic(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_ARTICLE_TOPIC, jsonString);
	}
	@JavascriptInterface
	public void onUploadImageNew(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_UPLOAD_IMAGE_NEW, jsonString);
	}
	
	/**
	 * uploadVoice and upHeadTeacherSay both report JS_GET_AUDIO_URL with the page's payload
	 * unchanged.
	 */
	@JavascriptInterface
	public void uploadVoice(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_GET_AUDIO_URL, jsonString);
	}
	
	@JavascriptInterface
	public void upHeadTeacherSay(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_GET_AUDIO_URL, jsonString);
	}
	
	@JavascriptInterface
	public void springVoteDetail(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_SPRING_VOTE_DETAIL, jsonString);
	}

	@JavascriptInterface
	public void springAppUploadWork(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_APP_UPLOAD_WORK, jsonString);
	}

	@JavascriptInterface
	public void springPcUploadWork(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_PC_UPLOAD_WORK, jsonString);
	}
	
	/**
	 * Sends an empty string rather than null, as sunshineSports does, so a listener reading the
	 * payload gets no null from these two.
	 */
	@JavascriptInterface
	public void openScan(){
		jsListener.onResponseWebJs(JsConfig.JS_OPEN_GOODS_SCAN, "");
	}
	
	@JavascriptInterface
	public void participateReader(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_PARTICIPATEREADER, jsonString);
	}
	
	@JavascriptInterface
	public void switchScreen(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_SWITCH_SCREEN, jsonString);
	}
	
	@JavascriptInterface
	public void redirectToNewWeb(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_START_TO_NEW_WEBVIEW, jsonString);
	}
	
	@JavascriptInterface
	public void paidMember(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_PAID_MEMBER, jsonString);
	}
	
	@JavascriptInterface
	public void wisdomTeamBuilt(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_WISDOM_TEAM_BUILT, jsonString);
	}
	
	@JavascriptInterface
	public void wisdomTeamBuiltPublishGrowth(String jsonString) {
		jsListener.onResponseWebJs(JsConfig.JS_WISDOM_TEAM_BUILT_PUBLISH_GROWTH, jsonString);
	}
	
	@JavascriptInterface
	public void recordHistory(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_RECORD_HISTORY, jsonString);
	}
	
	@JavascriptInterface
	public void notifySubscribe(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_NOTIFY_SUBSCRIBE, jsonString);
	}
	
	@JavascriptInterface
	public void sunshineSports(){
		jsListener.onResponseWebJs(JsConfig.JS_SUNSHINE_SPORTS, "");
	}
	
	@JavascriptInterface
	public void openAnnexDocument(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_OPEN_ANNEX_DOCUMENT, jsonString);
	}
	
	@JavascriptInterface
	public void chooseNumberOfPic(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_CHOOSE_A_NUMBER_OF_PIC, jsonString);
	}
	
	@JavascriptInterface
	public void growthArchives(String jsonString){
		jsListener.onResponseWebJs(JsConfig.JS_GROWTH_ARCHIVES, jsonString);
	}
}

/*
 * Exposes native actions to JavaScript running in a WebView: each annotated method turns a page
 * call into a WebCallback.onAction call with a code from WebActionCodes and the page's string
 * argument, and the callback does all the handling. Only reload acts on the WebView itself, by
 * posting to the view's thread. A few methods forward only when data and callback are non-null,
 * while most forward unconditionally and so rely on a callback having been passed to the
 * constructor. Several methods share one code, so the receiver sees their calls alike.
 */
package com.belneren.mexue.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsBridge {
    /**
     * Used only by reload; every other method goes through callback.
     */
    private WebView webView;
    /**
     * May be null: the guarded methods then do nothing, while the unguarded ones call it directly.
     */
    private WebCallback callback;

    public JsBridge(WebView view, WebCallback callback) {
        this.webView = view;
        this.callback = callback;
    }

    /**
     * Only methods with this annotation can be called from page script on API 17 and later. They
     * run on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void reload() {
        // WebView methods must run on the thread that owns the view, so the reload is posted
        // instead of being called on the bridge thread.
        webView.post(() -> webView.reload());
    }

    @JavascriptInterface
    public void getWebTitle(String data) {
        // Forwards even a null title; only the callback is checked.
        if (callback != null) callback.onAction(WebActionCodes.WEB_TITLE, data);
    }

    @JavascriptInterface
    public void showShareDialog(String data) {
        // A null payload is dropped here, so the share handler never sees null data.
        if (data != null && callback != null)
            callback.onAction(WebActionCodes.SHARE_DIALOG, data);
    }

    @JavascriptInterface
    public void showShareRecord(String data) {
        if (data != null && callback != null)
            callback.onAction(WebActionCodes.SHARE_RECORD, data);
    }

    @JavascriptInterface
    public void pay(String data) {
        if (data != null && callback != null)
            callback.onAction(WebActionCodes.PAY, data);
    }

    @JavascriptInterface
    public void showShareGrowth(String data) {
        if (data != null && callback != null)
            callback.onAction(WebActionCodes.SHARE_GROWTH, data);
    }

    @JavascriptInterface
    public void toAddClassPager() {
        // The page passes no argument, and an empty string is sent rather than null, unlike
        // backToGrowthPage.
        callback.onAction(WebActionCodes.ADD_CLASS_PAGER, "");
    }

    @JavascriptInterface
    public void callChat(String data) {
        if (data != null && callback != null)
            callback.onAction(WebActionCodes.CALL_CHAT, data);
    }

    @JavascriptInterface
    public void backToGrowthPage() {
        // Sends null data, so handlers of BACK_TO_GROWTH must accept null.
        callback.onAction(WebActionCodes.BACK_TO_GROWTH, null);
    }

    @JavascriptInterface
    public void closeCurrentWindow() {
        // Sends the same code and the same null data as backToGrowthPage, so both page calls reach
        // one handler in the same form.
        callback.onAction(WebActionCodes.BACK_TO_GROWTH, null);
    }

    @JavascriptInterface
    public void actionStatistic(String data) {
        // From here down, methods forward without a null check on either data or callback.
        callback.onAction(WebActionCodes.ACTION_STATISTIC, data);
    }

    @JavascriptInterface
    public void getBackAction(String data) {
        callback.onAction(WebActionCodes.BACK_ACTION, data);
    }

    @JavascriptInterface
    public void openHomeworkRank(String data) {
        callback.onAction(WebActionCodes.HOMEWORK_RANK, data);
    }

    @JavascriptInterface
    public void openCheckpoint(String data) {
        callback.onAction(WebActionCodes.CHECKPOINT, data);
    }

    @JavascriptInterface
    public void onJSUploadImage(String data) {
        callback.onAction(WebActionCodes.UPLOAD_IMAGE, data);
    }

    @JavascriptInterface
    public void jumpToSignUpNative(String data) {
        callback.onAction(WebActionCodes.SIGN_UP, data);
    }

    @JavascriptInterface
    public void jumpToEditArticleNative(String data) {
        callback.onAction(WebActionCodes.EDIT_ARTICLE, data);
    }

    @JavascriptInterface
    public void redirectToNewPage(String data) {
        callback.onAction(WebActionCodes.REDIRECT_NEW_PAGE, data);
    }

    @JavascriptInterface
    public void jumpToMyCourseNative() {
        // The only thing the MY_COURSE handler can use to tell the two calls apart is the data:
        // null here and "close" in jumpToMyCourseNative2.
        callback.onAction(WebActionCodes.MY_COURSE, null);
    }

    @JavascriptInterface
    public void jumpToMyCourseNative2() {
        callback.onAction(WebActionCodes.MY_COURSE, "close");
    }

    @JavascriptInterface
    public void jumpToQuanPinCourseNative(String data) {
        callback.onAction(WebActionCodes.QUANPIN_COURSE, data);
    }

    @JavascriptInterface
    public void playCourseVideo(String data) {
        callback.onAction(WebActionCodes.PLAY_VIDEO, data);
    }

    @JavascriptInterface
    public void playCourseAudio(String data) {
        callback.onAction(WebActionCodes.PLAY_AUDIO, data);
    }

    @JavascriptInterface
    public void downloadImageByUrl(String data) {
        callback.onAction(WebActionCodes.DOWNLOAD_IMAGE, data);
    }

    @JavascriptInterface
    public void getVRImgUrl(String data) {
        callback.onAction(WebActionCodes.VR_IMAGE, data);
    }

    @JavascriptInterface
    public void shootAction(String data) {
        callback.onAction(WebActionCodes.SHOOT, data);
    }

    @JavascriptInterface
    public void hideTopClose() {
        // A no-argument entry that sends null data, unlike openScan and sunshineSports, which send
        // an empty string.
        callback.onAction(WebActionCodes.HIDE_TOP_CLOSE, null);
    }

    @JavascriptInterface
    public void uploadProof(String data) {
        callback.onAction(WebActionCodes.UPLOAD_PROOF, data);
    }

    @JavascriptInterface
    public void openTopic(String data) {
        callback.onAction(WebActionCodes.TOPIC, data);
    }

    @JavascriptInterface
    public void onUploadImageNew(String data) {
        callback.onAction(WebActionCodes.UPLOAD_IMAGE_NEW, data);
    }

    @JavascriptInterface
    public void uploadVoice(String data) {
        callback.onAction(WebActionCodes.UPLOAD_VOICE, data);
    }

    @JavascriptInterface
    public void upHeadTeacherSay(String data) {
        // 上传班主任的话---使用上传音频接口
        callback.onAction(WebActionCodes.UPLOAD_VOICE, data);
    }

    @JavascriptInterface
    public void springVoteDetail(String data) {
        callback.onAction(WebActionCodes.SPRING_VOTE_DETAIL, data);
    }

    @JavascriptInterface
    public void springAppUploadWork(String data) {
        callback.onAction(WebActionCodes.SPRING_APP_UPLOAD, data);
    }

    @JavascriptInterface
    public void springPcUploadWork(String data) {
        callback.onAction(WebActionCodes.SPRING_PC_UPLOAD, data);
    }

    @JavascriptInterface
    public void openScan() {
        callback.onAction(WebActionCodes.SCAN, "");
    }

    @JavascriptInterface
    public void participateReader(String data) {
        callback.onAction(WebActionCodes.PARTICIPATE_READER, data);
    }

    @JavascriptInterface
    public void switchScreen(String data) {
        callback.onAction(WebActionCodes.SWITCH_SCREEN, data);
    }

    @JavascriptInterface
    public void redirectToNewWeb(String data) {
        callback.onAction(WebActionCodes.REDIRECT_NEW_WEB, data);
    }

    @JavascriptInterface
    public void paidMember(String data) {
        callback.onAction(WebActionCodes.PAID_MEMBER, data);
    }

    @JavascriptInterface
    public void wisdomTeamBuilt(String data) {
        callback.onAction(WebActionCodes.WISDOM_TEAM, data);
    }

    @JavascriptInterface
    public void wisdomTeamBuiltPublishGrowth(String data) {
        callback.onAction(WebActionCodes.WISDOM_TEAM_PUBLISH, data);
    }

    @JavascriptInterface
    public void recordHistory(String data) {
        callback.onAction(WebActionCodes.RECORD_HISTORY, data);
    }

    @JavascriptInterface
    public void notifySubscribe(String data) {
        callback.onAction(WebActionCodes.NOTIFY_SUBSCRIBE, data);
    }

    @JavascriptInterface
    public void sunshineSports() {
        callback.onAction(WebActionCodes.SUNSHINE_SPORTS, "");
    }

    @JavascriptInterface
    public void openAnnexDocument(String data) {
        callback.onAction(WebActionCodes.ANNEX_DOCUMENT, data);
    }

    @JavascriptInterface
    public void chooseNumberOfPic(String data) {
        callback.onAction(WebActionCodes.CHOOSE_NUMBER_OF_PIC, data);
    }

    @JavascriptInterface
    public void growthArchives(String data) {
        callback.onAction(WebActionCodes.GROWTH_ARCHIVES, data);
    }

    @JavascriptInterface
    public void traditionalCulture(String data) {
        callback.onAction(WebActionCodes.TRADITIONAL_CULTURE, data);
    }

    @JavascriptInterface
    public void metersComplete(String data) {
        // Last bridge entry. A new page action needs a method here, a code in WebActionCodes and a
        // listener for that code on the callback side.
        callback.onAction(WebActionCodes.METERS_COMPLETE, data);
    }
}

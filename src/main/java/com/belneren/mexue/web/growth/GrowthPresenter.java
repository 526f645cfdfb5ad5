/*
 * Sends a child's growth-archive requests to the server and passes each reply to a GrowthView
 * callback. Each public method gets the GrowthEvaluateApi service from NetWorkManager and builds
 * one call, most often with an action string such as "getBasicInfo" as the first argument. It then
 * runs the call through ResponseTransformer.handleResult and the inherited schedulerProvider,
 * subscribes a pair of private handlers, and adds the Disposable to the inherited
 * compositeDisposable. Success handlers either pass the raw Response on or test it and cast its
 * data to a bean for a typed view method, falling back to getNetFail with the server message.
 * Every error handler calls the no-argument getNetFail. No call order is required between the
 * public methods.
 */
package com.belneren.mexue.web.growth;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.web.api.GrowthEvaluateApi;
import com.belneren.mexue.web.bean.CoverImage;
import com.belneren.mexue.web.bean.GrowthAddPicResponse;
import com.belneren.mexue.web.bean.GrowthArchivesResponse;
import com.belneren.mexue.web.bean.GrowthPicsResponse;
import com.belneren.mexue.web.bean.MessageSummingData;
import com.belneren.mexue.web.bean.ReportDataBean;
import com.belneren.mexue.web.bean.TemplateIdResponse;
import com.belneren.mexue.web.view.GrowthView;

import io.reactivex.disposables.Disposable;

public class GrowthPresenter extends BasePresenter {

    /**
     * This is the only receiver of results. The handlers call it without a null check, so the
     * constructor must be given a non-null view that stays usable while requests are in flight.
     */
    private GrowthView view;

    public GrowthPresenter(GrowthView view) {
        this.view = view;
    }

    /**
     * The child id comes from the UserInformation singleton, not from a parameter. The third value
     * is always String.valueOf(false), which is "false". For example, getTemplateId("1", "true",
     * "42") sends the stored child id, "1", "false", "true" and "42".
     */
    public void getTemplateId(String type, String isChange, String templateId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .makePrintTemplate(UserInformation.getInstance().getChildId(), type, String.valueOf(false), isChange, templateId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onTemplateId, this::onTemplateIdError);
        // The subscription is kept in the shared composite, so it can be disposed of together with
        // the presenter's other pending requests.
        compositeDisposable.add(disposable);
    }

    /**
     * Only a successful reply that carries data is cast and handed on. A success with null data
     * takes the same path as a failure and shows the server message.
     */
    private void onTemplateId(Response response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            view.onTemplateId((TemplateIdResponse) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * The throwable is dropped, so the view cannot tell a timeout from a parse error.
     */
    private void onTemplateIdError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * This call has no childId. It sends the action "loadUserTmpl" with the user id and the type.
     */
    public void getUserTemplate(String userId, String type) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchPrintTemplateId("loadUserTmpl", userId, type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onUserTemplate, this::onUserTemplateError);
        compositeDisposable.add(disposable);
    }

    /**
     * Only the data is tested here, not isSuccess. A reply flagged as failed but carrying data
     * still reaches onTemplateIdSaved. This is a different view callback from the one
     * getTemplateId uses.
     */
    private void onUserTemplate(Response response) throws Exception {
        if (response.getData() != null) {
            view.onTemplateIdSaved((TemplateIdResponse) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onUserTemplateError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The action "getNotPages" asks for the not-complete count. The handler does no checks of its
     * own.
     */
    public void loadNotPages(String userId, String childId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchNotCompleteNumber("getNotPages", userId, childId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onNotPages, this::onNotPagesError);
        compositeDisposable.add(disposable);
    }

    /**
     * The raw Response is passed on unchecked, so the view must test success and read the data
     * itself.
     */
    private void onNotPages(Response response) throws Exception {
        view.onNotCompleteNumber(response);
    }

    private void onNotPagesError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * This fetches the child's archive record with the action "getBasicInfo".
     */
    public void loadBasicInfo(String userId, String childId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchGrowthArchives("getBasicInfo", userId, childId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onBasicInfo, this::onBasicInfoError);
        compositeDisposable.add(disposable);
    }

    /**
     * The data is cast to GrowthArchivesResponse only after both success and non-null data are
     * confirmed. Any other reply shows the server message.
     */
    private void onBasicInfo(Response response) throws Exception {
        if(response.isSuccess() && response.getData() != null){
            view.onArchives((GrowthArchivesResponse) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onBasicInfoError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * pageId picks which page's cover image is returned, under the action "getHeadPageUserImg".
     */
    public void loadHeadPageUserImg(String userId, String childId, String pageId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchCoverImage("getHeadPageUserImg", userId, childId, pageId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onHeadPageUserImg, this::onHeadPageUserImgError);
        compositeDisposable.add(disposable);
    }

    /**
     * Cover data reaches onCoverImage only when it is present on a successful reply.
     */
    private void onHeadPageUserImg(Response response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            view.onCoverImage((CoverImage) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onHeadPageUserImgError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The action sent is "saveHeadPageUserImg". The five values go to saveGrowthImage in this
     * order, so the positions must match that API method.
     */
    public void savePageContent(String userId, String childId, String title, String img, String critical) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .saveGrowthImage("saveHeadPageUserImg", userId, childId, title, img, critical)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSaveHeadPageUserImg, this::onSaveHeadPageUserImgError);
        compositeDisposable.add(disposable);
    }

    /**
     * Any data in the reply is ignored. Success only triggers onLoadStart.
     */
    private void onSaveHeadPageUserImg(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onLoadStart();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSaveHeadPageUserImgError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * This saves a single image reference under the action "saveTeacherPhoto".
     */
    public void saveTeacherPhoto(String userId, String childId, String img) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .saveGrowthPhotoSubject("saveTeacherPhoto", userId, childId, img)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSaveTeacherPhoto, this::onSaveTeacherPhotoError);
        compositeDisposable.add(disposable);
    }

    /**
     * Success ends in onLoadEnd, not in a data callback. Data in the reply is not read.
     */
    private void onSaveTeacherPhoto(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onLoadEnd();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSaveTeacherPhotoError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * templateCode selects the photo set returned by the "getMyPhotos" action.
     */
    public void loadMyPhotos(String userId, String childId, String templateCode) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchGrowthPics("getMyPhotos", userId, childId, templateCode)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onMyPhotos, this::onMyPhotosError);
        compositeDisposable.add(disposable);
    }

    /**
     * Success is the only check, so onPics can receive null when the server returns no data.
     * A failed reply never reaches it.
     */
    private void onMyPhotos(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onPics((GrowthPicsResponse) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onMyPhotosError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * Only the user and child ids are sent, under the action "saveMyDream".
     */
    public void saveMyDream(String userId, String childId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .saveMyDream("saveMyDream", userId, childId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSaveMyDream, this::onSaveMyDreamError);
        compositeDisposable.add(disposable);
    }

    /**
     * Success shows the guide through onShowGuide. A failure shows the server message.
     */
    private void onSaveMyDream(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onShowGuide();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSaveMyDreamError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The action sent is "savePhotoPage". The nine values follow the argument order of
     * addGrowthPic, and all of them, including pagePicRatio, are sent as strings.
     */
    public void savePagePhoto(String userId, String childId, String templateCode, String pageId, String pageCode, String pagePic, String pagePicRatio, String pageTitle, String pageTxt) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .addGrowthPic("savePhotoPage", userId, childId, templateCode, pageId, pageCode, pagePic, pagePicRatio, pageTitle, pageTxt)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSavePhotoPage, this::onSavePhotoPageError);
        compositeDisposable.add(disposable);
    }

    /**
     * The server reply for the added picture is cast to GrowthAddPicResponse. It reaches onAddPic
     * only when it is present on a successful reply.
     */
    private void onSavePhotoPage(Response response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            view.onAddPic((GrowthAddPicResponse) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSavePhotoPageError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The action sent is "savePageContent", with the page id and its text.
     */
    public void savePagePost(String userId, String childId, String pageId, String pageTxt) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .saveGrowthPageContent("savePageContent", userId, childId, pageId, pageTxt)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSavePageContent, this::onSavePageContentError);
        compositeDisposable.add(disposable);
    }

    /**
     * Success hides the guide through onHideGuide. Any reply data is ignored.
     */
    private void onSavePageContent(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onHideGuide();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSavePageContentError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * userTemplateId and pageId together identify the photo page removed by "removePagePhoto".
     */
    public void removePagePhoto(String userId, String childId, String userTemplateId, String pageId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .removeGrowthPic("removePagePhoto", userId, childId, userTemplateId, pageId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onRemovePagePhoto, this::onRemovePagePhotoError);
        compositeDisposable.add(disposable);
    }

    /**
     * On success onRetry is called, so the view can reload the pages after the removal.
     */
    private void onRemovePagePhoto(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onRetry();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onRemovePagePhotoError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * This goes through submitGrowthTemplate with the action "resetMyPhotos" for the given user
     * template.
     */
    public void resetMyPhotos(String userId, String childId, String userTemplateId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .submitGrowthTemplate("resetMyPhotos", userId, childId, userTemplateId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onResetMyPhotos, this::onResetMyPhotosError);
        compositeDisposable.add(disposable);
    }

    /**
     * Success is reported only through onDismiss.
     */
    private void onResetMyPhotos(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onDismiss();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onResetMyPhotosError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * This fetches print-report data with the action "getReportPrint".
     */
    public void loadReportPrint(String userId, String childId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchReportData("getReportPrint", userId, childId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onReportPrint, this::onReportPrintError);
        compositeDisposable.add(disposable);
    }

    /**
     * The report bean is cast and delivered only when a successful reply carries data.
     */
    private void onReportPrint(Response response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            view.onReport((ReportDataBean) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onReportPrintError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * This fetches summary data with the action "getIntro".
     */
    public void loadIntro(String userId, String childId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchMessageSumming("getIntro", userId, childId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onIntro, this::onIntroError);
        compositeDisposable.add(disposable);
    }

    /**
     * MessageSummingData reaches onMessageSumming only on a successful reply with data.
     */
    private void onIntro(Response response) throws Exception {
        if (response.isSuccess() && response.getData() != null) {
            view.onMessageSumming((MessageSummingData) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onIntroError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * introId and content are sent through savePrintRecord under the action "putData".
     */
    public void putData(String userId, String childId, String introId, String content) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .savePrintRecord("putData", userId, childId, introId, content)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onPutData, this::onPutDataError);
        compositeDisposable.add(disposable);
    }

    /**
     * Success calls onRefreshStart. The reply data is not read.
     */
    private void onPutData(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onRefreshStart();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onPutDataError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * imageType is turned into text before sending. For example, 2 becomes "2". The action is
     * "saveClassPhoto".
     */
    public void saveClassPhoto(String userId, String childId, int imageType, String title, String pics) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .saveGrowthImageDegree("saveClassPhoto", userId, childId, String.valueOf(imageType), title, pics)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSaveClassPhoto, this::onSaveClassPhotoError);
        compositeDisposable.add(disposable);
    }

    /**
     * Success calls onRefreshEnd. A failure shows the server message.
     */
    private void onSaveClassPhoto(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onRefreshEnd();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onSaveClassPhotoError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * checkGrowthOrder takes no action string, only the user id, the child id and the type.
     */
    public void loadPhotoList(String userId, String childId, String type) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .checkGrowthOrder(userId, childId, type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onPhotoList, this::onPhotoListError);
        compositeDisposable.add(disposable);
    }

    /**
     * The raw reply goes to onDeleteResult, which must test success itself.
     */
    private void onPhotoList(Response response) throws Exception {
        view.onDeleteResult(response);
    }

    private void onPhotoListError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The two empty strings fill the positions between childId and typeId in the
     * finishPrintTemplate call.
     */
    public void loadPhotoDetail(String userId, String childId, String typeId) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .finishPrintTemplate(userId, childId, "", "", typeId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onPhotoDetail, this::onPhotoDetailError);
        compositeDisposable.add(disposable);
    }

    /**
     * The reply reaches onSaveResult unchecked.
     */
    private void onPhotoDetail(Response response) throws Exception {
        view.onSaveResult(response);
    }

    private void onPhotoDetailError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The reply goes to the view unchecked, so any success test for this save belongs in
     * onUpdateResult.
     */
    public void savePhotoPageType(String userId, String childId, String typeid, String pageTitle, String pagePicRatio, String pageTxt, String pageResources) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .saveGrowthPageImage("savePhotoPageType", userId, childId, typeid, pageTitle, pagePicRatio, pageTxt, pageResources)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSavePhotoPageType, this::onSavePhotoPageTypeError);
        compositeDisposable.add(disposable);
    }

    /**
     * This forwards the whole Response, so a failed save arrives here and not at getNetFail.
     */
    private void onSavePhotoPageType(Response response) throws Exception {
        view.onUpdateResult(response);
    }

    /**
     * Only stream errors reach this handler. A failure reported by the server goes to
     * onUpdateResult.
     */
    private void onSavePhotoPageTypeError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The action string is "putData", the same as in putData. The result is reported through
     * onRemoveResult, shared with savePhotoPageTypeContent, so that callback cannot
     * tell which of the two requests finished.
     */
    public void updateData(String userId, String childId, String introId, String content) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .savePrintQueries("putData", userId, childId, introId, content)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onUpdateData, this::onUpdateDataError);
        compositeDisposable.add(disposable);
    }

    /**
     * Failed replies also land in onRemoveResult.
     */
    private void onUpdateData(Response response) throws Exception {
        view.onRemoveResult(response);
    }

    private void onUpdateDataError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The action is "savePhotoPageTypeContent", and typeid is its only value besides the two ids.
     */
    public void savePhotoPageTypeContent(String userId, String childId, String typeid) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .saveGrowthContent("savePhotoPageTypeContent", userId, childId, typeid)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onSavePhotoPageTypeContent, this::onSavePhotoPageTypeContentError);
        compositeDisposable.add(disposable);
    }

    /**
     * This is the same unchecked callback as onUpdateData, so the view's handling must suit both
     * requests.
     */
    private void onSavePhotoPageTypeContent(Response response) throws Exception {
        view.onRemoveResult(response);
    }

    private void onSavePhotoPageTypeContentError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * All five evaluate-report loaders send the action "getEvaluateReport". They differ only in
     * the second code, here "de", and in which view callback gets the reply. The separate
     * callbacks are how the view knows which report came back.
     */
    public void loadDeEvaluateReport(String userId, String childId, String ids, String teacherName, String dept) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchMoralityData("getEvaluateReport", "de", userId, childId, ids, teacherName, dept)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onDeEvaluateReport, this::onDeEvaluateReportError);
        compositeDisposable.add(disposable);
    }

    /**
     * The reply is passed on unchecked, so onMorality must test success itself.
     */
    private void onDeEvaluateReport(Response response) throws Exception {
        view.onMorality(response);
    }

    private void onDeEvaluateReportError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The code is "zhi". The arguments are otherwise the same as in the other evaluate-report
     * loaders.
     */
    public void loadZhiEvaluateReport(String userId, String childId, String ids, String teacherName, String dept) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchIntelligenceData("getEvaluateReport", "zhi", userId, childId, ids, teacherName, dept)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onZhiEvaluateReport, this::onZhiEvaluateReportError);
        compositeDisposable.add(disposable);
    }

    private void onZhiEvaluateReport(Response response) throws Exception {
        view.onIntelligence(response);
    }

    private void onZhiEvaluateReportError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The code is "ti". The reply goes unchecked to onPhysical.
     */
    public void loadTiEvaluateReport(String userId, String childId, String ids, String teacherName, String dept) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchPhysicalData("getEvaluateReport", "ti", userId, childId, ids, teacherName, dept)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onTiEvaluateReport, this::onTiEvaluateReportError);
        compositeDisposable.add(disposable);
    }

    private void onTiEvaluateReport(Response response) throws Exception {
        view.onPhysical(response);
    }

    private void onTiEvaluateReportError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The code is "mei". The reply goes unchecked to onArtistic.
     */
    public void loadMeiEvaluateReport(String userId, String childId, String ids, String teacherName, String dept) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchArtisticData("getEvaluateReport", "mei", userId, childId, ids, teacherName, dept)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onMeiEvaluateReport, this::onMeiEvaluateReportError);
        compositeDisposable.add(disposable);
    }

    private void onMeiEvaluateReport(Response response) throws Exception {
        view.onArtistic(response);
    }

    private void onMeiEvaluateReportError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    /**
     * The code is "lao". The reply goes unchecked to onPractice.
     */
    public void loadLaoEvaluateReport(String userId, String childId, String ids, String teacherName, String dept) {
        Disposable disposable = NetWorkManager.getRestAPI(GrowthEvaluateApi.class)
                .fetchPracticeData("getEvaluateReport", "lao", userId, childId, ids, teacherName, dept)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onLaoEvaluateReport, this::onLaoEvaluateReportError);
        compositeDisposable.add(disposable);
    }

    private void onLaoEvaluateReport(Response response) throws Exception {
        view.onPractice(response);
    }

    /**
     * The error handling is the same as every other request in this presenter.
     */
    private void onLaoEvaluateReportError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}

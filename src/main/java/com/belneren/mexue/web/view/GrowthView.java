/*
 * Callback set for the growth screens: one method for each result the implementer can be handed,
 * plus no-argument signals for loading, refreshing, guide display, retry and dismissal. It also
 * inherits NetFailCallback's methods.
 */
package com.belneren.mexue.web.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.web.bean.ArtisticData;
import com.belneren.mexue.web.bean.CoverImage;
import com.belneren.mexue.web.bean.GrowthAddPicResponse;
import com.belneren.mexue.web.bean.GrowthArchivesResponse;
import com.belneren.mexue.web.bean.GrowthNotCompleteNumberResponse;
import com.belneren.mexue.web.bean.GrowthPicsResponse;
import com.belneren.mexue.web.bean.IntelligenceData;
import com.belneren.mexue.web.bean.MessageSummingData;
import com.belneren.mexue.web.bean.MoralityData;
import com.belneren.mexue.web.bean.PhysicalData;
import com.belneren.mexue.web.bean.PracticeData;
import com.belneren.mexue.web.bean.ReportDataBean;
import com.belneren.mexue.web.bean.TemplateIdResponse;

public interface GrowthView extends NetFailCallback {
    /**
     * Results arrive in two shapes: wrapped in Response, as here, or as bare beans, as in
     * onCoverImage or onReport, so only the former need unwrapping.
     */
    void onNotCompleteNumber(Response<GrowthNotCompleteNumberResponse> response);

    void onCoverImage(CoverImage coverImage);
    void onAddPic(GrowthAddPicResponse addPicResponse);
    void onArchives(GrowthArchivesResponse archivesResponse);
    void onPics(GrowthPicsResponse picsResponse);
    void onMessageSumming(MessageSummingData resopnse);
    void onReport(ReportDataBean resopnse);
    void onTemplateId(TemplateIdResponse templateIdResponse);
    /**
     * The four EmptyBean results (delete, save, update and remove) carry nothing beyond the
     * Response wrapper itself.
     */
    void onDeleteResult(Response<EmptyBean> response);
    void onTemplateIdSaved(TemplateIdResponse response);
    void onSaveResult(Response<EmptyBean> response);
    void onUpdateResult(Response<EmptyBean> response);
    void onRemoveResult(Response<EmptyBean> response);
    void onMorality(Response<MoralityData> response);
    void onIntelligence(Response<IntelligenceData> response);
    void onPhysical(Response<PhysicalData> response);
    /**
     * Start and end come as separate methods, so an implementer showing a loading or refresh
     * indicator must handle both halves.
     */
    void onLoadStart();
    void onArtistic(Response<ArtisticData> response);
    void onLoadEnd();
    void onPractice(Response<PracticeData> response);
    void onShowGuide();
    void onHideGuide();
    void onRetry();
    void onDismiss();
    void onRefreshStart();
    void onRefreshEnd();
}

/*
 * Drives a paged growth-book editor: it builds a fixed sequence of page widgets inside a swipeable
 * flipper and keeps a seek bar and an unfinished-pages list in step with the page on screen. Every
 * edit is sent to a GrowthPresenter. Loading runs as a chain of presenter callbacks, each
 * requesting the next step: template ids, then the unfinished-page list, then basic info, which
 * builds all pages and asks for the cover image. Photo walls and the later section pages are
 * fetched when the user first reaches their index range while their cached data is still null.
 * Page widgets record themselves through the setCurrentView methods, and onActivityResult and
 * several callbacks choose their action by that view's runtime type; on destroy the unfinished
 * page numbers are broadcast unless their request failed.
 */
package com.belneren.mexue.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.bean.ArtisticData;
import com.belneren.mexue.web.bean.CoverImage;
import com.belneren.mexue.web.bean.GrowthAddPicResponse;
import com.belneren.mexue.web.bean.GrowthArchivesBean;
import com.belneren.mexue.web.bean.GrowthArchivesResponse;
import com.belneren.mexue.web.bean.GrowthNotCompleteNumber;
import com.belneren.mexue.web.bean.GrowthNotCompleteNumberResponse;
import com.belneren.mexue.web.bean.GrowthPicsBean;
import com.belneren.mexue.web.bean.GrowthPicsPageBean;
import com.belneren.mexue.web.bean.GrowthPicsResponse;
import com.belneren.mexue.web.bean.IntelligenceData;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.mexue.web.bean.MessageSummingData;
import com.belneren.mexue.web.bean.MoralityData;
import com.belneren.mexue.web.bean.PhysicalData;
import com.belneren.mexue.web.bean.PracticeData;
import com.belneren.mexue.web.bean.ReportDataBean;
import com.belneren.mexue.web.bean.TemplateIdResponse;
import com.belneren.mexue.web.bean.TemplatePageInfo;
import com.belneren.mexue.web.growth.GrowthPresenter;
import com.belneren.mexue.web.view.GrowthView;
import com.belneren.mexue.web.widget.ArtisticAppraise;
import com.belneren.mexue.web.widget.ArtisticFlowerWall;
import com.belneren.mexue.web.widget.GrowthBackCoverView;
import com.belneren.mexue.web.widget.GrowthBackCoverViewDefault;
import com.belneren.mexue.web.widget.GrowthBaseView;
import com.belneren.mexue.web.widget.GrowthCoverPageView;
import com.belneren.mexue.web.widget.GrowthCoverPageViewService;
import com.belneren.mexue.web.widget.GrowthHomePopuWindow;
import com.belneren.mexue.web.widget.GrowthMessageSummingView;
import com.belneren.mexue.web.widget.GrowthPhotoWallView;
import com.belneren.mexue.web.widget.GrowthRecommendOneView;
import com.belneren.mexue.web.widget.GrowthRecommendTwoView;
import com.belneren.mexue.web.widget.GrowthReportView;
import com.belneren.mexue.web.widget.GrowthStudentPageView;
import com.belneren.mexue.web.widget.GrowthTeacherView;
import com.belneren.mexue.web.widget.IdeologyAndMoralityWall;
import com.belneren.mexue.web.widget.IdeologyAppraiseWall;
import com.belneren.mexue.web.widget.IntelligenceGrade;
import com.belneren.mexue.web.widget.IntelligenceWall;
import com.belneren.mexue.web.widget.JRJCarouselFlipper;
import com.belneren.mexue.web.widget.PhysicalAndHealthWall;
import com.belneren.mexue.web.widget.PhysicalStatistics;
import com.belneren.mexue.web.widget.PracticeExperience;
import com.belneren.mexue.web.widget.PracticeFlowerWall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能介绍：成长册分页展示
 */
public class PagingActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GrowthView, JRJCarouselFlipper.CarouselSwipeListener {
    private GrowthCoverPageView coverPageView;
    private GrowthCoverPageViewService coverPageService;
    private GrowthTeacherView teacherView;
    private GrowthStudentPageView studentPageView;
    private GrowthPhotoWallView photoWallView;
    private IdeologyAndMoralityWall ideologyWall;
    private IdeologyAppraiseWall ideologyAppraiseWall;
    private IntelligenceWall intelligenceWall;
    private IntelligenceGrade intelligenceGrade;
    private PhysicalAndHealthWall physicalWall;
    private GrowthRecommendOneView recommendOneView;
    private GrowthRecommendTwoView recommendTwoView;
    private GrowthMessageSummingView messageSummingView;
    private GrowthReportView reportView;
    /**
     * Rotation, brightness, size and image ids and URLs from the last single-image edit result
     * (request 10001). onAddPic copies them into the current photo bean when a save returns no
     * list. degree is also overwritten by setClassLogoInfo and setLogoAndSave.
     */
    private int degree;
    private int bright;
    private int imageWidth;
    private int imageHeight;
    private String imgId;
    private String viewImgId;
    private String imgUrl;
    private String viewImgUrl;
    private GrowthPresenter pagingPresenter;
    private String classLogoUrl;
    private String classLogoViewUrl;
    private String termId;//学期id
    private String userTemplateId;//个人数据模板id
    private String sysTemplateId;//系统数据模板id
    private String templateName;//模版名称
    /**
     * Widget that last registered through a setCurrentView method. onActivityResult,
     * saveCurrentPage and several callbacks pick their branch by its runtime type, so a result
     * arriving for an unregistered type does nothing. Null until a widget registers.
     */
    private GrowthBaseView currentView;
    private String currentPageTag;
    /**
     * Params key and contents recorded together with the current view. They are passed unchanged
     * to saveGrowthDetailWithIds when an image for that view comes back.
     */
    private String currentTemplateKey;
    private String currentTemplateValue;
    /**
     * Set only by setCurrentViewWithIndex and passed to PracticeExperience.uploadImages when a
     * picked image still needs uploading.
     */
    private int currentIndex;
    private int animationDuration = 300;
    private JRJCarouselFlipper carouselFlipper;
    private TextView tipView;
    private SeekBar pageSeekBar;
    /**
     * Pages in flipper order, filled only by addPageView. A list index, the flipper child index,
     * the seek bar progress and currentPage therefore all name the same page.
     */
    private List<GrowthBaseView> pageViews = new ArrayList<>();
    ArtisticFlowerWall artisticFlowerWall;
    ArtisticAppraise artisticAppraise;
    PracticeFlowerWall practiceFlowerWall;
    PracticeExperience practiceExperience;
    /**
     * Starts as an empty instance and is replaced in onTemplateIdSaved. getAreaIdAt reads its page
     * list using the same positions as pageViews (21, 23, 25, 27, 29, 30).
     */
    private TemplateIdResponse templateIdResponse = new TemplateIdResponse();
    /**
     * Zero-based page indices that still lack content. updateNotCompleteNumber keeps the list
     * sorted when it adds, and the onDestroy broadcast converts entries to one-based numbers.
     */
    private List<GrowthNotCompleteNumber> notCompleteNumbers = new ArrayList<>();
    IntelligenceData intelligenceData;
    PhysicalData physicalData;
    ArtisticData artisticData;
    PracticeData practiceData;
    String defaultValueTemplateId;
    private LinearLayout unfinishedButton;
    private TextView unfinishedCountView;
    private ImageView unfinishedArrow;
    private GrowthHomePopuWindow notCompleteDialog;
    /**
     * Index of the displayed flipper child. Every navigation path updates it and then sets the
     * seek bar to the same value.
     */
    private int currentPage = 0;
    /**
     * Set by onDismiss before reloading photos. onPics shows the success toast once and clears it,
     * and only when data came back non-empty.
     */
    boolean refreshPending = false;
    private GrowthArchivesResponse archivesResponse;
    private GrowthPicsResponse picsResponse;
    private MoralityData moralityData;
    /**
     * Set when the unfinished-page request fails, so onDestroy does not broadcast a page list that
     * was never loaded.
     */
    private boolean skipBroadcast = false;
    PhysicalStatistics physicalStatistics;
    private UserInformation userInformation;
    private GrowthBackCoverView backCoverView;
    private GrowthBackCoverViewDefault backCoverViewDefault;
    /**
     * Taken from the template response. 0 selects coverPageService and backCoverView as first and
     * last page; any other value selects coverPageView and backCoverViewDefault.
     */
    private int indexPageType;
    /**
     * Inclusive index range of the photo-wall pages: 20 - 3 + 1 gives 18 walls, directly after the
     * cover, teacher and student pages at 0 to 2.
     */
    private static final int PHOTO_PAGE_START = 3;
    private static final int PHOTO_PAGE_END = 20;

    /**
     * defaultUserId is stored under the "defaultValueTemplateId" key. onCreate reads the same five
     * keys back into fields.
     */
    public static Intent newIntent(Context context, String termId, String userTemplateId, String sysTemplateId, String templateName, String defaultUserId) {
        Intent i = new Intent(context, PagingActivity.class);
        i.putExtra("termId", termId);
        i.putExtra("userTemplateId", userTemplateId);
        i.putExtra("sysTemplateId", sysTemplateId);
        i.putExtra("templateName", templateName);
        i.putExtra("defaultValueTemplateId", defaultUserId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paging);
        setTitle(R.string.create_growth_info_title);
        setDescText("生成PDF");
        setTextColor(descView, R.color.white);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        descView.setPadding(ScreenUtils.dpToPx(this, 5.0f), ScreenUtils.dpToPx(this, 5.0f), ScreenUtils.dpToPx(this, 5.0f), ScreenUtils.dpToPx(this, 5.0f));
        setBackgroundDrawable(descView, R.drawable.so4a90e2ra5);
        Intent intent = getIntent();
        termId = intent.getStringExtra("termId");
        userTemplateId = intent.getStringExtra("userTemplateId");
        sysTemplateId = intent.getStringExtra("sysTemplateId");
        templateName = intent.getStringExtra("templateName");
        defaultValueTemplateId = intent.getStringExtra("defaultValueTemplateId");
        // initViews must run before the seek bar lines below because it assigns pageSeekBar. The
        // flipper stays empty here; pages are added only when basic info arrives in onArchives.
        initViews();
        pageSeekBar.setVisibility(View.VISIBLE);
        pageSeekBar.setProgress(0);
        pageSeekBar.setOnSeekBarChangeListener(this);
        pagingPresenter = new GrowthPresenter(this);
        showDefaultView(true);
    }

    /**
     * Binds the layout views and creates each single page widget once. The photo walls are not
     * created here but in addAllPages, one new instance per wall.
     */
    private void initViews() {
        unfinishedButton = (LinearLayout) findViewById(R.id.unfinished_btn);
        unfinishedCountView = (TextView) findViewById(R.id.unfinished_count_view);
        unfinishedArrow = (ImageView) findViewById(R.id.unfinished_count_arrow);
        carouselFlipper = (JRJCarouselFlipper) findViewById(R.id.vf);
        tipView = (TextView) findViewById(R.id.tip_view);
        pageSeekBar = (SeekBar) findViewById(R.id.seekBar);
        unfinishedButton.setOnClickListener(this);
        carouselFlipper.setOnJRJCarouselFlipperListener(this);
        coverPageService = new GrowthCoverPageViewService(this);
        coverPageView = new GrowthCoverPageView(this);
        teacherView = new GrowthTeacherView(this);
        studentPageView = new GrowthStudentPageView(this);
        ideologyWall = new IdeologyAndMoralityWall(this);
        ideologyAppraiseWall = new IdeologyAppraiseWall(this);
        intelligenceWall = new IntelligenceWall(this);
        intelligenceGrade = new IntelligenceGrade(this);
        physicalWall = new PhysicalAndHealthWall(this);
        physicalStatistics = new PhysicalStatistics(this);
        artisticFlowerWall = new ArtisticFlowerWall(this);
        artisticAppraise = new ArtisticAppraise(this);
        practiceFlowerWall = new PracticeFlowerWall(this);
        practiceExperience = new PracticeExperience(this);
        reportView = new GrowthReportView(this);
        recommendOneView = new GrowthRecommendOneView(this);
        recommendTwoView = new GrowthRecommendTwoView(this);
        messageSummingView = new GrowthMessageSummingView(this);
        backCoverView = new GrowthBackCoverView(this);
        backCoverViewDefault = new GrowthBackCoverViewDefault(this);
    }

    /**
     * Only stores the values. onRefreshEnd later passes classLogoUrl, classLogoViewUrl and degree
     * to the student page.
     */
    public void setClassLogoInfo(String classLogoUrl, String classLogoViewUrl, int degree) {
        this.classLogoUrl = classLogoUrl;
        this.classLogoViewUrl = classLogoViewUrl;
        this.degree = degree;
    }

    /**
     * This wrapper and the ones below add the activity's termId, userTemplateId and
     * defaultValueTemplateId as each request needs them and forward to a single presenter call.
     * Callers supply only page-specific values.
     */
    public void saveGrowthPage(String imgId, String degreesBegin, String brightness) {
        pagingPresenter.savePageContent(userTemplateId, imgId, degreesBegin, brightness, defaultValueTemplateId);
    }

    public void saveTextItem(String contents, String paramsKey) {
        pagingPresenter.saveTeacherPhoto(paramsKey, contents, termId);
    }

    public void saveGrowthDetail(String paramsKey, String contents, String imgId, String viewImgId, String degreesBegin, String brightness) {
        pagingPresenter.savePagePhoto(termId, paramsKey, contents, imgId, viewImgId, degreesBegin, brightness, defaultValueTemplateId, userTemplateId);
    }

    /**
     * Sends removePagePhoto for paramsKey with the term and both template ids; nothing is loaded
     * into a view here.
     */
    public void loadPageData(String paramsKey) {
        pagingPresenter.removePagePhoto(termId, paramsKey, defaultValueTemplateId, userTemplateId);
    }

    /**
     * Shows the refreshing dialog and asks the presenter to reset the photos. The dialog is
     * dismissed by a later callback such as onDismiss.
     */
    public void refreshData() {
        showSmallDialog(R.string.refreshing);
        pagingPresenter.resetMyPhotos(userTemplateId, termId, defaultValueTemplateId);
    }

    public void saveItemPair(String areaId, String paramsKey) {
        pagingPresenter.savePagePost(termId, areaId, paramsKey, defaultValueTemplateId);
    }

    public void loadPagesByTemplate(String classLogoUrl) {
        pagingPresenter.saveMyDream(classLogoUrl, defaultValueTemplateId);
    }

    /**
     * Stores the chosen image id in classLogoUrl and its URL in classLogoViewUrl, together with
     * the rotation, then saves them. onRefreshEnd redraws the student page from these fields. From
     * onActivityResult the contents argument carries the brightness as a string.
     */
    public void setLogoAndSave(String imgId, String imgUrl, int degree, String contents) {
        this.classLogoUrl = imgId;
        this.classLogoViewUrl = imgUrl;
        this.degree = degree;
        pagingPresenter.saveClassPhoto(termId, imgId, degree, contents, defaultValueTemplateId);
    }

    public void saveTextSection(String contents, String paramsKey) {
        pagingPresenter.putData(termId, contents, paramsKey, defaultValueTemplateId);
    }

    /**
     * Maps each of the five type keys to its own presenter request, with the same argument order
     * for all. Any other key sends nothing. Used by saveCurrentPage, loadAllPageData and
     * onRemoveResult.
     */
    private void saveTypedPage(String type, String areaId, String paramsKey, String contents) {
        switch (type) {
            case "de":
                pagingPresenter.loadDeEvaluateReport(termId, areaId, paramsKey, contents, defaultValueTemplateId);
                break;
            case "zhi":
                pagingPresenter.loadZhiEvaluateReport(termId, areaId, paramsKey, contents, defaultValueTemplateId);
                break;
            case "ti":
                pagingPresenter.loadTiEvaluateReport(termId, areaId, paramsKey, contents, defaultValueTemplateId);
                break;
            case "mei":
                pagingPresenter.loadMeiEvaluateReport(termId, areaId, paramsKey, contents, defaultValueTemplateId);
                break;
            case "lao":
                pagingPresenter.loadLaoEvaluateReport(termId, areaId, paramsKey, contents, defaultValueTemplateId);
                break;
        }
    }

    public void saveGrowthDetailWithIds(String paramsKey, String contents, String imgId, String viewImgId, String degreesBegin, String brightness) {
        pagingPresenter.savePhotoPageType(paramsKey, contents, imgId, viewImgId, degreesBegin, brightness, defaultValueTemplateId);
    }

    public void saveExtraItem(String areaId, String paramsKey) {
        pagingPresenter.updateData(termId, areaId, paramsKey, defaultValueTemplateId);
    }

    public void saveCommentItem(String areaId, String paramsKey) {
        pagingPresenter.savePhotoPageTypeContent(areaId, paramsKey, defaultValueTemplateId);
    }

    /**
     * Returns the area id stored at the given template page position. Falls back to "" when the
     * response or its pages list is null, the index is past the end, or the entry is null, so
     * callers always get a non-null string.
     */
    private String getAreaIdAt(int index) {
        String areaId = "";
        if (templateIdResponse != null && templateIdResponse.getPages() != null && templateIdResponse.getPages().size() > index) {
            TemplatePageInfo pageInfo = templateIdResponse.getPages().get(index);
            if (pageInfo != null) {
                areaId = pageInfo.getAreaId();
            }
        }
        return areaId;
    }

    /**
     * Created on first use and then reused for every swipe. animationDuration is read only at
     * creation, so changing it after the first swipe has no effect on cached animations.
     */
    Animation fadeInAnimation;
    Animation slideOutAnimation;
    Animation slideInAnimation;
    Animation fadeOutAnimation;

    protected Animation getFadeInAnimation() {
        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(animationDuration);
            fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        }
        return fadeInAnimation;
    }

    protected Animation getSlideOutAnimation() {
        if (slideOutAnimation == null) {
            // Moves the outgoing page from its place to one full parent width to the left, with no
            // vertical motion.
            slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            slideOutAnimation.setDuration(animationDuration);
            slideOutAnimation.setInterpolator(new AccelerateInterpolator());
        }
        return slideOutAnimation;
    }

    protected Animation getSlideInAnimation() {
        if (slideInAnimation == null) {
            // Mirror of the slide-out: the incoming page starts one parent width to the left and
            // slides to its place.
            slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            slideInAnimation.setDuration(animationDuration);
            slideInAnimation.setInterpolator(new AccelerateInterpolator());
        }
        return slideInAnimation;
    }

    protected Animation getFadeOutAnimation() {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(animationDuration);
            fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        }
        return fadeOutAnimation;
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        if (hasUnfinishedPages()) {
            showReportDialog(this);
        } else {
            showRemindDialog(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.unfinished_btn:
                // The popup is created once and reused. Its listener jumps straight to the chosen
                // page, like a seek-bar drop.
                if (notCompleteDialog == null) {
                    notCompleteDialog = new GrowthHomePopuWindow(this, new GrowthHomePopuWindow.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(GrowthNotCompleteNumber bean, int position) {
                            // The item number is a zero-based page index, so it can be used
                            // directly as flipper child and seek bar progress.
                            currentPage = bean.getNumber();
                            carouselFlipper.setDisplayedChild(currentPage);
                            pageSeekBar.setProgress(currentPage);
                            updateSelection(currentPage);
                            if (carouselFlipper.getChildAt(currentPage) instanceof GrowthReportView) {
                                if (reportView != null) {
                                    reportView.showRemindDialog();
                                }
                            }
                            // Lazy loading by range: pages 0 to 2 need basic info, 3 to 20 need
                            // the photo list, and every later page needs the section data. Each is
                            // requested only while its cache field is still null.
                            if (currentPage >= 0 && currentPage <= 2) {
                                if (archivesResponse == null) {
                                    showSmallDialog();
                                    pagingPresenter.loadBasicInfo(termId, defaultValueTemplateId);
                                }
                            } else if (PHOTO_PAGE_START <= currentPage && currentPage <= PHOTO_PAGE_END) {
                                if (!TextUtils.isEmpty(userTemplateId) && picsResponse == null) {
                                    showSmallDialog();
                                    pagingPresenter.loadMyPhotos(userTemplateId, termId, defaultValueTemplateId);
                                }
                            } else {
                                if (moralityData == null) {
                                    showSmallDialog();
                                    loadAllPageData();
                                }
                            }
                        }
                    });
                }
                // Items are set after show on every open, so the popup reflects the list as it
                // stands at that moment.
                notCompleteDialog.show();
                notCompleteDialog.setItems(notCompleteNumbers);
                break;
        }
    }

    private boolean hasUnfinishedPages() {
        return notCompleteNumbers.size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10001:
                // result of editing a single image: rotation, brightness and ids
                degree = data.getIntExtra("degree", 0);
                bright = data.getIntExtra("bright", 0);
                imageWidth = data.getIntExtra("imageWidth", 0);
                imageHeight = data.getIntExtra("imageHeight", 0);
                imgId = data.getStringExtra("imgId");
                viewImgId = data.getStringExtra("viewImgId");
                imgUrl = data.getStringExtra("imgUrl");
                viewImgUrl = data.getStringExtra("viewImgUrl");
                // Only the photo-wall path wraps rotation, for example 450 becomes "90". The other
                // paths send degree unchanged. The photo-wall and cover checks are separate ifs,
                // while the chain from the student page down runs at most one branch.
                if (currentView instanceof GrowthPhotoWallView) {
                    GrowthPhotoWallView pictureView = (GrowthPhotoWallView) currentView;
                    GrowthPicsBean picsBean = pictureView.getCurrentBean();
                    pagingPresenter.savePagePhoto(termId, pictureView.getData().getId(), picsBean.getId(),
                            imgId, viewImgId, String.valueOf(degree % 360), bright + "", defaultValueTemplateId, userTemplateId);
                }
                // Saves the edited cover image, then shows it locally from imgUrl with the new
                // rotation and brightness, without waiting for a reload.
                if (currentView instanceof GrowthCoverPageViewService) {
                    saveGrowthPage(imgId, degree + "", bright + "");
                    coverPageService.loadEditedImage(imgUrl, degree, bright);
                }
                if (currentView instanceof GrowthStudentPageView) {
                    setLogoAndSave(imgId, imgUrl, degree, bright + "");
                } else if (currentView instanceof IdeologyAndMoralityWall) {
                    saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, degree + "", bright + "");
                    ideologyWall.showImage(viewImgUrl, degree, bright, currentPageTag);
                } else if (currentView instanceof PhysicalAndHealthWall) {
                    saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, degree + "", bright + "");
                    physicalWall.showPhotoImage(viewImgUrl, degree, bright, currentPageTag);
                } else if (currentView instanceof ArtisticFlowerWall) {
                    saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, degree + "", bright + "");
                    artisticFlowerWall.loadPhotoImage(viewImgUrl, degree, bright, currentPageTag);
                } else if (currentView instanceof PracticeFlowerWall) {
                    saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, degree + "", bright + "");
                    practiceFlowerWall.showFlowerImage(viewImgUrl, degree, bright, currentPageTag);
                } else if (currentView instanceof PracticeExperience) {
                    saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, degree + "", bright + "");
                    practiceExperience.loadImage(imgUrl, degree, bright);
                }
                break;
            case 1:
                // Only the student page handles this multi-selection. An empty or missing list is
                // ignored.
                ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
                if (selectResult != null && selectResult.size() > 0) {
                    if (currentView instanceof GrowthStudentPageView) {
                        studentPageView.uploadImages(selectResult);
                    }
                }
                break;
            case 5:
                // Nothing here comes from the returned data: the result only makes the appraise
                // page re-request its section through saveCurrentPage.
                if (currentView instanceof ArtisticAppraise) {
                    saveCurrentPage();
                }
                break;
            case 20001:
                // images picked for upload: a single bean or a list of beans
                ListBean imageData = (ListBean) data.getSerializableExtra("bean");
                List<ListBean> moreData = (List<ListBean>) data.getSerializableExtra("moreBean");
                // An empty id on the first picked item is read as "not yet on the server", so the
                // URLs are uploaded. Otherwise the existing ids are saved directly. Only the first
                // item is checked.
                if (moreData != null && moreData.size() > 0) {
                    if (currentView instanceof GrowthPhotoWallView) {
                        if (TextUtils.isEmpty(moreData.get(0).getId())) {
                            ArrayList<String> imageList = new ArrayList<String>();
                            for (int i = 0; i < moreData.size(); i++) {
                                imageList.add(moreData.get(i).getImgUrl());
                            }
                            ((GrowthPhotoWallView) currentView).uploadImages(imageList);
                        } else {
                            // Joins the picked items into parallel comma lists with rotation and
                            // brightness 0. Three items a, b, c give "a,b,c" for ids and "0,0,0"
                            // for both degrees and brights; the item id argument is left empty.
                            StringBuffer imgIds = new StringBuffer();
                            StringBuffer viewIds = new StringBuffer();
                            StringBuffer degrees = new StringBuffer();
                            StringBuffer brights = new StringBuffer();
                            for (int i = 0; i < moreData.size(); i++) {
                                imgIds.append(moreData.get(i).getImgId());
                                viewIds.append(moreData.get(i).getViewImgId());
                                degrees.append("0");
                                brights.append("0");
                                if (i != moreData.size() - 1) {
                                    imgIds.append(",");
                                    viewIds.append(",");
                                    degrees.append(",");
                                    brights.append(",");
                                }
                            }
                            pagingPresenter.savePagePhoto(termId, ((GrowthPhotoWallView) currentView).getData().getId(), "",
                                    imgIds.toString(), viewIds.toString(), degrees.toString(), brights.toString(), defaultValueTemplateId, userTemplateId);
                        }
                    } else if (currentView instanceof GrowthStudentPageView) {
                        if (TextUtils.isEmpty(moreData.get(0).getId())) {
                            ArrayList<String> imageList = new ArrayList<String>();
                            for (int i = 0; i < moreData.size(); i++) {
                                imageList.add(moreData.get(i).getImgUrl());
                            }
                            studentPageView.uploadImages(imageList);
                        } else {
                            // The student page keeps only the first picked item, saved with
                            // rotation 0 and brightness "0".
                            setLogoAndSave(moreData.get(0).getImgId(), moreData.get(0).getImgUrl(), 0, "0");
                        }
                    }
                }
                // A single bean is handled apart from the list above, so a result carrying both
                // runs both paths. A bean with both imgId and viewImgId is saved directly at
                // rotation 0; otherwise its URL is uploaded.
                if (imageData != null) {
                    String imgId = imageData.getImgId();
                    String viewImgId = imageData.getViewImgId();
                    String viewImgUrl = imageData.getViewImgUrl();
                    String imgUrl = imageData.getImgUrl();
                    if (currentView instanceof GrowthCoverPageViewService) {
                        if (!TextUtils.isEmpty(imgId) && !TextUtils.isEmpty(viewImgId)) {
                            saveGrowthPage(imgId, "0", "0");
                            coverPageService.loadEditedImage(imgUrl, 0, 0);
                        } else {
                            ArrayList<String> imageArray = new ArrayList<>();
                            imageArray.add(imageData.getImgUrl());
                            ((GrowthCoverPageViewService) currentView).uploadImages(imageArray);
                        }
                    } else if (currentView instanceof GrowthTeacherView) {
                        if (!TextUtils.isEmpty(imgId) && !TextUtils.isEmpty(viewImgId)) {
                            // The teacher page saves the image id as text contents under the page
                            // tag as key, then shows the URL at once.
                            saveTextItem(imgId, currentPageTag);
                            teacherView.updateTeacherUrl(imgUrl);
                        } else {
                            ArrayList<String> imageArray = new ArrayList<String>();
                            imageArray.add(imageData.getImgUrl());
                            ((GrowthTeacherView) currentView).uploadSelectedImage(imageArray);
                        }
                    } else if (currentView instanceof IdeologyAndMoralityWall) {
                        if (!TextUtils.isEmpty(imgId) && !TextUtils.isEmpty(viewImgId)) {
                            saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, "0", "0");
                            ideologyWall.showImage(viewImgUrl, 0, 0, currentPageTag);
                        } else {
                            ArrayList<String> imageArray = new ArrayList<String>();
                            imageArray.add(imageData.getImgUrl());
                            ((IdeologyAndMoralityWall) currentView).uploadImages(imageArray, currentPageTag);
                        }
                    } else if (currentView instanceof PhysicalAndHealthWall) {
                        if (!TextUtils.isEmpty(imgId) && !TextUtils.isEmpty(viewImgId)) {
                            saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, "0", "0");
                            physicalWall.showPhotoImage(viewImgUrl, 0, 0, currentPageTag);
                        } else {
                            ArrayList<String> imageArray = new ArrayList<String>();
                            imageArray.add(imageData.getImgUrl());
                            ((PhysicalAndHealthWall) currentView).uploadPhotos(imageArray, currentPageTag);
                        }
                    } else if (currentView instanceof ArtisticFlowerWall) {
                        if (!TextUtils.isEmpty(imgId) && !TextUtils.isEmpty(viewImgId)) {
                            saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, "0", "0");
                            artisticFlowerWall.loadPhotoImage(viewImgUrl, 0, 0, currentPageTag);
                        } else {
                            ArrayList<String> imageArray = new ArrayList<String>();
                            imageArray.add(imageData.getImgUrl());
                            ((ArtisticFlowerWall) currentView).uploadImage(imageArray, currentPageTag);
                        }
                    } else if (currentView instanceof PracticeFlowerWall) {
                        if (!TextUtils.isEmpty(imgId) && !TextUtils.isEmpty(viewImgId)) {
                            saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, "0", "0");
                            practiceFlowerWall.showFlowerImage(viewImgUrl, 0, 0, currentPageTag);
                        } else {
                            ArrayList<String> imageArray = new ArrayList<String>();
                            imageArray.add(imageData.getImgUrl());
                            ((PracticeFlowerWall) currentView).uploadImages(imageArray, currentPageTag);
                        }
                    } else if (currentView instanceof PracticeExperience) {
                        if (!TextUtils.isEmpty(imgId) && !TextUtils.isEmpty(viewImgId)) {
                            saveGrowthDetailWithIds(currentTemplateKey, currentTemplateValue, imgId, viewImgId, "0", "0");
                            // Unlike the other walls, this page is shown from imgUrl rather than
                            // viewImgUrl, and its upload is keyed by currentIndex instead of the
                            // page tag.
                            practiceExperience.loadImage(imgUrl, 0, 0);
                        } else {
                            ArrayList<String> imageArray = new ArrayList<String>();
                            imageArray.add(imageData.getImgUrl());
                            ((PracticeExperience) currentView).uploadImages(imageArray, currentIndex);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        if (!TextUtils.isEmpty(userTemplateId)) {
            pagingPresenter.getUserTemplate(userTemplateId, defaultValueTemplateId);
        } else {
            pagingPresenter.getTemplateId(sysTemplateId, termId, defaultValueTemplateId);
        }
    }

    /**
     * Re-requests the section data of the page on screen so it reflects a save. The area ids come
     * from the template positions that match each section's first page; for "lao" the contents
     * slot carries the area id of position 30.
     */
    private void saveCurrentPage() {
        if (currentView instanceof IdeologyAndMoralityWall) {
            saveTypedPage("de", userTemplateId, getAreaIdAt(21), "");
        } else if (currentView instanceof PhysicalAndHealthWall) {
            saveTypedPage("ti", userTemplateId, getAreaIdAt(25), "");
        } else if (currentView instanceof ArtisticFlowerWall || currentView instanceof ArtisticAppraise) {
            saveTypedPage("mei", userTemplateId, getAreaIdAt(27), "");
        } else if (currentView instanceof PracticeFlowerWall) {
            saveTypedPage("lao", userTemplateId, getAreaIdAt(29), getAreaIdAt(30));
        } else if (currentView instanceof PracticeExperience) {
            saveTypedPage("lao", userTemplateId, getAreaIdAt(29), getAreaIdAt(30));
        }
    }

    /**
     * Builds the fixed page order: cover 0, teacher 1, student 2, photo walls 3 to 20, and the
     * section pages from ideology at 21 to practice experience at 30. Then come report 31, the two
     * recommend pages 32 and 33, summary 34 and back cover 35, for 36 pages in total.
     */
    private void addAllPages() {
        Log.e("test", "test");
        if (indexPageType == 0) {
            addPageView(coverPageService);
        } else {
            addPageView(coverPageView);
        }
        addPageView(teacherView);
        addPageView(studentPageView);
        // Runs 18 times. Each wall is a new instance, and photoWallView ends up holding only the
        // last one.
        for (int i = 0; i < PHOTO_PAGE_END - PHOTO_PAGE_START + 1; i++) {
            photoWallView = new GrowthPhotoWallView(this);
            addPageView(photoWallView);
        }
        addPageView(ideologyWall);
        addPageView(ideologyAppraiseWall);
        addPageView(intelligenceWall);
        addPageView(intelligenceGrade);
        addPageView(physicalWall);
        addPageView(physicalStatistics);
        addPageView(artisticFlowerWall);
        addPageView(artisticAppraise);
        addPageView(practiceFlowerWall);
        addPageView(practiceExperience);
        addPageView(reportView);
        addPageView(recommendOneView);
        addPageView(recommendTwoView);
        addPageView(messageSummingView);
        if (indexPageType == 0) {
            addPageView(backCoverView);
        } else {
            addPageView(backCoverViewDefault);
        }
    }

    /**
     * Appends to both pageViews and the flipper, so their indices stay equal. Covers and back
     * covers get no page number, header or ids.
     */
    public void addPageView(GrowthBaseView view) {
        pageViews.add(view);
        if (!(view instanceof GrowthCoverPageView) && !(view instanceof GrowthCoverPageViewService)
                && !(view instanceof GrowthBackCoverView) && !(view instanceof GrowthBackCoverViewDefault)) {
            // The page number is the new page's index. The titles list is offset by one, so the
            // teacher page at index 1 gets titles[0]. archivesResponse must already be set for the
            // titles to resolve; otherwise getPageTitle gives "".
            view.setPageNumber(pageViews.size() - 1);
            view.setPageHeaderTitle(getPageTitle(pageViews.size() - 2));
            view.setPageHeaderLeftTitle(getPageTitle(pageViews.size() - 2));
            view.setTermId(termId);
            view.setDefaultValueTemplateId(defaultValueTemplateId);
        }
        carouselFlipper.addView(pageViews.get(pageViews.size() - 1));
    }

    /**
     * The setters here overwrite only the fields they take and leave the rest from the previous
     * registration. A widget calling setCurrentView therefore keeps the previous tag and template
     * key.
     */
    public void setCurrentView(GrowthBaseView currentView) {
        this.currentView = currentView;
    }

    public void setCurrentViewWithTag(GrowthBaseView currentView, String tag) {
        this.currentView = currentView;
        this.currentPageTag = tag;
    }

    public void setCurrentViewWithTemplate(GrowthBaseView currentView, String pageTag, String paramsKey, String contents) {
        this.currentView = currentView;
        this.currentPageTag = pageTag;
        this.currentTemplateKey = paramsKey;
        this.currentTemplateValue = contents;
    }

    public void setCurrentViewWithIndex(GrowthBaseView currentView, int index, String paramsKey, String contents) {
        this.currentView = currentView;
        this.currentIndex = index;
        this.currentTemplateKey = paramsKey;
        this.currentTemplateValue = contents;
    }

    /**
     * Returns "" when basic info is missing or the index is beyond the titles list.
     */
    private String getPageTitle(int index) {
        if (archivesResponse != null && archivesResponse.getData() != null
                && archivesResponse.getData().getTitles() != null
                && archivesResponse.getData().getTitles().size() > index) {
            return archivesResponse.getData().getTitles().get(index);
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        if (!skipBroadcast) {
            StringBuffer builder = new StringBuffer();
            for (int i = 0; i < notCompleteNumbers.size(); i++) {
                builder.append((notCompleteNumbers.get(i).getNumber() + 1));
                if (i != notCompleteNumbers.size() - 1) {
                    builder.append(",");
                }
            }
            Intent intent = new Intent();
            intent.setAction("growth_not_complete_number");
            intent.putExtra("userTemplateId", userTemplateId);
            intent.putExtra("termId", termId);
            intent.putExtra("pageNumber", builder.toString());
            intent.putExtra("defaultValueTemplateId", defaultValueTemplateId);
            sendBroadcast(intent);
        }
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        super.onDestroy();
    }

    /**
     * With hasImage the page's entries are removed. Without it the page is added once: an existing
     * number returns early and skips the view update. isPhoto does not affect the result.
     */
    public void updateNotCompleteNumber(int pageNumber, boolean hasImage, boolean isPhoto) {
        if (hasImage) {
            for (int i = 0; i < notCompleteNumbers.size(); i++) {
                if (notCompleteNumbers.get(i).getNumber() == pageNumber) {
                    notCompleteNumbers.remove(i);
                }
            }
        } else {
            GrowthNotCompleteNumber number = new GrowthNotCompleteNumber();
            number.setNumber(pageNumber);
            // An empty list just takes the new entry. Otherwise the new number is appended and the
            // list re-sorted ascending, for example [4, 21] plus 9 gives [4, 9, 21].
            if (notCompleteNumbers.size() == 0) {
                notCompleteNumbers.add(number);
            } else {
                for (int i = 0; i < notCompleteNumbers.size(); i++) {
                    if (pageNumber == notCompleteNumbers.get(i).getNumber()) {
                        return;
                    }
                }
                notCompleteNumbers.add(number);
                Collections.sort(notCompleteNumbers, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {
                        GrowthNotCompleteNumber n1 = (GrowthNotCompleteNumber) object1;
                        GrowthNotCompleteNumber n2 = (GrowthNotCompleteNumber) object2;
                        if (n1.getNumber() > n2.getNumber()) {
                            return 1;
                        } else if (n1.getNumber() == n2.getNumber()) {
                            return 0;
                        }
                        return -1;
                    }
                });
            }
        }
        // Refreshes the counter and button after each change except the early duplicate return.
        updateUnfinishedView();
    }

    /**
     * Shows a count message while pages remain and hides the whole button when none do; the arrow
     * is only made visible here and never hidden.
     */
    private void updateUnfinishedView() {
        if (notCompleteNumbers.size() > 0) {
            unfinishedCountView.setText("您还有" + String.valueOf(notCompleteNumbers.size()) + "页未完成");
            unfinishedArrow.setVisibility(View.VISIBLE);
            unfinishedButton.setVisibility(View.VISIBLE);
        } else {
            unfinishedButton.setVisibility(View.GONE);
        }
    }

    /**
     * A notice with no listener and an empty cancel text.
     */
    private void showReportDialog(Context context) {
        new NormalRemindDialog(context, null)
                .setContentRes(R.string.create_report_remind)
                .setCancelText("")
                .show();
    }

    /**
     * Does nothing until basic info has loaded. The dialog lists school, class and student on
     * separate lines for confirmation.
     */
    private void showRemindDialog(Context context) {
        if (archivesResponse != null) {
            GrowthArchivesBean data = archivesResponse.getData();
            if (data != null) {
                new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
                    @Override
                    public void onRemind(View view) {
                        if (view.getId() == R.id.sure_btn) {
                            showSmallDialog();
                            pagingPresenter.loadPhotoList(userTemplateId, termId, defaultValueTemplateId);
                        }
                    }
                }).setTitleRes(R.string.growth_info_title)
                        .setContentText(data.getSchoolName() + "，\n" + data.getClasses() + "，\n" + data.getStudentName())
                        .setContentGravity(Gravity.LEFT)
                        .show();
            }
        }
    }

    private void showMessageDialog(Context context, String text) {
        new NormalRemindDialog(context, null)
                .setContentText(text)
                .setCancelText("")
                .show();
    }

    /**
     * Flags exactly the entries whose number equals the page on screen and clears all others, so
     * at most the current page's entries stay selected.
     */
    private void updateSelection(int currentPage) {
        for (int i = 0; i < notCompleteNumbers.size(); i++) {
            if (currentPage == notCompleteNumbers.get(i).getNumber()) {
                notCompleteNumbers.get(i).setSelected(true);
            } else {
                notCompleteNumbers.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onSwipeNext() {
        carouselFlipper.setInAnimation(getFadeInAnimation());
        carouselFlipper.setOutAnimation(getSlideOutAnimation());
        if (carouselFlipper.getCurrentView() != pageViews.get(pageViews.size() - 1)) {
            carouselFlipper.showNext();
            currentPage = currentPage + 1;
            // setProgress from code reaches onProgressChanged with fromUser false, so the tip does
            // not appear during swipes.
            pageSeekBar.setProgress(currentPage);
            updateSelection(currentPage);
            // Landing on the report page makes it show its own reminder.
            if (carouselFlipper.getChildAt(currentPage) instanceof GrowthReportView) {
                if (reportView != null) {
                    reportView.showRemindDialog();
                }
            }
            // Forward swipes fetch only when landing on the first photo wall (3) or the first
            // section page (21). Swiping into other pages of these ranges from elsewhere does not
            // start the load.
            switch (currentPage) {
                case 3:
                    if (!TextUtils.isEmpty(userTemplateId) && picsResponse == null) {
                        showSmallDialog();
                        pagingPresenter.loadMyPhotos(userTemplateId, termId, defaultValueTemplateId);
                    }
                    break;
                case 21:
                    if (moralityData == null) {
                        showSmallDialog();
                        loadAllPageData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSwipePrevious() {
        carouselFlipper.setInAnimation(getSlideInAnimation());
        carouselFlipper.setOutAnimation(getFadeOutAnimation());
        if (carouselFlipper.getCurrentView() != pageViews.get(0)) {
            carouselFlipper.showPrevious();
            currentPage = currentPage - 1;
            pageSeekBar.setProgress(currentPage);
            updateSelection(currentPage);
            if (carouselFlipper.getChildAt(currentPage) instanceof GrowthReportView) {
                if (reportView != null) {
                    reportView.showRemindDialog();
                }
            }
            // Backward swipes fetch basic info when reaching the student page (2) and photos when
            // reaching the last photo wall (20).
            switch (currentPage) {
                case 2:
                    if (archivesResponse == null) {
                        showSmallDialog();
                        pagingPresenter.loadBasicInfo(termId, defaultValueTemplateId);
                    }
                    break;
                case 20:
                    if (!TextUtils.isEmpty(userTemplateId) && picsResponse == null) {
                        showSmallDialog();
                        pagingPresenter.loadMyPhotos(userTemplateId, termId, defaultValueTemplateId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            updateProgressTip(seekBar, tipView, progress);
        } else {
            return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        updateProgressTip(seekBar, tipView, seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tipView.setVisibility(View.INVISIBLE);
        // Dropping on the current page changes nothing. Otherwise the flipper jumps without
        // animation and the same range-based loading as the popup runs.
        if (seekBar.getProgress() == currentPage) {
            return;
        }
        currentPage = seekBar.getProgress();
        carouselFlipper.setDisplayedChild(currentPage);
        updateSelection(currentPage);
        if (carouselFlipper.getChildAt(currentPage) instanceof GrowthReportView) {
            if (reportView != null) {
                reportView.showRemindDialog();
            }
        }
        if (currentPage >= 0 && currentPage <= 2) {
            if (archivesResponse == null) {
                showSmallDialog();
                pagingPresenter.loadBasicInfo(termId, defaultValueTemplateId);
            }
        } else if (PHOTO_PAGE_START <= currentPage && currentPage <= PHOTO_PAGE_END) {
            if (!TextUtils.isEmpty(userTemplateId) && picsResponse == null) {
                showSmallDialog();
                pagingPresenter.loadMyPhotos(userTemplateId, termId, defaultValueTemplateId);
            }
        } else {
            if (moralityData == null) {
                showSmallDialog();
                loadAllPageData();
            }
        }
    }

    /**
     * Positions a label above the seek bar thumb. The first and last positions show a fixed
     * two-character label stacked on two lines at 8sp; other positions show the number at 14sp.
     */
    private void updateProgressTip(SeekBar seekBar, TextView tipView, int progress) {
        if (progress == 0) {
            tipView.setText("封\n面");
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            tipView.setPadding(0, 0, 0, 1);
        } else if (progress == seekBar.getMax()) {
            tipView.setText("封\n底");
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            tipView.setPadding(0, 0, 0, 1);
        } else {
            tipView.setText(progress + "");
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tipView.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(this, 3));
        }
        // Measuring with UNSPECIFIED specs gives the tip's natural size after the text change. The
        // seek bar width is its measured width from the last layout pass.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tipView.measure(widthMeasureSpec, heightMeasureSpec);
        int tipWidth = tipView.getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tipView.measure(widthMeasureSpec, heightMeasureSpec);
        int seekbarWidth = seekBar.getMeasuredWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipView.getLayoutParams();
        // Example: progress 10, max 35, seek bar 700 px, tip 35 px gives 10/35×700 − 35×10/35 =
        // 200 − 10 = 190, plus 35dp in pixels, plus 10/2 = 5, so 195 px + 35dp.
        params.leftMargin = (int) (progress * 1.0 / seekBar.getMax() * seekbarWidth - tipWidth * progress * 1.0 / seekBar.getMax()) + ScreenUtils.dpToPxInt(this, 35) + progress / 2;
        tipView.setLayoutParams(params);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests all five section data sets plus the report and intro data. Called while
     * moralityData is still null, so a failed morality response leads to a full re-request on the
     * next visit.
     */
    public void loadAllPageData() {
        saveTypedPage("de", userTemplateId, getAreaIdAt(21), "");
        saveTypedPage("zhi", userTemplateId, getAreaIdAt(23), "");
        saveTypedPage("ti", userTemplateId, getAreaIdAt(25), "");
        saveTypedPage("mei", userTemplateId, getAreaIdAt(27), "");
        saveTypedPage("lao", userTemplateId, getAreaIdAt(29), getAreaIdAt(30));
        pagingPresenter.loadReportPrint(termId, defaultValueTemplateId);
        pagingPresenter.loadIntro(termId, defaultValueTemplateId);
    }

    @Override
    public void onTemplateId(TemplateIdResponse templateIdResponse) {
        userTemplateId = templateIdResponse.getUserTemplateId();
        pagingPresenter.getUserTemplate(userTemplateId, defaultValueTemplateId);
    }

    @Override
    public void onTemplateIdSaved(TemplateIdResponse templateIdResponse) {
        this.templateIdResponse = templateIdResponse;
        indexPageType = templateIdResponse.getIndexPageType();
        pagingPresenter.loadNotPages(userTemplateId, defaultValueTemplateId);
    }

    @Override
    public void onNotCompleteNumber(Response<GrowthNotCompleteNumberResponse> response) {
        if (response.isSuccess()) {
            if (response.getData() != null && response.getData().getList() != null) {
                for (int i = 0; i < response.getData().getList().size(); i++) {
                    GrowthNotCompleteNumber number = new GrowthNotCompleteNumber();
                    // Server numbers are one-based; subtracting one gives the flipper index, for
                    // example 5 becomes 4. Entries are appended in server order without sorting.
                    number.setNumber(response.getData().getList().get(i) - 1);
                    // pages 32, 33 and 35 are never listed as unfinished
                    switch (response.getData().getList().get(i) - 1) {
                        // In addAllPages order these indices hold the two recommend pages and the
                        // back cover.
                        case 32:
                        case 33:
                        case 35:
                            break;
                        default:
                            notCompleteNumbers.add(number);
                            break;
                    }
                }
                updateUnfinishedView();
            }
        } else {
            skipBroadcast = true;
            ToastUtil.showToast(response.getMsg());
        }
        pagingPresenter.loadBasicInfo(termId, defaultValueTemplateId);
    }

    @Override
    public void onArchives(GrowthArchivesResponse archivesData) {
        if (archivesData == null) {
            return;
        }
        archivesResponse = archivesData;
        addAllPages();
        // 36 pages give a seek bar range of 0 to 35, one step per page.
        pageSeekBar.setMax(pageViews.size() - 1);
        GrowthArchivesBean data = archivesResponse.getData();
        coverPageView.setData(data.getSchoolSurFaceUrl(), data.getSchoolBadge(), data.getTermName(), data.getSchoolName(), data.getClasses(),
                data.getStudentName(), data.getFaceContent());
        coverPageService.setData(data.getStudentName(), data.getTermName(), data.getClasses(), data.getSchoolName(), data.getFaceContent());
        teacherView.setDate(data.getHeadMasterUrl(), data.getHeadMasterSummary(), data.getHeadMasterName(), data.getTeacherList());
        studentPageView.setDate(data.getStudent(), data.getClassPhoto(), data.getClassPhotoId(), data.getDegree(),
                data.getUserClassPhoto(), data.getUserClassPhotoId(), data.getUserDegree(), data.getUserBright());
        // Basic info fills the first three pages, then the cover's user image is requested;
        // onCoverImage applies it.
        pagingPresenter.loadHeadPageUserImg(userTemplateId, termId, defaultValueTemplateId);
    }

    @Override
    public void onCoverImage(CoverImage image) {
        dismissSmallDialog();
        if (coverPageService != null && image != null) {
            coverPageService.setImage(image);
        }
    }

    @Override
    public void onLoadStart() {
        pagingPresenter.loadHeadPageUserImg(userTemplateId, termId, defaultValueTemplateId);
        ToastUtil.showToast("图片保存成功");
    }

    @Override
    public void onPics(GrowthPicsResponse picsData) {
        dismissSmallDialog();
        picsResponse = picsData;
        List<GrowthPicsPageBean> datas = picsResponse.getData();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (pageViews.size() > PHOTO_PAGE_START + i) {
                    if (pageViews.get(PHOTO_PAGE_START + i) instanceof GrowthPhotoWallView) {
                        ((GrowthPhotoWallView) pageViews.get(PHOTO_PAGE_START + i)).setData(datas.get(i));
                    }
                }
            }
            // The refresh toast appears only when data came back non-empty; otherwise
            // refreshPending stays set for the next load.
            if (refreshPending) {
                ToastUtil.showToast("刷新成功");
                refreshPending = false;
            }
        }
    }

    @Override
    public void onLoadEnd() {
        dismissSmallDialog();
        ToastUtil.showToast("图片保存成功");
    }

    @Override
    public void onShowGuide() {
        if (currentView instanceof GrowthStudentPageView) {
            ((GrowthStudentPageView) currentView).restoreDream();
        }
    }

    @Override
    public void onAddPic(GrowthAddPicResponse data) {
        // The compressed copies are deleted as soon as the server answers.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        if (currentView instanceof GrowthPhotoWallView) {
            GrowthPhotoWallView pictureView = (GrowthPhotoWallView) currentView;
            if (data.getList() != null && data.getList().size() > 0) {
                // An empty id in the first item marks the list as placeholders. They are cleared
                // before the uploaded pictures are appended. Either way the page leaves the
                // unfinished list.
                if (TextUtils.isEmpty(pictureView.getData().getList().get(0).getId())) {
                    pictureView.getData().getList().clear();
                }
                updateNotCompleteNumber(pictureView.getPageNumber(), true, true);
                pictureView.getData().getList().addAll(data.getList());
                pictureView.setData(pictureView.getData());
            } else {
                // A save with no returned list is read as an edit of the current picture. The
                // values stored by onActivityResult request 10001 are copied into that bean and
                // the wall is redrawn.
                GrowthPicsBean picsBean = pictureView.getCurrentBean();
                if (picsBean != null) {
                    picsBean.setDegree(degree);
                    picsBean.setBright(bright);
                    picsBean.setImageWidth(imageWidth);
                    picsBean.setImageHeight(imageHeight);
                    picsBean.setImgId(imgId);
                    picsBean.setViewImgId(viewImgId);
                    picsBean.setImgUrl(imgUrl);
                    picsBean.setViewImgUrl(viewImgUrl);
                    pictureView.setData(pictureView.getData());
                }
            }
        }
    }

    @Override
    public void onRetry() {
        if (currentView instanceof GrowthPhotoWallView) {
            GrowthPhotoWallView pictureView = (GrowthPhotoWallView) currentView;
            pictureView.getData().getList().remove(pictureView.getCurrentBean());
            pictureView.setData(pictureView.getData());
        }
    }

    @Override
    public void onDismiss() {
        dismissSmallDialog();
        if (!TextUtils.isEmpty(userTemplateId)) {
            refreshPending = true;
            pagingPresenter.loadMyPhotos(userTemplateId, termId, defaultValueTemplateId);
        }
    }

    @Override
    public void onReport(ReportDataBean reportData) {
        if (reportData != null) {
            try {
                reportView.setData(reportData.getReport());
            } catch (Exception ex) {

            } finally {
                // The book and course lists are applied even when setting the report throws.
                recommendOneView.setData(reportData.getBooks(), reportData.getCourses());
            }

        }
    }

    @Override
    public void onMessageSumming(MessageSummingData messageSummingData) {
        if (messageSummingData != null) {
            recommendTwoView.setData(messageSummingData.getMeishu(), messageSummingData.getShenghuo(), messageSummingData.getHuodong());
            if (messageSummingData.getSummarys() != null && messageSummingData.getSummarys().size() > 0) {
                messageSummingView.setData(messageSummingData.getSummarys());
            }
        }
        if (archivesResponse != null && archivesResponse.getData() != null) {
            backCoverView.setData(archivesResponse.getData().getLastContent(), archivesResponse.getData().getMexueUrl(), archivesResponse.getData().getCodeImgUrl(), archivesResponse.getData().getIndexPageLast());
            backCoverViewDefault.setData(archivesResponse.getData().getLastContent(), archivesResponse.getData().getMexueUrl());
        }
    }

    @Override
    public void onRefreshStart() {
        messageSummingView.onEditSaved();
        ToastUtil.showToast("寄语总结保存成功");
    }

    @Override
    public void onRefreshEnd() {
        ToastUtil.showToast("班级相册保存成功");
        if (currentView instanceof GrowthStudentPageView) {
            studentPageView.setClassLogo(classLogoUrl, classLogoViewUrl, degree, bright);
        }
    }

    @Override
    public void onDeleteResult(Response<EmptyBean> response) {
        if (response.isSuccess()) {
            pagingPresenter.loadPhotoDetail(userTemplateId, termId, defaultValueTemplateId);
        } else {
            dismissSmallDialog();
            showMessageDialog(this, response.getMsg());
        }
    }

    @Override
    public void onSaveResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        ToastUtil.showToast(response.getMsg());
    }

    @Override
    public void onUpdateResult(Response<EmptyBean> response) {
        if (response.isSuccess()) {
            saveCurrentPage();
            ToastUtil.showToast(R.string.pic_saved_success);
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onRemoveResult(Response<EmptyBean> response) {
        if (response.isSuccess()) {
            ToastUtil.showToast(R.string.saved);
            if (currentView instanceof IdeologyAppraiseWall) {
                saveTypedPage("de", userTemplateId, getAreaIdAt(21), "");
            }
            if (currentView instanceof PracticeExperience) {
                saveTypedPage("lao", userTemplateId, getAreaIdAt(29), getAreaIdAt(30));
            }
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onHideGuide() {

    }

    @Override
    public void onMorality(Response<MoralityData> response) {
        if (response.isSuccess()) {
            MoralityData data = response.getData();
            if (data == null) {
                return;
            }
            if (moralityData == null) {
                moralityData = data;
                ideologyWall.setData(data);
                ideologyAppraiseWall.setData(data);
            } else {
                if (ideologyWall != null && ideologyAppraiseWall != null) {
                    ideologyWall.setMoralityData(data);
                    ideologyAppraiseWall.refreshPaging(data);
                }
            }
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onIntelligence(Response<IntelligenceData> response) {
        if (response.isSuccess()) {
            IntelligenceData data = response.getData();
            if (data == null) {
                return;
            }
            intelligenceData = data;
            intelligenceWall.setData(intelligenceData);
            intelligenceGrade.setData(intelligenceData);
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onPhysical(Response<PhysicalData> response) {
        if (response.isSuccess()) {
            PhysicalData data = response.getData();
            if (data == null) {
                return;
            }
            if (physicalData == null) {
                physicalData = data;
                physicalWall.setData(data);
                physicalStatistics.setData(data);
            } else {
                if (physicalWall != null) {
                    physicalWall.initData(data);
                }
            }
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onArtistic(Response<ArtisticData> response) {
        if (response.isSuccess()) {
            ArtisticData data = response.getData();
            if (data == null) {
                return;
            }
            if (artisticData == null) {
                artisticData = data;
                artisticFlowerWall.setData(data);
                artisticAppraise.setData(data);
            } else {
                if (artisticFlowerWall != null) {
                    artisticFlowerWall.setData(data);
                    artisticAppraise.setData(data);
                }
            }
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onPractice(Response<PracticeData> response) {
        dismissSmallDialog();
        if (response.isSuccess()) {
            PracticeData data = response.getData();
            if (data == null) {
                return;
            }
            if (practiceData == null) {
                practiceData = data;
                practiceFlowerWall.setData(data);
                practiceExperience.setData(data);
            } else {
                if (practiceFlowerWall != null && practiceExperience != null) {
                    practiceFlowerWall.loadData(data);
                    practiceExperience.setDataBean(data);
                }
            }
        } else {
            ToastUtil.showToast(response.getMsg());
        }
    }
}

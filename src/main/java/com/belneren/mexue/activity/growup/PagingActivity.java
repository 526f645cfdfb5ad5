/*
 * Builds a paged growth-report viewer: a flipper of report pages that fill in from a chain of
 * server requests, plus saving of edited text and images and a final PDF request. All requests
 * share one listener, which switches on the request code posted with each call. On first load each
 * response handler adds its pages and then starts the next request, so page order follows call
 * order. Pages register themselves through saveView before opening a picker or editor, and
 * onActivityResult and the save handlers act on that registered page. A set of unfinished page
 * numbers drives the unfinished-pages button and whether the PDF may be requested.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.model.AritsticBean;
import com.belneren.sdk.model.BaseResponse;
import com.belneren.mexue.web.bean.GrowthArchivesBean;
import com.belneren.sdk.model.GrowthArchivesResponse;
import com.belneren.sdk.model.GrowthNotCompleteNumber;
import com.belneren.sdk.model.GrowthNotCompleteNumberResponse;
import com.belneren.sdk.model.GrowthPhotoAlbumBean;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.mexue.web.bean.GrowthPicsBean;
import com.belneren.mexue.web.bean.GrowthPicsPageBean;
import com.belneren.mexue.web.bean.GrowthPicsPageInfoResponse;
import com.belneren.sdk.model.GrowthPicsResponse;
import com.belneren.sdk.model.IntelligenceBean;
import com.belneren.sdk.model.MessageSummingResponse;
import com.belneren.sdk.model.MoralityBean;
import com.belneren.sdk.model.PhysicalBean;
import com.belneren.sdk.model.PracticeBean;
import com.belneren.mexue.web.bean.ReportDataBean;
import com.belneren.sdk.model.ReportResponse;
import com.belneren.sdk.model.TemplateIdResponse;
import com.belneren.mexue.web.bean.TemplatePageInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.GrowthHomePopu;
import com.belneren.sdk.view.JRJCarouselFlipper;
import com.belneren.sdk.view.NormalRemindDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 报告内页
 */
public class PagingActivity extends BaseActivity implements View.OnClickListener,JRJCarouselFlipper.OnJRJCarouselFlipperListener,SeekBar.OnSeekBarChangeListener {
	/**
	 * Request codes passed as the last argument of every post call; onSuccess and onError compare
	 * them against totalSize to pick a handler, so each value must stay unique.
	 */
	private final static int INFOR = 1;//基本信息
	private final static int LOADPICSWALL = 5;//我的风采贴图
	private final static int GETINTELLIGENCE = 3;//智商和成绩墙
	private final static int GETPHYSICAL = 4;//体质记录
	private final static int GETMORALITY = 2;//德育记录
	private final static int GETARTISTIC = 7;//美育活动
	private final static int GETPRACTICE = 8;//微起跑点，活动经历
    private final static int SAVEMESSAGESUMMING = 9;
    private final static int SAVECLASSlOGO = 10;
    private final static int SAVEMYDREAM = 11;
	private final static int GETREPORTANDRECOMMEND = 12;//自评报告和推荐
	private final static int TEMPLATEID = 13;
    private final static int TEMPLATEPAGEINFO = 14;
    private final static int SAVEDZTMLIMG =15;
    private final static int DEAPPRAISE = 16;
    private final static int PHOTOWALLDELETE = 17;
    private final static int PHOTOWALLREFRESHAll = 18;
    private final static int PHOTOWALLEDITCONTENT = 19;
    private final static int PHOTOWALLONEPAGE = 20;
    private final static int PHOTOWALLEDIT = 21;
    private final static int GETMESSAGESUMMING = 6; //寄语总结
	private final static int GETCOMPLETE = 23; //完成状态
    /**
     * Codes used only to refetch a wall that is already in the flipper; their handlers refresh
     * data in place instead of adding pages. The literals 26, 28, 29 and 30 in requestOtherData
     * calls select these handlers.
     */
    private final static int GETTITWO = 28;// 体质墙
    private final static int GETZHITWO = 27;// 智慧墙
    private final static int GETDETWO = 26;// 德育墙
    private final static int GETMEITWO = 29;// 美育踱步
    private final static int GETPRACTICETWO = 30;// 活动经历

    /**
     * The PDF flow runs CHECKPDF first and sends PRINTPDF only when the check succeeds.
     */
    private final static int CHECKPDF = 31;
    private final static int PRINTPDF = 32;

	/**
	 * The page last registered through saveView; onActivityResult and several response handlers
	 * check its type to decide which page to update.
	 */
	private GrowthBaseView baseView;
	/**
	 * Holds every page as a child in the same order as viewList, so a page's index there is also
	 * its flipper child index.
	 */
	private JRJCarouselFlipper flipper;
	private TextView backBtn,createPdfBtn;
	/**
	 * Length in milliseconds of each page-turn animation.
	 */
	private int DURATION = 300;
	/**
	 * Created lazily by the four animation getters and reused on later turns.
	 */
	Animation inFromLeft,inFromRight,outtoLeft,outtoRight;


	/**
	 * Read from the launching intent and sent with the not-complete request and to every added
	 * page except the covers.
	 */
	private String termId;
	private String templateName;
	
	private PhysicalAndHealthWall andHealthWall;	//体质风采墙
	private IdeologyAndMoralityWall andMoralityWall;	//德育风采墙
	private IntelligenceWall intelligenceWall;	//智慧风采墙
	PhysicalStatistics physicalStatistics;//体质报告
	private IdeologyAndMoralityAppraiseWall andMoralityAppraiseWall;	//德育评语
	private IntelligenceGrade intelligenceGrade;	//智慧成绩
	ArtisticFlowerWall artisticFlowerWall;	//美育踱步
	ArtisticAppraise artisticAppraise;		//美育评语
	PracticeFlowerWall practiceFlowerWall;	//实践活动
	PracticeExperience practiceExperience;	//微起跑点
	private GrowthTeacherView teacherView;	//教师墙
	private GrowthPrincipalPageView principalPageView;	//寄语
	private GrowthStudentPageView studentView;
	private GrowthCoverPageView coverPageView;
	private GrowthPhotoWallView photoWallView;
	private GrowthReportView reportView;
	private GrowthRecommendOneView recommendOneView;
	private GrowthRecommendTwoView recommendTwoView;
	private GrowthCelebrityMottoView celebrityMottoView;
	private GrowthMessageSummingView messageSummingView;
	private GrowthBackCoverView backCoverView;
	private UserInformation user;
	/**
	 * Index of the page on screen; kept in step with the flipper child and the seek bar progress
	 * by navigation and popup jumps.
	 */
	private int currentIndex=0;
	/**
	 * Pages in display order; addView appends here and to the flipper together, and each page's
	 * number is its index in this list.
	 */
	private List<GrowthBaseView> viewList = new ArrayList<>();

	/**
	 * Basic-info response kept after loading; header titles, the back cover and the PDF
	 * confirmation dialog read from it later.
	 */
	private GrowthArchivesResponse growthArchivesResponse;
	/**
	 * Shared by every save-style handler; each case overwrites it with its own parsed response.
	 */
	private BaseResponse saveResponse;
    /**
     * Set by the four-argument saveView overloads and sent with saveFlowerWallPhoto after a picker
     * returns.
     */
    private String photoId;
	private String pageId;
	/**
	 * Page list from the template-info request; getAreaId reads area ids from it by position.
	 */
	private TemplateIdResponse templateInfoResponse=new TemplateIdResponse();
	//完成状态
	private List<GrowthNotCompleteNumber> mList=new ArrayList<>();
	/**
	 * One entry per page number 0 to 35, built in initView; the popup shows a filtered view of it
	 * and checkedGrid marks the selected entry.
	 */
	private List<GrowthNotCompleteNumber> initCompleteList = new ArrayList<>();
    /**
     * Page numbers still unfinished; a non-empty set blocks the PDF and its size is the count on
     * the unfinished button.
     */
    private Set<Integer> completeNotSet = new HashSet<>();
	/**
	 * Set when the template, template-page or completion request fails, or when a response throws
	 * while being handled.
	 */
	private boolean getCompleteError = false;
	private LinearLayout unfinishedBtn;
	private TextView unfinishedCountView;
	private ImageView unfinishedCountArrow;
    /**
     * Slot of the experience photo being replaced, passed to PracticeExperience.upLoad when a
     * picked image still needs uploading.
     */
    private int experiencePosition;
    /**
     * Captured in saveClassLogo so the SAVECLASSlOGO handler can apply the same image to the
     * student page after the server accepts it.
     */
    private String userClassPhotoId;
    private String userClassPhoto;
    /**
     * Filled from an image-editor result (request code 1) and read back in the PHOTOWALLEDIT
     * handler to update the current picture bean.
     */
    private int degree;
    private int imageWidth;
    private int imageHeight;
    private String imgId;
    private String viewImgId;
    private String imgUrl;
    private String viewImgUrl;
	private String userTemplateId;
	private String sysTemplateId;
	private TextView tipView;
	private SeekBar seekBar;

	/**
	 * Tag handed over by saveView and passed back to the wall's upLoad or refreshImage so it can
	 * find the image slot being replaced.
	 */
	private String imageTag;
    /**
     * The extra keys set here are the ones onCreate reads, so a key renamed in one place must be
     * renamed in the other.
     */
    public static Intent getIntent(Context context,String termId,String userTemplateId,String sysTemplateId,String templateName){
        Intent intent = new Intent(context, PagingActivity.class);
        intent.putExtra("termId",termId);
        intent.putExtra("userTemplateId",userTemplateId);
        intent.putExtra("sysTemplateId",sysTemplateId);
		intent.putExtra("templateName",templateName);
        return intent;
    }

	/**
	 * Reads the intent extras, shows the cover, then starts the load chain. With a user template
	 * id it goes straight to fetching page info; otherwise it first asks the server to make a user
	 * template from the system one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paging);
		user = UserInformation.getInstance();
		Intent intent = getIntent();
		termId = intent.getStringExtra("termId");
		userTemplateId = intent.getStringExtra("userTemplateId");
		sysTemplateId = intent.getStringExtra("sysTemplateId");
		templateName = intent.getStringExtra("templateName");
		initView();
		// The cover is the first page (index 0) and is shown before any data arrives; the
		// basic-info handler fills its content later.
		addView(coverPageView);
		seekBar.setProgress(currentIndex);
		seekBar.setOnSeekBarChangeListener(this);
		// The loading dialog is dismissed in the listener's finally block, which runs after every
		// successful response.
		ShowDialog.showDialog(PagingActivity.this,"正在加载...");
		if(!TextUtils.isEmpty(userTemplateId)){
			getUserTemplatePagesInfo(userTemplateId);
		}else{
            getUserTemplateId(sysTemplateId);
        }
	}

	/**
	 * Binds views and listeners and creates the page objects that are added later, one by one, as
	 * their data arrives.
	 */
	private void initView() {
		backBtn = (TextView) findViewById(R.id.back_btn);
		createPdfBtn = (TextView) findViewById(R.id.create_pdf_btn);
		unfinishedBtn = (LinearLayout) findViewById(R.id.unfinished_btn);
		unfinishedCountView = (TextView) findViewById(R.id.unfinished_count_view);
		unfinishedCountArrow = (ImageView) findViewById(R.id.unfinished_count_arrow);
		flipper = (JRJCarouselFlipper) findViewById(R.id.vf);
		tipView = (TextView) findViewById(R.id.tip_view);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		backBtn.setOnClickListener(this);
		createPdfBtn.setOnClickListener(this);
		unfinishedBtn.setOnClickListener(this);
		flipper.setOnJRJCarouselFlipperListener(this);
		coverPageView = new GrowthCoverPageView(this);
		principalPageView = new GrowthPrincipalPageView(this);
		celebrityMottoView = new GrowthCelebrityMottoView(this);
		teacherView = new GrowthTeacherView(this);
		studentView = new GrowthStudentPageView(this);

		andMoralityWall = new IdeologyAndMoralityWall(this);
		andMoralityAppraiseWall = new IdeologyAndMoralityAppraiseWall(this);
		intelligenceWall = new IntelligenceWall(this);
		intelligenceGrade = new IntelligenceGrade(this);
		andHealthWall = new PhysicalAndHealthWall(this);
		physicalStatistics = new PhysicalStatistics(this);
		artisticFlowerWall = new ArtisticFlowerWall(this);
		artisticAppraise = new ArtisticAppraise(this);
		practiceFlowerWall = new PracticeFlowerWall(this);
		practiceExperience = new PracticeExperience(this);
		recommendOneView = new GrowthRecommendOneView(this);
		recommendTwoView = new GrowthRecommendTwoView(this);
		backCoverView = new GrowthBackCoverView(this);
		
		//创建各页完成状态
		for (int i = 0; i < 36; i++) {
			GrowthNotCompleteNumber growthCompleteNumber = new GrowthNotCompleteNumber();
			growthCompleteNumber.setNumber(i);
			// Creates entries for numbers 0 to 35. Numbers 32, 33 and 35 start complete; the other
			// 33 go into completeNotSet. When every page loads, those three numbers are the
			// recommend pages and the back cover.
			if(i==32 || i==33 || i==35){
				growthCompleteNumber.setComplete(true);
			}else {
				completeNotSet.add(i);
			}
			initCompleteList.add(growthCompleteNumber);
		}
		
	}

	/**
	 * 获取成长报告模版id
	 */
	protected void getUserTemplateId(String templateId) {
		// Asks the server to make a user template for this child from the system template; the
		// TEMPLATEID handler stores the returned id and continues the load chain.
		RequestMap params = new RequestMapChild(this);
		params.put("stuId", user.getChildId());
		params.put("templateId", templateId);
		params.put("isHeadTeacher", String.valueOf(false));
		RequestManager.getInstance().post(UrlUtil.GROWTH_URL + "/evaluate/growth/print/make",
				params, requestListener, false, 30000, 1, TEMPLATEID);
	}
	/**
	 * 获取模版页面信息
	 */
	protected void getUserTemplatePagesInfo(String templateId) {
		// Fetches the template's page list; its handler stores the result for getAreaId and then
		// calls loadDetail.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "loadUserTmpl");
		params.put("templateId", templateId);
		RequestManager.getInstance().post(UrlUtil.GROWTH_URL + "/mobile/api/evaluate/print/record",
				params, requestListener, false, 30000, 1, TEMPLATEPAGEINFO);
	}
	/*
	 *完成状态 
	 */
	protected void getNotComplete() {
		// Requests the page numbers the server reports as unfinished; the GETCOMPLETE handler
		// marks them and then calls loadDetail.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getNotPages");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("termId", termId);
		params.put("templateId", userTemplateId);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, GETCOMPLETE);
	}
	
	/**获取成长档案详情*/
	protected void loadDetail() {
		// Fetches the basic report data; its handler adds pages 1 to 20 and continues with the
		// photo walls.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getBasicInfo");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, INFOR);
	}

    /**
     * Fetches photo-wall pages; the handler fills existing GrowthPhotoWallView pages and then
     * starts the morality wall request.
     */
    public void loadPics(final String templateId){
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getMyPhotos");
        params.put("studentId", user.getChildId());
        params.put("version", Utils.getPagckVersion(this));
        params.put("templateId",templateId);
        RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
                params, requestListener, false, 30000, 1, LOADPICSWALL);
    }

    /**
	 * 修改我的风采贴图
	 * @param pageId 页id
	 * @param picId 图片id
	 * @param imgId 大图id
	 * @param viewImgId 小图id
	 * @param degree 角度
	 */
	public void editPhotoWallPic(String pageId,String picId,String imgId,String viewImgId,String degree){
		// Saves one or more images to a photo-wall page. After a multi-select, picId is empty and
		// the three image fields hold comma-joined lists; see onActivityResult case 2.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "savePhotoPage");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("pageId", pageId);
		params.put("id", picId);
		params.put("imgId", imgId);
		params.put("viewImgId", viewImgId);
		params.put("degree", degree);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, PHOTOWALLEDIT);
	}

	/**
	 * 修改我的风采贴图页内容
	 * @param pageId 页id
	 * @param content 修改内容
	 */
	public void editPhotoWallPicContent(String pageId,String content){
		// Saves the text of a photo-wall page; the handler only shows a toast when the save fails.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "savePageContent");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("pageId", pageId);
		params.put("content", content);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, PHOTOWALLEDITCONTENT);
	}

	/**
	 * 删除我的风采贴图中图片
	 * @param picId 图片id
	 */
	protected void deletePhotoWallPic(String picId){
		// Removes one picture; on success the handler drops the current bean from the page's list
		// and redraws it.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "removePagePhoto");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("id", picId);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, PHOTOWALLDELETE);
	}
	/**刷新我的风采贴图*/
	public void refreshPhotoWallPic(){
		// Asks the server to reset the photo walls; on success the handler reloads them through
		// loadPics.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "resetMyPhotos");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("templateId", userTemplateId);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, PHOTOWALLREFRESHAll);
	}

	/**
	 * 获取报告和推荐
	 */
	protected void reportAndRecommend() {
		// Fetches report and recommendation data; its handler adds the report pages and then
		// requests the message summary.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getReportPrint");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, GETREPORTANDRECOMMEND);
	}

	/**
	 * 获取寄语总结
	 */
	protected void getMessageSumming() {
		// Fetches the message summary; its handler adds the last pages, the back cover, and
		// reveals the seek bar.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getIntro");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, GETMESSAGESUMMING);
	}

	/**
	 * 保存寄语总结
	 * @param queries 保存内容类型
	 * @param message 保存寄语总结内容
	 */
	public void saveMessageSumming(String queries,String message){
		// Posts to the print-record endpoint instead of GROWTH_URL_API, which is also where
		// saveDeAppraise sends its data.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "putData");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("queries", queries);
		params.put("content", message);
		RequestManager.getInstance().post(UrlUtil.GROWTH_URL + "/mobile/api/evaluate/print/record",
				params, requestListener, false, 30000, 1, SAVEMESSAGESUMMING);
	}
	/**
	 * Stores the image id, url and rotation before posting, because the response handler only has
	 * the request code and reads them back from these fields.
	 */
	public void saveClassLogo(String imgId,String imgUrl,int degree){
	    this.userClassPhotoId = imgId;
	    this.userClassPhoto = imgUrl;
	    this.degree = degree;
        RequestMap params = new RequestMapChild(this);
		params.put("m", "saveClassPhoto");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("imgId", imgId);
		params.put("degree", String.valueOf(degree));
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, SAVECLASSlOGO);
    }
    /**
     * On success the handler calls saveDream on the registered page only if it is the student
     * page.
     */
    public void saveMyDream(String myDream){
        RequestMap params = new RequestMapChild(this);
		params.put("m", "saveMyDream");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("myDream", myDream);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, SAVEMYDREAM);
    }
    /**
     * Saves one replaced photo on a flower wall; on success requestRefreshData refetches the wall
     * matching the registered page.
     */
    public void saveFlowerWallPhoto(String pageId, String photoId, String imgId, String viewImgId, String degree) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "savePhotoPageType");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("token", user.getToken());
		params.put("termId", user.getTermId());
		params.put("pageId", pageId);
		params.put("id", photoId);
		params.put("imgId", imgId);
		params.put("viewImgId", viewImgId);
		params.put("degree", degree);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, SAVEDZTMLIMG);
    }
    //请求其他数据
    private void requestOtherData(String type,String templateId,String areaId,String areaId2,int code){
        // Fetches one kind of evaluation data. The code argument picks the handler: 2, 3, 4, 7 and
        // 8 run the first-load cases that add pages, while 26, 28, 29 and 30 run the refresh
        // cases.
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getEvaluateReport");
        params.put("studentId", user.getChildId());
        params.put("version", Utils.getPagckVersion(this));
        params.put("token", user.getToken());
        params.put("termId", user.getTermId());
		params.put("type", type);
		params.put("templateId", templateId);
		params.put("areaId", areaId);
		params.put("areaId2", areaId2);
        RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
                params, requestListener, false, 30000, 1, code);
    }
	//保存德育浏览评语
	public void saveDeAppraise(String queries,String content){
		// Shares the DEAPPRAISE code with saveLaoExperience, so its handler decides which wall to
		// refetch from the type of the registered page.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "putData");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("token", user.getToken());
		params.put("termId", user.getTermId());
		params.put("queries", queries);
		params.put("content", content);
		String url = UrlUtil.GROWTH_URL + "/mobile/api/evaluate/print/record";
		RequestManager.getInstance().post(url,
				params, requestListener, false, 30000, 1, DEAPPRAISE);
	}
	//保存微起跑点评语
	public void saveLaoExperience(String growthId,String content){
		// On success the DEAPPRAISE handler refetches the practice data with code 30 if the
		// registered page is PracticeExperience.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "savePhotoPageTypeContent");
		params.put("studentId", user.getChildId());
		params.put("version", Utils.getPagckVersion(this));
		params.put("token", user.getToken());
		params.put("id", growthId);
		params.put("content", content);
		RequestManager.getInstance().post(ConstulInfo.GROWTH_URL_API,
				params, requestListener, false, 30000, 1, DEAPPRAISE);
	}


	//校验是否可生成PDF
	public void checkPDF(String userTemplateId){
		// Server check that must pass before printPDF is sent; a failure message is shown in a
		// dialog.
		RequestMap params = new RequestMapChild(this);
		params.put("studentId", user.getChildId());
		params.put("userTemplateId", userTemplateId);
		RequestManager.getInstance().post(UrlUtil.GROWTH_URL + "/evaluate/growth/order/check",
				params, requestListener, false, 30000, 1, CHECKPDF);
	}


	//生成PDF
	public void printPDF(String userTemplateId){
		// Final PDF request; its handler shows the server's message whether or not it succeeded.
		RequestMap params = new RequestMapChild(this);
		params.put("studentId", user.getChildId());
		params.put("teacherId", "");
		params.put("templateId", userTemplateId);
		params.put("printSource", "");
		RequestManager.getInstance().post(UrlUtil.GROWTH_URL + "/evaluate/growth/print/make_finish",
				params, requestListener, false, 30000, 1, PRINTPDF);
	}

	//按模版页序号取区域id，取不到时为空串
	private String getAreaId(int page){
		// Returns the area id of the template page at the given position, or an empty string when
		// the page list is shorter or the entry is null. The positions passed (21, 23, 25, 27, 29,
		// 30) match the indices those wall pages take in viewList when every earlier step adds its
		// pages.
		String areaId = "";
		if(templateInfoResponse!=null && templateInfoResponse.getPages().size()>page){
			TemplatePageInfo info = (TemplatePageInfo) templateInfoResponse.getPages().get(page);
			if(info!=null){
				areaId = info.getAreaId();
			}
		}
		return areaId;
	}


	/**
	 * One listener serves every request in this class; the request code posted with each call
	 * comes back as totalSize.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String responseString, Map<String, String> headers, String url, int totalSize) {
            // Responses that fail the JSON check are ignored, which also halts the load chain
            // because the next request is never sent.
            try {
                JsonValidator v = new JsonValidator();
                if (v.validate(responseString)) {
                    Gson gson = new Gson();
                    // Load-chain cases return early on a null parse, which stops all later pages
                    // from loading; an unsuccessful response only shows a toast and the chain goes
                    // on.
                    switch (totalSize) {
                        case INFOR:
                            growthArchivesResponse = gson.fromJson(responseString, GrowthArchivesResponse.class);
                            if (growthArchivesResponse == null) {
                                return;
                            }
                            if (growthArchivesResponse.isSuccess()) {
								if(growthArchivesResponse.getData()==null){
									return;
								}

								// With the cover at index 0 these become pages 1 to 4, and the
								// loop below adds photo walls at 5 to 20. The response is stored
								// first so addView can read header titles from it.
								addView(principalPageView);
								addView(celebrityMottoView);
								addView(teacherView);
								addView(studentView);
								// Always adds 16 empty photo-wall pages; the field ends up holding
								// only the last one, and the walls are filled from LOADPICSWALL by
								// position.
								for (int i = 0; i < 16; i++) {
									photoWallView = new GrowthPhotoWallView(PagingActivity.this);
									addView(photoWallView);
								}
								GrowthArchivesBean growthArchivesBean = growthArchivesResponse.getData();
								coverPageView.setData(growthArchivesBean.getSchoolSurFaceUrl(),
										growthArchivesBean.getSchoolBadge(),
										growthArchivesBean.getTermName(),
										growthArchivesBean.getSchoolName(),
										growthArchivesBean.getClasses(),
										growthArchivesBean.getStudentName(),
										growthArchivesBean.getFaceContent());
								principalPageView.setDate(growthArchivesBean.getSchoolMasterPhoto(),
										growthArchivesBean.getSchoolMasterSummary(),
										growthArchivesBean.getSchoolMasterName(),
										growthArchivesBean.getSchoolIntro(),
										growthArchivesBean.getSchoolShowUrl1());
								celebrityMottoView.setDate(growthArchivesBean.getFamousMottoList(),
										growthArchivesBean.getSchoolShowUrl2());
								teacherView.setDate(growthArchivesBean.getHeadMasterUrl(),
										growthArchivesBean.getHeadMasterSummary(),
										growthArchivesBean.getHeadMasterName(),
										growthArchivesBean.getTeacherList());
								studentView.setDate(growthArchivesBean.getStudent(), growthArchivesBean.getClassPhoto(), growthArchivesBean.getClassPhotoId(),
										growthArchivesBean.getDegree(), growthArchivesBean.getUserClassPhoto(), growthArchivesBean.getUserClassPhotoId(), growthArchivesBean.getUserDegree());

							} else {
								StaticClass.showToast2(PagingActivity.this, growthArchivesResponse.getMsg().toString());
							}
                            // Without a user template id the chain stops here, after the basic
                            // pages.
                            if(!TextUtils.isEmpty(userTemplateId)){
                                loadPics(userTemplateId);
                            }
                            break;

                        // Fills wall pages by position, then starts the morality request with code
                        // 2, so the morality pages follow the photo walls in the flipper.
                        case LOADPICSWALL:
                            GrowthPicsResponse picsResponse = gson.fromJson(responseString, GrowthPicsResponse.class);
                            if (picsResponse == null) {
                                return;
                            }
                            if (picsResponse.isSuccess()) {
                                List<GrowthPicsPageBean> pageBeen = picsResponse.getData();
                                // Only a list of 1 to 16 pages is used, to match the 16 walls
                                // added in INFOR.
                                if(pageBeen!=null && pageBeen.size()>0 && pageBeen.size()<=16){
                                    for (int i = 0; i < pageBeen.size(); i++) {
                                    	// Server page i goes to viewList index i + 5, the first
                                    	// photo wall being at 5; for example server page 0 fills
                                    	// index 5 and page 15 fills index 20.
                                    	if(viewList.size()>i+5 && viewList.get(i+5) instanceof GrowthPhotoWallView){
                                    		((GrowthPhotoWallView)viewList.get(i+5)).setData(pageBeen.get(i));
                                    	}
								    }
                                }
                            } else {
                                StaticClass.showToast2(PagingActivity.this, picsResponse.getMsg().toString());
                            }
                            //德育风采墙
                            requestOtherData("de", userTemplateId, getAreaId(21), "", 2);
                            break;

                        // Adds the intelligence pages and then requests physical data with code 4,
                        // the GETPHYSICAL handler.
                        case GETINTELLIGENCE:
                            //智力风采墙
                            IntelligenceBean intelligenceBean = gson.fromJson(responseString, IntelligenceBean.class);
                            if (intelligenceBean == null) {
                                return;
                            }
                            if (intelligenceBean.isSuccess()) {
                                addView(intelligenceWall);
                                addView(intelligenceGrade);
                                intelligenceWall.setData(intelligenceBean.getData());
                                intelligenceGrade.setData(intelligenceBean.getData());
                            } else {
                                StaticClass.showToast2(PagingActivity.this, intelligenceBean.getMsg().toString());
                            }
							//体育风采墙
							requestOtherData("ti", userTemplateId, getAreaId(25), "", 4);
                            break;
                        // Adds the physical pages and then requests the artistic data with code 7,
                        // which lands in GETARTISTIC.
                        case GETPHYSICAL:
                            //体质风采墙
                            PhysicalBean physicalBean = gson.fromJson(responseString, PhysicalBean.class);
                            if (physicalBean == null) {
                                return;
                            }
                            if (physicalBean.isSuccess()) {
                                addView(andHealthWall);
                                addView(physicalStatistics);
                                andHealthWall.setData(physicalBean.getData());
                                physicalStatistics.setData(physicalBean.getData());
                            } else {
                                StaticClass.showToast2(PagingActivity.this, physicalBean.getMsg().toString());
                            }
							//美育风采墙
							requestOtherData("mei", userTemplateId, getAreaId(27), "", 7);
                            break;
                        // First-load morality handler: adds the wall and the appraise page, then
                        // continues the chain with intelligence data (code 3).
                        case GETMORALITY:
                            //德育风采墙
                            MoralityBean moralityBean = gson.fromJson(responseString, MoralityBean.class);
                            if (moralityBean == null) {
                                return;
                            }
                            if (moralityBean.isSuccess()) {
                                addView(andMoralityWall);
                                addView(andMoralityAppraiseWall);
                                andMoralityWall.setData(moralityBean.getMoralityData());
                                andMoralityAppraiseWall.setData(moralityBean.getMoralityData());
                            } else {
                                StaticClass.showToast2(PagingActivity.this, moralityBean.getMsg().toString());
                            }
							//智力风采墙
							requestOtherData("zhi", userTemplateId, getAreaId(23), "", 3);
                            break;

                        // Adds the artistic pages and then requests practice data with code 8; the
                        // lao requests send two area ids, for positions 29 and 30.
                        case GETARTISTIC:
                            AritsticBean artisticBean = gson.fromJson(responseString, AritsticBean.class);
                            if (artisticBean == null) {
                                return;
                            }
                            if (artisticBean.isSuccess()) {
                                addView(artisticFlowerWall);
                                addView(artisticAppraise);
                                artisticFlowerWall.setData(artisticBean.getData());
                                artisticAppraise.setData(artisticBean.getData());
                            } else {
								StaticClass.showToast2(PagingActivity.this, artisticBean.getMsg().toString());
                            }
							//微起跑点
							requestOtherData("lao", userTemplateId, getAreaId(29), getAreaId(30), 8);
                            break;
                        case GETPRACTICE:
                    	  //微起跑点
                    	  PracticeBean practiceBean = gson.fromJson(responseString, PracticeBean.class);
                          if (practiceBean == null) {
                              return;
                          }
                          if (practiceBean.isSuccess()) {
                              addView(practiceFlowerWall);
                              addView(practiceExperience);
                              practiceFlowerWall.setData(practiceBean.getData());
                              practiceExperience.setData(practiceBean.getData());
                          } else {
  							    StaticClass.showToast2(PagingActivity.this, practiceBean.getMsg().toString());
                          }
							// Practice is the last evaluation step; the chain continues with the
							// report request whatever the practice result was.
							reportAndRecommend();
                            break;
                        case GETREPORTANDRECOMMEND:
                    	  //自评报告和推荐
                    	  ReportResponse reportResponse = gson.fromJson(responseString, ReportResponse.class);
                          if (reportResponse != null) {
                              if (reportResponse.isSuccess()) {
							      ReportDataBean reportData = reportResponse.getData();
							      if(reportData!=null){
							          reportView = new GrowthReportView(PagingActivity.this);
							          addView(reportView);
							          addView(recommendOneView);
							          reportView.setData(reportData.getReport());
							          recommendOneView.setData(reportData.getBooks(), reportData.getCourses());
							      }

                              } else {
								    StaticClass.showToast2(PagingActivity.this, reportResponse.getMsg());
                              }
                          }
							getMessageSumming();
							
                            break;
                    // Last step of the chain: adds the second recommend page and, only when
                    // summaries exist, a summary page, then always adds the back cover.
                    case GETMESSAGESUMMING:
                        MessageSummingResponse messageSummingResponse = gson.fromJson(responseString, MessageSummingResponse.class);
                        if (messageSummingResponse != null) {
                            if (messageSummingResponse.isSuccess() && messageSummingResponse.getData()!=null) {
							    addView(recommendTwoView);
							    recommendTwoView.setData(messageSummingResponse.getData().getMeishu(),
									    messageSummingResponse.getData().getShenghuo(),
									    messageSummingResponse.getData().getHuodong());
                        	    if(messageSummingResponse.getData().getSummarys()!=null&&messageSummingResponse.getData().getSummarys().size()>0){
							        messageSummingView = new GrowthMessageSummingView(PagingActivity.this);
							        addView(messageSummingView);
							        messageSummingView.setData(messageSummingResponse.getData().getSummarys());
                        	    }

                            } else {
							    StaticClass.showToast2(PagingActivity.this, messageSummingResponse.getMsg().toString());
                            }
                        }
						// The back cover is added even when the summary response was unsuccessful
						// or null, so the flipper always ends on it once this step is reached.
						addView(backCoverView);
						if (growthArchivesResponse!=null&&growthArchivesResponse.isSuccess()&&growthArchivesResponse.getData()!=null) {
							backCoverView.setData(growthArchivesResponse.getData().getLastContent(),growthArchivesResponse.getData().getMexueUrl());
						}
						seekBar.setVisibility(View.VISIBLE);
						// Seek bar positions map one to one onto viewList indices; with all 36
						// pages the max is 35.
						seekBar.setMax(viewList.size()-1);
                    	break;
                        case SAVEMESSAGESUMMING:
                            saveResponse = gson.fromJson(responseString, BaseResponse.class);
                            if (saveResponse == null) {
                                return;
                            }
                            if (saveResponse.isSuccess()) {
								StaticClass.showToast2(PagingActivity.this, "寄语总结保存成功");

                            } else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
                            }
                            break;
                        // On success the stored class-photo fields are applied to the student
                        // view, but only while the student page is the registered page.
                        case SAVECLASSlOGO:
                            saveResponse = gson.fromJson(responseString, BaseResponse.class);
                            if (saveResponse == null) {
                                return;
                            }
                            if (saveResponse.isSuccess()) {
								StaticClass.showToast2(PagingActivity.this, "班级相册保存成功");
                                if(baseView instanceof GrowthStudentPageView){
                                    studentView.setClassLogo(userClassPhotoId,userClassPhoto,degree);
                                }
                            } else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
                            }
                            break;
                        case SAVEMYDREAM:
                            saveResponse = gson.fromJson(responseString, BaseResponse.class);
                            if (saveResponse == null) {
                                return;
                            }
                            if (saveResponse.isSuccess()) {
                                if(baseView instanceof GrowthStudentPageView){
                                    ((GrowthStudentPageView)baseView).saveDream();
                                }
                            } else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
                            }
                            break;
						// Stops silently when the server refuses to make a template, leaving only
						// the cover shown.
						case TEMPLATEID:
							TemplateIdResponse templateIdResponse = gson.fromJson(responseString, TemplateIdResponse.class);
							if (templateIdResponse == null || !templateIdResponse.isSuccess()) {
								return;
							}
							userTemplateId = templateIdResponse.getUserTemplateId();
							getUserTemplatePagesInfo(userTemplateId);
							break;
						// Stored even if unsuccessful; getAreaId then finds whatever page list the
						// response holds.
						case TEMPLATEPAGEINFO:
							templateInfoResponse = gson.fromJson(responseString, TemplateIdResponse.class);
							if (templateInfoResponse == null) {
								return;
							}
							loadDetail();
							break;

						// On success refetches the morality data with code 26 or the practice data
						// with code 30, depending on which page is registered.
						case DEAPPRAISE:
							saveResponse = gson.fromJson(responseString, BaseResponse.class);
							if (saveResponse == null) {
								return;
							}
							if (saveResponse.isSuccess()) {
								StaticClass.showToast2(PagingActivity.this,"已保存");
								if(baseView instanceof IdeologyAndMoralityAppraiseWall){
									requestOtherData("de", userTemplateId, getAreaId(21), "", 26);
								}
								if(baseView instanceof PracticeExperience){
									requestOtherData("lao", userTemplateId, getAreaId(29), getAreaId(30), 30);
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
							}
							break;
						// Removal is done locally on the page's list after the server confirms,
						// instead of reloading the page.
						case PHOTOWALLDELETE:
							saveResponse = gson.fromJson(responseString, BaseResponse.class);
							if (saveResponse == null) {
								return;
							}
							if (saveResponse.isSuccess()) {
								if(baseView instanceof GrowthPhotoWallView){
									GrowthPhotoWallView  tempView = (GrowthPhotoWallView) baseView;
									tempView.getData().getList().remove(tempView.getCurrentBean());
									tempView.setData(tempView.getData());
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
							}
							break;
						// Shows the server message whether or not the PDF was made.
						case PRINTPDF:
							saveResponse = gson.fromJson(responseString, BaseResponse.class);
							if (saveResponse == null) {
								return;
							}
							StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
							break;
						// Runs after the user confirms in showCompleteDialog; success sends the
						// print request straight away.
						case CHECKPDF:
							saveResponse = gson.fromJson(responseString, BaseResponse.class);
							if (saveResponse == null) {
								return;
							}
							if(saveResponse.isSuccess()){
								printPDF(userTemplateId);
							}else {
								showCheckPDFFailLDialog(PagingActivity.this,saveResponse.getMsg().toString());
							}
							break;
						// A successful reset reloads the walls, which also restarts the morality
						// request and the rest of the chain after LOADPICSWALL.
						case PHOTOWALLREFRESHAll:
							saveResponse = gson.fromJson(responseString, BaseResponse.class);
							if (saveResponse == null) {
								return;
							}
							if (saveResponse.isSuccess()) {
								if(!TextUtils.isEmpty(userTemplateId)){
									loadPics(userTemplateId);
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
							}
							break;
						case PHOTOWALLEDITCONTENT:
							saveResponse = gson.fromJson(responseString, BaseResponse.class);
							if (saveResponse == null) {
								return;
							}
							if (saveResponse.isSuccess()) {
							} else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
							}
							break;
						// Replaces the registered photo wall's data with the single page returned.
						case PHOTOWALLONEPAGE:
							GrowthPicsPageInfoResponse pageInfoResponse = gson.fromJson(responseString, GrowthPicsPageInfoResponse.class);
							if (pageInfoResponse == null) {
								return;
							}
							if (pageInfoResponse.isSuccess()) {
								if(baseView instanceof GrowthPhotoWallView && pageInfoResponse.getData()!=null){
									((GrowthPhotoWallView)baseView).setData(pageInfoResponse.getData());
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
							}
							break;
                        // Refetches the registered wall on success and then shows the toast.
                        case SAVEDZTMLIMG:
                            saveResponse = gson.fromJson(responseString, BaseResponse.class);
                            if (saveResponse == null) {
                                return;
                            }
                            if (saveResponse.isSuccess()) {
                            	requestRefreshData();
								StaticClass.showToast2(PagingActivity.this, "图片保存成功");
                            } else {
								StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
                            }
                            break;
                        // Two outcomes: a returned list means new pictures were added; an empty or
                        // missing list means the current picture was replaced, and its fields are
                        // set from the values captured from the editor result.
                        case PHOTOWALLEDIT:
                            GrowthAddPicResponse addPicResponse = gson.fromJson(responseString, GrowthAddPicResponse.class);
                            if (addPicResponse != null) {
                                if (addPicResponse.isSuccess()) {
                                	if(baseView instanceof GrowthPhotoWallView){
									    GrowthPhotoWallView  tempView = (GrowthPhotoWallView) baseView;
									    if(addPicResponse.getList()!=null && addPicResponse.getList().size()>0){
										    // A first entry with an empty id is treated as a
										    // placeholder: the list is cleared before the new
										    // pictures are appended and the page is marked
										    // complete with the unfinished button redrawn.
										    if(TextUtils.isEmpty(tempView.getData().getList().get(0).getId())){
											    tempView.getData().getList().clear();
											    changeCompleteNumber(tempView.getPageNumber(), true);
										    }
										    tempView.getData().getList().addAll(addPicResponse.getList());
										    tempView.setData(tempView.getData());
									    }else{
										    // Uses the degree, size, ids and urls kept from the
										    // last request-code-1 result, since the server
										    // response does not carry them here.
										    GrowthPicsBean bean = tempView.getCurrentBean();
										    if(bean!=null){
											    bean.setDegree(degree);
											    bean.setImageWidth(imageWidth);
											    bean.setImageHeight(imageHeight);
											    bean.setImgId(imgId);
											    bean.setViewImgId(viewImgId);
											    bean.setImgUrl(imgUrl);
											    bean.setViewImgUrl(viewImgUrl);
		                            		    tempView.setData(tempView.getData());
										    }
									    }
                                	}
                                } else {
								    StaticClass.showToast2(PagingActivity.this, addPicResponse.getMsg().toString());
                                }
                            }
                            //按通用保存结果再检查一次
                            saveResponse = gson.fromJson(responseString, BaseResponse.class);
                            // Shows the generic message only when the add-picture parse gave null
                            // but the generic parse shows a failure.
                            if (addPicResponse == null && saveResponse != null && !saveResponse.isSuccess()) {
                                StaticClass.showToast2(PagingActivity.this, saveResponse.getMsg().toString());
                            }
                            break;
						// Numbers the server lists keep complete false; any number not listed is
						// left as set in initCompleteList, and completeNotSet itself is not
						// changed here. Entry 0 is marked selected.
						case GETCOMPLETE:
							GrowthNotCompleteNumberResponse growthNotCompleteNumberResponse
									= gson.fromJson(responseString, GrowthNotCompleteNumberResponse.class);
							if (growthNotCompleteNumberResponse != null) {
								if (growthNotCompleteNumberResponse.isSuccess()) {
									if(growthNotCompleteNumberResponse.getData()!=null){
										Set<Integer> set = new HashSet<>(growthNotCompleteNumberResponse.getData());
										for (int i=0; i<initCompleteList.size(); i++) {
											if(i==0){
												initCompleteList.get(0).setSelected(true);
											}
											GrowthNotCompleteNumber number = initCompleteList.get(i);
											// These numbers are forced complete whatever the
											// server sends.
											if(number.getNumber()==33 || number.getNumber()==34||number.getNumber()==36){
												number.setComplete(true);
											}else {
												if (set.contains(number.getNumber())) {
													number.setComplete(false);
												}
											}
										}
										showUnfinishedBtn();
									}
								}else {
									getCompleteError = true;
									StaticClass.showToast2(PagingActivity.this,growthNotCompleteNumberResponse.getMsg().toString());
								}
							}
							// Basic info is loaded whether or not the completion request
							// succeeded.
							loadDetail();
							break;
						// Refresh handler for code 26: updates both morality pages in place
						// without adding pages.
						case GETDETWO:
							//德育风采墙
							MoralityBean monBean = gson.fromJson(responseString, MoralityBean.class);
							if (monBean == null) {
								return;
							}
							if (monBean.isSuccess()) {
								if(andMoralityWall!=null && andMoralityAppraiseWall!=null){
									andMoralityWall.refreshData(monBean.getMoralityData());
									andMoralityAppraiseWall.refreshData(monBean.getMoralityData());
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, monBean.getMsg().toString());
							}
							break;
						// Refresh handler for code 28: updates only the health wall, not the
						// statistics page.
						case GETTITWO:
							//体质风采墙
							PhysicalBean phyBean = gson.fromJson(responseString, PhysicalBean.class);
							if (phyBean == null) {
								return;
							}
							if (phyBean.isSuccess()) {
								if(andHealthWall!=null){
									andHealthWall.refreshData(phyBean.getData());
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, phyBean.getMsg().toString());
							}
							break;
						// Refresh handler for code 29: resets only the artistic flower wall
						// through setData.
						case GETMEITWO:
							//美育风采墙
							AritsticBean artBean = gson.fromJson(responseString, AritsticBean.class);
							if (artBean == null) {
								return;
							}
							if (artBean.isSuccess()) {
								if(artisticFlowerWall!=null){
									artisticFlowerWall.setData(artBean.getData());
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, artBean.getMsg().toString());
							}
							break;
						// Refresh handler for code 30: refreshes the practice wall and gives the
						// experience page the new data through setDataBean.
						case GETPRACTICETWO:
							//活动经历
							PracticeBean pracBean = gson.fromJson(responseString, PracticeBean.class);
							if (pracBean == null) {
								return;
							}
							if (pracBean.isSuccess()) {
								if(practiceFlowerWall!=null && practiceExperience!=null){
									practiceFlowerWall.refreshData(pracBean.getData());
									practiceExperience.setDataBean(pracBean.getData());
								}
							} else {
								StaticClass.showToast2(PagingActivity.this, pracBean.getMsg().toString());
							}
							break;
                    default:
                        break;
                    }

                }
            }catch (Exception e){
                // A handler that throws marks the completion state as errored; the pages added
                // before the throw stay in place.
                ShowDialog.dismissDialog();
				getCompleteError = true;
            }finally {
                // Runs after every response, including early returns from the switch, so the
                // loading dialog closes even when the chain stops.
                ShowDialog.dismissDialog();
            }
		}

		// Errors only dismiss the dialog and, for the template and completion requests, set
		// getCompleteError; the load chain is not resumed.
		@Override
		public void onError(String msg, String url, int totalSize) {
            ShowDialog.dismissDialog();
			switch (totalSize){
				case TEMPLATEID:
				case TEMPLATEPAGEINFO:
				case GETCOMPLETE:
					getCompleteError = true;
					break;
			}
		}

	};

	/**
	 * Page-forward entry: the incoming page fades in over DURATION.
	 */
	protected Animation inFromRightAnimation() {
		if (inFromRight == null) {
			inFromRight = new AlphaAnimation(0.0f,1.0f);
			inFromRight.setDuration(DURATION);
			inFromRight.setInterpolator(new AccelerateInterpolator());
		}
		return inFromRight;
	}

	/**
	 * Page-forward exit: the outgoing page slides left by one full parent width.
	 */
	protected Animation outToLeftAnimation() {
		if (outtoLeft == null) {
			outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			outtoLeft.setDuration(DURATION);
			outtoLeft.setInterpolator(new AccelerateInterpolator());
		}
		return outtoLeft;
	}

	/**
	 * Page-back entry: the incoming page slides in from one parent width to the left.
	 */
	protected Animation inFromLeftAnimation() {

		if (inFromLeft == null) {
			inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromLeft.setDuration(DURATION);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
		}
		return inFromLeft;
	}

	/**
	 * Page-back exit: the outgoing page fades out.
	 */
	protected Animation outToRightAnimation() {
		if (outtoRight == null) {
			outtoRight = new AlphaAnimation(1.0f,0.0f);
			outtoRight.setDuration(DURATION);
			outtoRight.setInterpolator(new AccelerateInterpolator());
		}
		return outtoRight;
	}
	
	
	/**
	 * Any unfinished page blocks the PDF; otherwise a confirmation dialog leads to checkPDF and
	 * then printPDF.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.create_pdf_btn:
			if(isHaveNotComlpplete()){
				showNotCompleteDialog(PagingActivity.this);
			}else{
				showCompleteDialog(PagingActivity.this);
			}
		 break;

		case R.id.unfinished_btn:
			// The popup is created once; picking an entry jumps the flipper, seek bar and grid to
			// that page number, which is used directly as a flipper child index.
			if(popu == null){
				popu = new GrowthHomePopu(PagingActivity.this, new GrowthHomePopu.IListener() {
					@Override
					public void onItemClicked(GrowthNotCompleteNumber item, int position) {
						currentIndex = item.getNumber();
						flipper.setDisplayedChild(currentIndex);
						seekBar.setProgress(currentIndex);
						checkedGrid(currentIndex);
						if(flipper.getChildAt(currentIndex) instanceof GrowthReportView && reportView!=null){
							reportView.showNotCompleteDialog();
						}
					}
				});
			}
			popu.show();
			// Rebuilds the popup list from completeNotSet each time it opens, keeping the
			// ascending order of initCompleteList; for example with only 7 and 12 unfinished it
			// shows those two entries.
			mList.clear();
			for (int i=0; i<initCompleteList.size(); i++) {
				if(completeNotSet.contains(initCompleteList.get(i).getNumber())){
					mList.add(initCompleteList.get(i));
				}
			}
			popu.setDate(mList);
		 break;
		}
	}
	private GrowthHomePopu popu;
	/**
	 * True while any page number remains in completeNotSet.
	 */
	private boolean isHaveNotComlpplete() {
		return completeNotSet.size()>0;
	}

	/**
	 * Only RESULT_OK results are handled; each case acts on the page last registered through
	 * saveView.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode){
				// Editor result: stores the values in fields for the PHOTOWALLEDIT handler, then
				// saves to the photo wall, student page or flower wall that is registered.
				case 1:
                    degree = data.getIntExtra("degree",0);
                    imageWidth = data.getIntExtra("imageWidth",0);
                    imageHeight = data.getIntExtra("imageHeight",0);
                    imgId = data.getStringExtra("imgId");
                    viewImgId = data.getStringExtra("viewImgId");
                    imgUrl = data.getStringExtra("imgUrl");
                    viewImgUrl = data.getStringExtra("viewImgUrl");
				 	if(baseView instanceof GrowthPhotoWallView){
						GrowthPhotoWallView growthPhotoWallView = (GrowthPhotoWallView) baseView;
						GrowthPicsBean growthpicsBean = growthPhotoWallView.getCurrentBean();
						// Rotation is reduced modulo 360 before sending, for example 450 becomes
						// "90"; the flower walls below send the unreduced degree.
						editPhotoWallPic(growthPhotoWallView.getData().getId(),growthpicsBean.getId(),imgId,viewImgId,String.valueOf(degree%360));
                    }
                    if(baseView instanceof GrowthStudentPageView){
						//修改班级相册
						saveClassLogo(imgId,imgUrl,degree);
                    }

					// Flower walls show the new image at once through refreshImage while the save
					// request is in flight.
					if (baseView instanceof IdeologyAndMoralityWall) {
						saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId, new StringBuilder(String.valueOf(degree))
								.toString());
						andMoralityWall.refreshImage(viewImgUrl,degree,imageTag);
					} else if (baseView instanceof PhysicalAndHealthWall) {
						saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId, new StringBuilder(String.valueOf(degree))
								.toString());
						andHealthWall.refreshImage(viewImgUrl,degree,imageTag);
					} else if (baseView instanceof ArtisticFlowerWall) {
						saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId, new StringBuilder(String.valueOf(degree))
								.toString());
						artisticFlowerWall.refreshImage(viewImgUrl,degree,imageTag);
					} else if (baseView instanceof PracticeFlowerWall) {
						saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId, new StringBuilder(String.valueOf(degree))
								.toString());
						practiceFlowerWall.refreshImage(viewImgUrl,degree,imageTag);
					} else if (baseView instanceof PracticeExperience) {
						saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId, new StringBuilder(String.valueOf(degree))
								.toString());
						practiceExperience.refreshImage(viewImgUrl,degree);
					}
					break;

				// Picker result with an optional single bean and an optional list; the list serves
				// the photo wall and student page, the single bean serves the flower walls.
				case 2:
					Bundle bundle2 = data.getExtras();
					if(bundle2==null){
						return;
					}
					ListBean listBean  = (ListBean) bundle2.getSerializable("bean");
					final List<ListBean> moreBean = (List<ListBean>) bundle2.getSerializable("moreBean");
					ArrayList<String> list ;
					if(moreBean!=null&&moreBean.size()>0){
                        if(baseView instanceof GrowthPhotoWallView){
                            // An empty id on the first picked item means the images are not on the
                            // server yet, so they are uploaded by url; otherwise the existing ids
                            // are saved directly.
                            if(TextUtils.isEmpty(moreBean.get(0).getId())){
                                list = new ArrayList<>();
                                for(int i=0;i<moreBean.size();i++){
                                    list.add(moreBean.get(i).getImgUrl());
                                }
                                ((GrowthPhotoWallView)baseView).upLoad(list);
                            }else{
                                // Joins ids and degrees with commas in pick order; for three picks
                                // the strings look like "a,b,c", "x,y,z" and "0,0,0", and the
                                // empty picture id sends them as additions.
                                StringBuffer imgIdbuffer = new StringBuffer();
                                StringBuffer viewImgIdbuffer = new StringBuffer();
                                StringBuffer degreebuffer = new StringBuffer();
                                for(int i=0;i<moreBean.size();i++){
                                    imgIdbuffer.append(moreBean.get(i).getImgId());
                                    viewImgIdbuffer.append(moreBean.get(i).getViewImgId());
                                    degreebuffer.append("0");
                                    if(i!=moreBean.size()-1){
                                        imgIdbuffer.append(",");
                                        viewImgIdbuffer.append(",");
                                        degreebuffer.append(",");

                                    }
                                }
                                editPhotoWallPic(((GrowthPhotoWallView)baseView).getData().getId(),"",imgIdbuffer.toString(),viewImgIdbuffer.toString(),degreebuffer.toString());
                            }
                        }else if(baseView instanceof GrowthStudentPageView){
                            //修改班级相册
                            if(TextUtils.isEmpty(moreBean.get(0).getId())){
                                list = new ArrayList<>();
                                for(int i=0;i<moreBean.size();i++){
                                    list.add(moreBean.get(i).getImgUrl());
                                }
                                studentView.upLoad(list);
                            }else{
                                // Only the first picked image is saved as the class photo, with
                                // rotation 0.
                                saveClassLogo(moreBean.get(0).getImgId(),moreBean.get(0).getImgUrl(),0);
                            }
                        }

                    }
					if(listBean!=null){
						// These locals shadow the fields of the same names, so this case leaves
						// the values the PHOTOWALLEDIT handler reads unchanged.
						String imgId = listBean.getImgId();
						String viewImgId = listBean.getViewImgId();
						String viewImgUrl = listBean.getViewImgUrl();

						if(baseView instanceof IdeologyAndMoralityWall){
							// A missing image id or view id means the image must be uploaded
							// first; otherwise it is saved with rotation "0" and shown at once.
							if(TextUtils.isEmpty(imgId)||TextUtils.isEmpty(viewImgId)){
								list = new ArrayList<>();
								list.add(listBean.getImgUrl());
								((IdeologyAndMoralityWall)baseView).upLoad(list,imageTag);
							}else{
								saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId,"0");
								andMoralityWall.refreshImage(viewImgUrl,0,imageTag);
							}
						}else if(baseView instanceof PhysicalAndHealthWall){
							if(TextUtils.isEmpty(imgId)||TextUtils.isEmpty(viewImgId)){
								list = new ArrayList<>();
								list.add(listBean.getImgUrl());
								((PhysicalAndHealthWall)baseView).upLoad(list,imageTag);
							}else{
								saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId,"0");
								andHealthWall.refreshImage(viewImgUrl,0,imageTag);
							}
						}else if(baseView instanceof ArtisticFlowerWall){
							if(TextUtils.isEmpty(imgId)||TextUtils.isEmpty(viewImgId)){
								list = new ArrayList<>();
								list.add(listBean.getImgUrl());
								((ArtisticFlowerWall)baseView).upLoad(list,imageTag);
							}else{
								saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId,"0");
								artisticFlowerWall.refreshImage(viewImgUrl,0,imageTag);
							}
						}else if(baseView instanceof PracticeFlowerWall){
							if(TextUtils.isEmpty(imgId)||TextUtils.isEmpty(viewImgId)){
								list = new ArrayList<>();
								list.add(listBean.getImgUrl());
								((PracticeFlowerWall)baseView).upLoad(list,imageTag);
							}else{
								saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId,"0");
								practiceFlowerWall.refreshImage(viewImgUrl,0,imageTag);
							}
						}else if(baseView instanceof PracticeExperience){
							// The experience page is told which slot to fill by experiencePosition
							// instead of imageTag.
							if(TextUtils.isEmpty(imgId)||TextUtils.isEmpty(viewImgId)){
								list = new ArrayList<>();
								list.add(listBean.getImgUrl());
								((PracticeExperience)baseView).upLoad(list,experiencePosition);
							}else{
								saveFlowerWallPhoto(pageId, photoId, imgId, viewImgId,"0");
								practiceExperience.refreshImage(viewImgUrl,0);
							}
						}

					}
					break;

				// A list of selected paths under "select_result" is uploaded to the student page
				// when it is the registered page.
				case 28673:
					ArrayList<String> results = data.getStringArrayListExtra("select_result");
					if(results!=null&&results.size()>0){
						if (baseView instanceof GrowthStudentPageView) {
                            studentView.upLoad(results);
                        }
					}
					break;

				// Asks the artistic appraise page to refresh its score after the child screen
				// returns.
				case 5:
					if (baseView instanceof ArtisticAppraise) {
						((ArtisticAppraise) baseView).notifyScore();
					}
					break;
			}
		}
	}

	/**
	 * 刷新不同定制模块
	 */
	private void requestRefreshData() {
		// Picks the refresh code by registered page type: morality 26, physical 28, artistic 29,
		// and both practice pages 30; other page types send nothing.
		if(baseView instanceof IdeologyAndMoralityWall){
			requestOtherData("de", userTemplateId, getAreaId(21), "", 26);
		}else if(baseView instanceof PhysicalAndHealthWall){
			requestOtherData("ti", userTemplateId, getAreaId(25), "", 28);
		}else if(baseView instanceof ArtisticFlowerWall){
			requestOtherData("mei", userTemplateId, getAreaId(27), "", 29);
		}else if(baseView instanceof PracticeFlowerWall){
			requestOtherData("lao", userTemplateId, getAreaId(29), getAreaId(30), 30);
		}else if(baseView instanceof PracticeExperience){
			requestOtherData("lao", userTemplateId, getAreaId(29), getAreaId(30), 30);
		}
}
	/**
	 * Keeps viewList and the flipper in step; the page number given is the new index, e.g. the
	 * first page after the cover gets 1.
	 */
	public void addView(GrowthBaseView baseView){
    	viewList.add(baseView);
		if(!(baseView instanceof GrowthCoverPageView)&&!(baseView instanceof GrowthBackCoverView)){
			baseView.setPageNumber(viewList.size()-1);
			// Header titles are indexed one below the page number, so page 1 gets titles[0]; cover
			// and back cover get no number, title or term.
			baseView.setPageHeaderTitle(getHeaderContent(viewList.size()-2));
			baseView.setTermId(termId);
		}
    	flipper.addView(viewList.get(viewList.size()-1));
	}

	/**
	 * Pages register here before launching a picker or editor; the other overloads also keep the
	 * tag, page id, photo id or slot the result handler needs.
	 */
	public void saveView(GrowthBaseView baseView){
		this.baseView = baseView;
	}
    public void saveView(GrowthBaseView baseView,String flag){
        this.baseView = baseView;
        imageTag = flag;
    }
	public void saveView(GrowthBaseView baseView,String flag,String pageId, String photoId){
		this.baseView = baseView;
		imageTag = flag;
		this.pageId = pageId;
		this.photoId = photoId;
	}
    public void saveView(GrowthBaseView baseView, int position, String pageId, String photoId){
        this.baseView = baseView;
        experiencePosition = position;
        this.pageId = pageId;
        this.photoId = photoId;
    }

	/**
	 * Returns an empty string when basic info has not arrived or the title list is too short for
	 * the index.
	 */
	private String getHeaderContent(int index) {
		if(growthArchivesResponse==null || growthArchivesResponse.getData()==null||
				growthArchivesResponse.getData().getTitles()==null ||
				growthArchivesResponse.getData().getTitles().size()<=index){
			return "";
		}
		return growthArchivesResponse.getData().getTitles().get(index);
	}

	/**更改完成状态 刷新grid*/
	public void changeCompleteNumber(int position){
		// Marks the page finished without redrawing the unfinished button.
		changeCompleteNumber(position,true,false);
	}

    /**
     * Always removes the position from the unfinished set; the flag is passed on as isBoss and
     * only controls the button redraw.
     */
    public void changeCompleteNumber(int position,boolean isComplete){
		changeCompleteNumber(position,true,isComplete);
    }
	/**
	 * Set.remove boxes the int, so it removes the page number itself rather than an index; adding
	 * a number already present leaves the set unchanged.
	 */
	public void changeCompleteNumber(int position,boolean isComplete,boolean isBoss){
		if(isComplete){
			if(completeNotSet.contains(position)){
				completeNotSet.remove(position);
			}
		}else{
			completeNotSet.add(position);
		}
		if(isBoss){
			showUnfinishedBtn();
		}
	}
	/**
	 * Shows the count of unfinished pages, for example 33 right after initView, or hides the
	 * button once the set is empty.
	 */
	private void showUnfinishedBtn() {
		if (completeNotSet.size()>0) {
			unfinishedCountView.setText("您还有"+String.valueOf(completeNotSet.size())+"页未完成");
			unfinishedCountArrow.setVisibility(View.VISIBLE);
			unfinishedBtn.setVisibility(View.VISIBLE);
		}else {
			unfinishedBtn.setVisibility(View.GONE);
		}
	}
	/**
	 * Information-only dialog shown instead of the PDF flow while any page is unfinished.
	 */
	private void showNotCompleteDialog(Context context){
		NormalRemindDialog dialog = new NormalRemindDialog(context,"",
				"还存在未完成的页面，\n将底部提示里的所有页面都完成后才可生成PDF","确定","",null);
		dialog.show();
	}

	/**
	 * Refreshes the cover from the stored basic info and asks the user to confirm school, class
	 * and student name; does nothing if basic info is missing.
	 */
	private void showCompleteDialog(Context context){
		if(growthArchivesResponse==null){
			return;
		}
		GrowthArchivesBean growthArchivesBean = growthArchivesResponse.getData();
		if(growthArchivesBean==null){
			return;
		}
		coverPageView.setData(growthArchivesBean.getSchoolSurFaceUrl(),
				growthArchivesBean.getSchoolBadge(),
				growthArchivesBean.getTermName(),
				growthArchivesBean.getSchoolName(),
				growthArchivesBean.getClasses(),
				growthArchivesBean.getStudentName(),
				growthArchivesBean.getFaceContent());
		NormalRemindDialog dialog = new NormalRemindDialog(context,"成长档案信息",
				new StringBuilder().append(growthArchivesBean.getSchoolName()).append("，\n")
				.append(growthArchivesBean.getClasses()).append("，\n")
				.append(growthArchivesBean.getStudentName()).toString(),
				3,0,
				"确定","取消", new NormalRemindDialog.OnNormalRemindListener() {
			@Override
			public void onRemind(View view) {
				// Confirming starts the server check, whose success sends the print request.
				checkPDF(userTemplateId);
			}
		});
		dialog.show();
	}


	/**
	 * Shows the server's check-failure message with a no-op confirm listener.
	 */
	private void showCheckPDFFailLDialog(Context context,String msg){
		NormalRemindDialog dialog = new NormalRemindDialog(context,"",
				msg,"确定","", new NormalRemindDialog.OnNormalRemindListener() {
			@Override
			public void onRemind(View view) {

			}
		});
		dialog.show();
	}
	/**
	 * Marks only the entry whose number equals the page index as selected; an index with no
	 * matching entry clears all.
	 */
	private void checkedGrid(int index){
			for (int i=0; i<initCompleteList.size(); i++) {
				if(index == initCompleteList.get(i).getNumber()){
					initCompleteList.get(i).setSelected(true);
				}else{
					initCompleteList.get(i).setSelected(false);
				}
			}
	}

	/**
	 * Stops at the last page in viewList; otherwise advances and keeps currentIndex, seek bar and
	 * grid in step, and opens the report page's not-complete dialog when the report page is
	 * reached.
	 */
	@Override
	public void showNext() {
		flipper.setInAnimation(inFromRightAnimation());
		flipper.setOutAnimation(outToLeftAnimation());
		// Compares against the last added page, so while the chain is still loading the forward
		// limit grows as pages arrive.
		if (flipper.getCurrentView()!=viewList.get(viewList.size()-1)) {
			flipper.showNext();
			currentIndex++;
			seekBar.setProgress(currentIndex);
			checkedGrid(currentIndex);
			// The report page's dialog is shown only if the report page was created, since
			// reportView stays null until its data arrives.
			if(flipper.getChildAt(currentIndex) instanceof GrowthReportView && reportView!=null){
				reportView.showNotCompleteDialog();
			}
		}
	}

	/**
	 * Mirror of showNext, stopping at the cover at index 0.
	 */
	@Override
	public void showPrevious() {
		flipper.setInAnimation(inFromLeftAnimation());
		flipper.setOutAnimation(outToRightAnimation());
		if (flipper.getCurrentView()!=viewList.get(0)) {
			flipper.showPrevious();
			currentIndex--;
			seekBar.setProgress(currentIndex);
			checkedGrid(currentIndex);
			if(flipper.getChildAt(currentIndex) instanceof GrowthReportView && reportView!=null){
				reportView.showNotCompleteDialog();
			}
		}

	}

	/**
	 * Only drags by the user move the floating tip; programmatic setProgress calls do not.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser){
			setTipParams(seekBar,tipView,progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		setTipParams(seekBar,tipView,seekBar.getProgress());
	}

	/**
	 * Jumps only when the released position differs from the current page; there is no animation
	 * because setDisplayedChild is used directly.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		tipView.setVisibility(View.INVISIBLE);
		if(seekBar.getProgress()!=currentIndex){
			currentIndex = seekBar.getProgress();
			flipper.setDisplayedChild(currentIndex);
			checkedGrid(currentIndex);
			if(flipper.getChildAt(currentIndex) instanceof GrowthReportView && reportView!=null){
				reportView.showNotCompleteDialog();
			}
		}

	}

	/**
	 * Positions a floating label above the seek bar thumb: the first and last positions get a
	 * two-line label at 8sp, others show the page number at 14sp with extra bottom padding.
	 */
	private void setTipParams(SeekBar seekBar, TextView tipView, int progress) {
		if(progress==0){
			tipView.setText("封\n面");
			tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			tipView.setPadding(0,0,0,1);
		}else if(progress == seekBar.getMax()){
			tipView.setText("封\n底");
			tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			tipView.setPadding(0,0,0,1);
		}else{
			tipView.setText(progress+"");
			tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tipView.setPadding(0,0,0, ConvertUtils.dp2px(PagingActivity.this,5));
		}
		// Unspecified measure specs let the tip report its natural size before it is placed.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		tipView.measure(w, h);
		int height = tipView.getMeasuredWidth();
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightt = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		tipView.measure(width, heightt);
		int w1 = seekBar.getMeasuredWidth();

		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) tipView.getLayoutParams();
		// Left margin = fraction of the bar width, minus the same fraction of the tip's measured
		// width, plus a 35dp offset and progress / 2. Example: progress 10, max 35, bar 700px, tip
		// 20px gives 200 − 5.7 = 194 after truncation, then 194 + 35dp + 5.
		params.leftMargin = (int) (progress/(double)(seekBar.getMax())*w1-(double)(height)*progress/(double)(seekBar.getMax())) + ConvertUtils.dp2px(PagingActivity.this, 35)+progress/2;
		tipView.setLayoutParams(params);
		tipView.setVisibility(View.VISIBLE);
	}
}

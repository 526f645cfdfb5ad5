/*
 * Builds and drives the "mine" page fragment: a zoomable header with the child's avatar, name,
 * school and optional medal, a list of menu rows, and a draggable floating icon that opens the
 * points page. onCreateView reads feature flags from preferences through isOpen, inflates and
 * wires the view tree only on the first call, then binds every row through isShowRe. Unless
 * group-intent mode is set, it requests the parents list and, when the stored day marker is
 * behind, the integral and config info. All three requests share requestListener, which branches
 * on the action id, writes the returned settings to preferences, then re-reads the flags and
 * re-binds the rows. onResume refreshes the class-related, membership and notice rows, and clicks
 * open activities or web pages whose URLs come from those preferences.
 */
package com.belneren.mexue.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.mine.activity.MyCourseActivity;
import com.belneren.mexue.activity.message.ArticleNoticeActivity;
import com.belneren.mexue.activity.setting.AddToClassActivity;
import com.belneren.mexue.activity.setting.ClassAdjustmentActivity;
import com.belneren.mexue.activity.setting.MyChild;
import com.belneren.mexue.activity.setting.ParentsListActivity;
import com.belneren.mexue.activity.setting.SetActivity;
import com.belneren.mexue.activity.webview.GuidanceWebViewActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.settiing.IfOpenNativeLogUpload;
import com.belneren.mexue.main.bean.MexueConfigInfoRes;
import com.belneren.mexue.model.settiing.ParentsL;
import com.belneren.mexue.model.settiing.ParentsListItem;
import com.belneren.mexue.main.bean.PointJiFen;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CircleTransform;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.PreenScreen;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.dialog.SimpleDialog;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UILoadUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.pulltozoomview.PullToZoomScrollViewEx;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 设置界面
 */
@SuppressLint("ClickableViewAccessibility")
public class SettingActivity extends BaseFragment implements View.OnClickListener , View.OnTouchListener, PullToZoomScrollViewEx.OnAlphaChangeListener{

    /**
     * RGB value with a zero alpha byte; alphaToColor adds an alpha byte on top of it, and set on
     * its own (as in initFloatingBag) it paints a fully transparent bar.
     */
    private static final int COLOR_MAIN_CONTENT = 0x2BC2F4;
    /**
     * Host activity saved in onAttach and used as the Context for preferences, inflation, dialogs
     * and navigation, so it must be set before onCreateView runs.
     */
    private FragmentActivity settingActivity;
    private Resources resources;
    private RelativeLayout settingMyDiscountCoupon;
    private RelativeLayout settingCommunityRe;

    private RequestManager rmInstance;
    private RelativeLayout re_my_points;
    private int screenWidth;
    private int screenHeight;
    private ImageView user_avatar;
    private TextView user_name;
    private TextView schoolNameTv;
    private RelativeLayout avatarRl;
    private RelativeLayout settingNoticeRe;
    private RelativeLayout settingActiveRe;
    private UserInformation user;
    /**
     * Filled by setIsAdjustClass from the user record; together with mIsVirtualSchool it decides
     * the class-adjustment row.
     */
    private boolean mChangeClassButton;
    /** 是否为虚拟学校*/
    private boolean mIsVirtualSchool;
    /** 是否加入班级*/
    private boolean mIsJoinClass;
    private RelativeLayout mMyChildrenRe;//我的孩子
    private RelativeLayout settingParentRe;//邀请家长
    private RelativeLayout settingSetRe;//设置
    private RelativeLayout settingHelpAndFBRe;//帮助与反馈
    private RelativeLayout rlInClass;
    private RelativeLayout rlClassAdjustment;
    private RelativeLayout myVideoContainer ;
    private RelativeLayout settingMyCourse;//我的课程
    /**
     * Mirrors the "isopen_integal" preference written by saveInSd; it gates both the points row
     * and the floating icon's visibility in onResume.
     */
    private boolean isOpenMall = false;
    private boolean isOpenMyDiscountCoupon = false;/**是否开启"我的优惠券"*/

    private boolean ifOpenGrowthMedal;
    /**
     * Value computed in pointVolleyOne and written as "point_time" by saveInSd and saveInSp once a
     * response parses, so it must be computed before those responses arrive.
     */
    private int mNowTime;

    /**
     * Request code checked in onActivityResult; a result under it reloads the parents list.
     */
    private static final int INVITE_PARENTS = 5;
    /**
     * Action ids are enum ordinals, passed with each post and handed back to requestListener so
     * that one listener can tell the responses apart.
     */
    private static final int POINT_JI_FEN = ConstulInfo.ActionNet.PointJiFen
            .ordinal();
    private static final int MEXUE_CONFIG_INFO = ConstulInfo.ActionNet.MexueConfigInfo
            .ordinal();
    private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile
            .ordinal();
    private static final int PARENTS_LIST = ConstulInfo.ActionNet.ParentsList
            .ordinal();
    // 我的家长的数据
    private ParentsL parentsL;
    private String myActiveText;//互动活动
    private String myHelpText;//帮助与反馈
    private String myHelpUrl;//帮助与反馈
    /** 我的课程*/

    private boolean isOpenMyCourse;

    private View mParentView;

    /**
     * Set through setGroupIntent; when true, onCreateView skips all network loads and onResume
     * leaves the floating icon's visibility alone.
     */
    private boolean isGroupIntent;
    /**
     * Share dialog built lazily by inviteParent on first use and then reused for every later
     * invite.
     */
    private AndroidShare share;
    private boolean isOpenCommunity;
    private boolean isOpenNoticList;
    private String noticeListText;
    private boolean isOpenMyActive;
    private boolean isOpenMyHelp;
    private ImageView floatImg;
    /**
     * Row binder recreated on every onCreateView call, whereas the rows themselves are looked up
     * only once in initFirst.
     */
    private UILoadUtil mUiloadUtil;
    private RelativeLayout my_myvoicet;//我的声音

    private RelativeLayout paidMemberContainer;//付费会员
    private RelativeLayout notifyContainer;//我的通知
    private View mContentView;
    /**
     * Pull-to-zoom container that holds the background header, the zoom image and the content
     * view; its scroll callback drives the title-bar alpha.
     */
    private PullToZoomScrollViewEx mScrollView;
    private RelativeLayout myWalletContainer;
    private View mHeadView;
    private ImageView mZoomHeadView;
    private View mBgHeadView;
    /**
     * Title bar inside the floating frame whose background alpha follows the scroll offset.
     */
    private View mTitleBar;

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a FragmentActivity; every later use of settingActivity
        // depends on this assignment.
        super.onAttach(activity);
        settingActivity = (FragmentActivity) activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the user singleton once here; updateShowAndHide fetches it again on each resume.
        user = UserInformation.getInstance();

        // Walks every child and overwrites the code and name each time, so the last non-null child
        // wins; with no children both stay "", and inviteParent then shares a join link ending in
        // "/join/class/".
        if(user.getChildList() != null){
            for (int i = 0; i < user.getChildList().size(); i++) {
                if(user.getChildList().get(i) != null){
                    class_code = user.getChildList().get(i).getClassCode();
                    class_name = user.getChildList().get(i).getClassName();
                }
            }
        }


    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //数据初始化 视图
        mUiloadUtil = new UILoadUtil(settingActivity);
        // Resources are cached on the first view creation so later calls reuse the same instance
        // for drawables and strings.
        if(resources == null){
            resources = getResources();
        }
        // Flags must be read before isShowRe and the request check below, because both use the
        // fields this fills.
        isOpen();
        // The view tree is inflated and wired only once; on later calls the cached view is
        // detached from its old parent, because Android refuses to add a view that still has a
        // parent.
        if(mParentView==null){
            mParentView = inflater.inflate(R.layout.activity_setting_aty, container, false);
            initFirst();
        }else if(mParentView.getParent() != null){
            ((ViewGroup) mParentView.getParent()).removeView(mParentView);
        }
        // Runs on every creation, so rows reflect the preferences as they are now even when the
        // view is reused.
        isShowRe();

        UmengStatistics.UmengNoParameter(getActivity(), "pageMine");
        // Group-intent mode loads nothing; otherwise the parents list is always requested.
        if(!isGroupIntent){
            volleyParentsL();
            // The integral and config requests are considered only while at least one feature flag
            // is still off; once all six are on, pointVolleyOne is not called at all.
            if (!isOpenMall || !isOpenCommunity || !isOpenNoticList
                    || !isOpenMyHelp || !isOpenMyActive || !isOpenMyCourse) {
                pointVolleyOne();
            }
        }
        return mParentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; the guide is shown only after the view
        // exists.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).showGuideMy();
    }

    /**
     * Each flag defaults to false when its preference is missing, so a fresh install shows these
     * features as closed until saveInSd or saveInSp writes them.
     */
    private void isOpen() {
        isOpenCommunity = PrefUtil.getBooleanPref(settingActivity, "isOpen",
                false);
        isOpenNoticList = PrefUtil.getBooleanPref(settingActivity,
                "isopenNoticeList", false);

        isOpenMyActive = PrefUtil.getBooleanPref(settingActivity,
                "isopenMyAative", false);

        isOpenMyHelp = PrefUtil.getBooleanPref(settingActivity,
                "isopenMyHelp", false);
        isOpenMyCourse = PrefUtil.getBooleanPref(settingActivity,
                "IS_SHOW_MY_COURSE", false);

        isOpenMyDiscountCoupon = PrefUtil.getBooleanPref(settingActivity,
                "isOpenMyCoupon", false);

        isOpenMall = PrefUtil.getBooleanPref(settingActivity,
                "isopen_integal", false);
    }

    /**
     * One-time setup on first inflation: the request manager and shared preferences must be ready,
     * and the class flags set, before initView binds rows that depend on them.
     */
    private void initFirst() {
        rmInstance = RequestManager.getInstance();
        SharedPreUtil.initSharedPreference(settingActivity.getApplicationContext());
        // These three flags feed isShowRe, which runs right after initFirst in onCreateView, so
        // they are computed here first.
        setIsAdjustClass();
        setIsVirtualSchool();
        setIsJoinClass();
        // Any exception while building the views is printed and swallowed, which leaves the
        // remaining fields null.
        try{
            initView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the scroll view's three parts and only then hands them to mScrollView, because the
     * header lookups need mContentView and mScrollView already in place.
     */
    private void initView() {

        mScrollView = (PullToZoomScrollViewEx)mParentView.findViewById(R.id.sv_setting);

        mScrollView.setOnAlphaChangeListener(this);

        // The content is inflated with the scroll view as layout parent but not attached;
        // setScrollContentView below places it.
        mContentView = LayoutInflater.from(settingActivity).inflate(R.layout.ll_setting_parent_content, mScrollView, false);

        // Header first, because its views live inside mContentView and it also inflates the
        // background and zoom views passed to the scroll view.
        initHeaderView();

        initFirstPart();

        initMiddlePart();

        initLastPart();

        initFloatingBag();

        // Handed over only after every part has been built and bound, so the scroll view receives
        // complete views.
        mScrollView.setHeaderView(mBgHeadView);
        mScrollView.setZoomView(mZoomHeadView);
        mScrollView.setScrollContentView(mContentView);

        // Fixes the header height to the mexue_60_dip dimension.
        mScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)resources.getDimension(R.dimen.mexue_60_dip)));

    }

    /**
     * Screen size from PreenScreen, used only for the floating icon's starting position; the drag
     * bounds come from the floating frame instead.
     */
    private int ScrWidth,ScrHeight;
    /**
     * Raw coordinates of the latest touch event, recorded by onTouch after each dispatch and read
     * by actionUp and isClick.
     */
    private int endX;
    private int endY;

    /**
     * Looks up the floating frame, its title bar and the points icon, then places the icon and
     * makes it both draggable and clickable.
     */
    private void initFloatingBag() {
        floatingView = mParentView.findViewById(R.id.re_frame);
        mTitleBar = floatingView.findViewById(R.id.ll_title_bar);
        // With no alpha byte the bar starts transparent; onScrollChanged raises the alpha as the
        // page scrolls.
        mTitleBar.setBackgroundColor(COLOR_MAIN_CONTENT);
        floatImg = (ImageView) floatingView.findViewById(R.id.img_float);

        int[] wh = PreenScreen.getWH(settingActivity);
        ScrWidth = wh[0];
        ScrHeight = wh[1];
        // Starting margins: a 1080 x 1920 screen gives a left margin of 1080 - 180 = 900 and a top
        // margin of 640 + 174 = 814, with right and bottom margins of 0.
        setLocation(floatImg, ScrWidth - ScrWidth/6, ScrHeight/3+ScrHeight/11, 0, 0);
        // The touch listener returns false, so the same gesture still reaches the click listener
        // below; isClick then filters out drags.
        floatImg.setOnTouchListener(this);
        floatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A drag also ends in a click event; only a release within 20 px of the press on
                // both axes opens the points page.
                if(isClick()){
                    intentMyPoints();
                }
            }
        });
    }


    /**
     * Only the settings row is bound here; the help and coupon rows are bound later in isShowRe.
     */
    private void initLastPart() {
        settingMyDiscountCoupon= (RelativeLayout) mContentView.findViewById(R.id.in_my_discount_coupon); // 我的优惠券
        settingHelpAndFBRe = (RelativeLayout) mContentView.findViewById(R.id.in_setting_help);// 帮助与反馈
        settingSetRe = (RelativeLayout) mContentView.findViewById(R.id.in_setting_set);// 设置
        Drawable settingIcon = getResourceDrawable( R.drawable.my_set);
        mUiloadUtil.initItem(settingSetRe, null, true, R.string.user_settting,
                settingIcon, true, this);
    }

    /**
     * Only the family row is bound here; the other rows found here are bound by isShowRe and
     * onResume.
     */
    private void initMiddlePart() {
        mMyChildrenRe = (RelativeLayout) mContentView.findViewById(R.id.in_my_family);// 我的家人

        Drawable myChildrenIcon = getResourceDrawable(R.drawable.my_invite_parents);
        mUiloadUtil.initItem(mMyChildrenRe, null, true,
                R.string.my_children, myChildrenIcon, true, this);

        rlInClass = (RelativeLayout) mContentView.findViewById(R.id.in_in_class);// 加入班级

        rlClassAdjustment = (RelativeLayout) mContentView.findViewById(R.id.in_class_adjustment);// 班级调整

        myVideoContainer = (RelativeLayout)mContentView.findViewById(R.id.my_video);// 我的视频

        paidMemberContainer = (RelativeLayout)mContentView.findViewById(R.id.paid_member);// 付费会员
        my_myvoicet =(RelativeLayout) mContentView.findViewById(R.id.my_myvoicet);//我的声音

        myWalletContainer = (RelativeLayout)mContentView.findViewById(R.id.my_wallet); // 我的钱包

        notifyContainer = (RelativeLayout)mContentView.findViewById(R.id.notify_container);// 我的通知
    }

    /**
     * Looks up the top-section rows; isShowRe binds them afterwards with their icons and flags.
     */
    private void initFirstPart() {
        settingMyCourse = (RelativeLayout) mContentView.findViewById(R.id.in_my_course);// 我的课程
        settingCommunityRe = (RelativeLayout) mContentView.findViewById(R.id.in_setting_community);// 家园
        re_my_points = (RelativeLayout) mContentView.findViewById(R.id.in_my_points);// 我的积分
        settingNoticeRe = (RelativeLayout) mContentView.findViewById(R.id.re_setting_notice); //公告
        settingActiveRe = (RelativeLayout) mContentView.findViewById(R.id.re_setting_active); //活动

        settingParentRe = (RelativeLayout) mContentView.findViewById(R.id.in_setting_parent);// 邀请家长
    }

    /**
     * The background and zoom views are inflated separately, while the text and avatar views are
     * found inside the content view.
     */
    private void initHeaderView() {

        mBgHeadView = LayoutInflater.from(settingActivity).inflate(R.layout.fl_setting_baground_header, mScrollView, false);

        // Found inside mContentView, so initView must inflate the content before calling this.
        mHeadView = mContentView.findViewById(R.id.setting_my_children_parent);// 我的家人头部
        mZoomHeadView = (ImageView)LayoutInflater.from(settingActivity).inflate(R.layout.iv_setting_zoom_header, mScrollView, false);
        user_name = (TextView) mHeadView.findViewById(R.id.setting_user_name_parent);// 学生姓名
        schoolNameTv = (TextView) mHeadView.findViewById(R.id.tv_school_name);// 学校
        user_avatar = (ImageView) mHeadView.findViewById(R.id.setting_avatar_parent_pic);// 学生头像
        avatarRl = (RelativeLayout) mHeadView.findViewById(R.id.setting_avatar_parent);
        final View hiderViewUp = mHeadView.findViewById(R.id.view_setting_header_hide);
        // Heights are unknown until layout, so the spacer is sized in the first global-layout
        // pass.
        hiderViewUp.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removing the listener at once makes the resize run only once rather than on
                    // every later layout pass.
                    hiderViewUp.getViewTreeObserver().removeGlobalOnLayoutListener(this);//解除监听

                    LinearLayout.LayoutParams headerUpLayoutParams = (LinearLayout.LayoutParams) hiderViewUp.getLayoutParams();
                    int avatarHeight = avatarRl.getHeight();
                    int avatarTopMargin = avatarRl.getTop();
                    // Spacer height is half the avatar plus the avatar's top offset: a 160 px
                    // avatar at top 40 gives 80 + 40 = 120 px.
                    int upHeight = avatarHeight / 2 + avatarTopMargin;
                    headerUpLayoutParams.height = upHeight;
                    hiderViewUp.setLayoutParams(headerUpLayoutParams);
                }
            });

        // The whole header block, the child-info label, the name and the avatar all route to
        // onClick.
        mHeadView.findViewById(R.id.setting_my_children_parent)
          .setOnClickListener(this);
        mHeadView.findViewById(R.id.tv_child_info).setOnClickListener(this);
        user_name.setOnClickListener(this);
        // The first class entry's name; with no entry the name stays empty.
        UserInfoItem userInfoItem = user.getChildInfo();
        String stuName = userInfoItem != null ? userInfoItem.getRealName() : "";
        stuName = truncationName(stuName);
        user_name.setText(stuName);
        schoolNameTv.setText(user.getSchoolName());
        user_avatar.setOnClickListener(this);

        // Loads the avatar now that user_avatar is found; onActivityResult updates it later when a
        // new photo comes back.
        changeHeader();

        // The medal state is restored from the preference that saveInSp writes after each config
        // response.
        boolean isOpen = PrefUtil.getBooleanPref(getActivity(), "if_open_growth_medal", false);
        openGrowthMedal(isOpen);
    }

    /**
     * Called by the scroll view; the title bar's own height sets how far the page scrolls before
     * the bar is fully opaque.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha = disToAlpha(scrollY,mTitleBar.getHeight());
        int colorWithAlpha = alphaToColor(alpha);
        mTitleBar.setBackgroundColor(colorWithAlpha);
    }

    /**
     * Scales alpha to 0–255 and shifts it into the top byte: alpha 0.25 gives 63 (0x3F), so the
     * result is 0x3F2BC2F4; at alpha 1 the shift overflows into the sign bit, which still yields
     * the ARGB 0xFF2BC2F4.
     */
    private int alphaToColor(float alpha) {
        int colorWithAlpha = (int)(255 * alpha);
        return (colorWithAlpha << 24) +  COLOR_MAIN_CONTENT;
    }

    /**
     * Linear ramp up to the given distance, then capped at 1: scrollY 30 with a 120 px bar gives
     * 0.25, and 200 gives 1.0. With a zero-height bar, scrollY 0 gives 0/0 = NaN, which
     * alphaToColor's int cast turns into 0 (transparent).
     */
    private float disToAlpha(int scrollY, float movableDisPopAlders) {

        float alpha;
        if(scrollY <= movableDisPopAlders){
            alpha = ((float)scrollY)/movableDisPopAlders;
        }else{
            alpha = 1.0f;
        }

        return alpha;
    }

    /**
     * Names longer than ten characters keep their first ten plus "..."; a twelve-character name
     * shows ten characters and an ellipsis, and shorter names are returned unchanged.
     */
    private String truncationName(String stuName) {
        return stuName.length() > 10 ? stuName.substring(0, 10) + "..."
                : stuName;
    }

    /**
     * Acts only when the flag changes, so repeated calls with the same value do nothing; turning
     * it off only updates the field.
     */
    private void openGrowthMedal(boolean isOpen) {
        if(ifOpenGrowthMedal != isOpen){

            ifOpenGrowthMedal = isOpen;
            if (ifOpenGrowthMedal) {
                ImageView iv_medal = (ImageView) mHeadView.findViewById(R.id.setting_medal);
                try{
                    // The medal comes from the first child; an empty or missing child list throws,
                    // and the catch below leaves the medal view untouched.
                    UserInfoItem userInfoItem = user.getChildList().get(0);
                    if(TextUtils.isEmpty(userInfoItem.getMedal())){
                        iv_medal.setVisibility(View.INVISIBLE);
                    }else{
                        iv_medal.setVisibility(View.VISIBLE);
                        Picasso.with(getActivity()).load(userInfoItem.getMedal()).into(iv_medal);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds every configurable row from the preferences and the flags read by isOpen; it is rerun
     * after each config or points response so newly opened features appear without re-creating the
     * view.
     */
    private void isShowRe() {
        // 付费会员
        boolean isOpenPayMember = PrefUtil.getBooleanPref(settingActivity, "isOpenPayMember", false);
        // In this path the membership row is hidden in both branches but still bound; onResume is
        // the path that makes it visible.
        if(isOpenPayMember){
			/*
			 * 先隐藏掉["付费会员","加入会员"]
			 */
			paidMemberContainer.setVisibility(View.GONE);
			boolean isPayMember = PrefUtil.getBooleanPref(settingActivity, "isPayMember", false);
			String pmEndTime = PrefUtil.getStringPref(settingActivity, "pmEndTime");
			String pmSurplusDay = PrefUtil.getStringPref(settingActivity, "pmSurplusDay");
			if(isPayMember){
				Drawable paidMember = getResourceDrawable(R.drawable.paid_vip_logo);
				// Days left is shown only below seven: "5" gives "剩余5天" next to the end date,
				// while "10" leaves that text empty.
				if(!TextUtils.isEmpty(pmSurplusDay) && Integer.parseInt(pmSurplusDay) < 7){
					mUiloadUtil.initItem(paidMemberContainer, null, true,
							R.string.paid_member, paidMember, true, this, "("+pmEndTime+"到期)", "剩余"+pmSurplusDay+"天");
				}else{
					mUiloadUtil.initItem(paidMemberContainer, null, true,
							R.string.paid_member, paidMember, true, this, "("+pmEndTime+"到期)","");
				}
			}else{
				Drawable paidMember = getResourceDrawable( R.drawable.paid_normal_logo);
				// 加入会员
				mUiloadUtil.initItem(paidMemberContainer, null, true,
						R.string.paid_member, paidMember, true, this, "", "加入会员");
			}
        }else{
            paidMemberContainer.setVisibility(View.GONE);
        }

        // 我的声音
        boolean isOpenMyVoice = PrefUtil.getBooleanPref(settingActivity, "isOpenMyVoice", false);
        // The voice row is hidden whichever way the flag is set.
        if(isOpenMyVoice){
            my_myvoicet.setVisibility(View.GONE);
        }else{
            my_myvoicet.setVisibility(View.GONE);
        }

        // The community row takes its title key "sHeTitle" and the IS_SHOW_MY_COURSE flag rather
        // than the community flag.
        Drawable communityIcon = getResourceDrawable( R.drawable.community_icon);
        mUiloadUtil.initItem(settingCommunityRe, "sHeTitle", false, R.string.mess_mexue_shequ,
                communityIcon, isOpenMyCourse, this);

        Drawable myPointIcon = getResourceDrawable( R.drawable.my_points);
        mUiloadUtil.initItem(re_my_points, null, isOpenMall,
                R.string.my_points, myPointIcon, true, this);

        Drawable noticIcon = getResourceDrawable(R.drawable.my_notice);
        mUiloadUtil.initItem(settingNoticeRe, "noticeListText", false,
                R.string.mexue_notice, noticIcon, true, this);

        Drawable activityIcon = getResourceDrawable(R.drawable.my_active);
        mUiloadUtil.initItem(settingActiveRe, "myActiveText", false,
                R.string.mexue_active, activityIcon, true, this);

        Drawable joinClassIcon = getResourceDrawable(R.drawable.join_class_ico);
        // The join-class row is passed true only for a virtual school whose user has already
        // joined a class; showJoinClass repeats this binding on resume.
        mUiloadUtil.initItem(rlInClass, null,
                mIsVirtualSchool && mIsJoinClass, R.string.add_to_class,
                joinClassIcon, true, this);

        Drawable adjustClassIcon = getResourceDrawable(R.drawable.class_adjustment);
        // The adjustment row is passed true only outside virtual schools and when the user record
        // allows a class change; showAdjustClass repeats it on resume.
        mUiloadUtil.initItem(rlClassAdjustment, null,
                !mIsVirtualSchool && mChangeClassButton,
                R.string.class_adjustment, adjustClassIcon, true, this);

        // The video and wallet rows are shown and bound only when their preference is on, and
        // hidden otherwise.
        boolean isOpenMyVr = PrefUtil.getBooleanPref(settingActivity, "isOpenMyVr", false);
        if(isOpenMyVr){
            myVideoContainer.setVisibility(View.VISIBLE);
            Drawable video = getResourceDrawable(R.drawable.my_ico_video);
            mUiloadUtil.initItem(myVideoContainer, null, true,
                        R.string.add_video, video,
                        true, this);
        } else {
            myVideoContainer.setVisibility(View.GONE);
        }

        boolean isOpenMyWallet = PrefUtil.getBooleanPref(settingActivity, "isOpenMyWallet", false);
        if(isOpenMyWallet){
            myWalletContainer.setVisibility(View.VISIBLE);
            Drawable video = getResourceDrawable( R.drawable.my_wallet);
            mUiloadUtil.initItem(myWalletContainer, null, true,
                        R.string.my_wallet, video,
                        true, this);
        } else {
            myWalletContainer.setVisibility(View.GONE);
        }

        // Despite the variable name, this icon is for the help-and-feedback row.
        Drawable myWalletIcon  = getResourceDrawable( R.drawable.my_user);
        mUiloadUtil.initItem(settingHelpAndFBRe, null, true,
                R.string.help_and_feed_record_title, myWalletIcon, true, this);

        // Row visibility reads the "isOpenMyCourse" preference, while the flag passed to the
        // binder is isOpenMyCourse, which comes from the "IS_SHOW_MY_COURSE" key.
        if(PrefUtil.getBooleanPref(settingActivity, "isOpenMyCourse", false)){

            settingMyCourse.setVisibility(View.VISIBLE);
            Drawable myCourse = getResourceDrawable( R.drawable.my_ico_course);
            mUiloadUtil.initItem(settingMyCourse, null, isOpenMyCourse,
                    R.string.mexue_mycourse, myCourse, true, this);
        }else{
            settingMyCourse.setVisibility(View.GONE);
        }

        Drawable myParent = getResourceDrawable( R.drawable.my_ico_invite);
        mUiloadUtil.initItem(settingParentRe, null, true,
                R.string.invite_parents, myParent, true, this);


        // The coupon row uses the "isOpenMyCoupon" flag; clicking it does nothing unless the
        // coupon URL preference is set.
        mUiloadUtil.initItem(settingMyDiscountCoupon, null, isOpenMyDiscountCoupon,
                R.string.my_discount_coupon, getResourceDrawable(R.drawable.my_discount_coupon), true, this);
    }

	/**
	 * Gives the drawable bounds equal to its minimum size so it has a size wherever the binder
	 * draws it; on any failure the error is printed and null is returned.
	 */
	private Drawable getResourceDrawable(int id) {
		Drawable drawable =null;
		try {
			drawable =resources.getDrawable(id);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

    /**
     * 各条目的点击处理
     */
    @Override
    public void onClick(View v) {

        // Each case either opens an activity, launches a web page whose URL is read from
        // preferences, or shows a dialog; rows whose URL preference is empty do nothing.
        switch (v.getId()) {

            case R.id.setting_avatar_parent_pic:
                // Quick repeat taps are ignored, so only one photo-change screen opens.
                if (!Utils.isFastClick()) {
                    // Without mounted storage a toast is shown and a custom statistic is logged
                    // with the current external-storage state.
                    if (FileUtils.isMounted()) {
                        Intent intent = new Intent(getActivity(),HeaderChangeActivity.class);
                        // Request code HEAD_CHANGER is shared by the avatar and child pages.
                        // onActivityResult reads a photo URL from any of them.
                        startActivityForResult(intent, HeaderChangeActivity.HEAD_CHANGER);
                    } else {
                        ToastUtil.showToast(getActivity().getApplicationContext(), getResources().getString(R.string.Insufficient_storage));
                        ((MainActivity)settingActivity).sendCustomStatstic(true, "log_header_image",
                                "", "", 0, getResources().getString(R.string.Insufficient_storage)+" "+Environment.getExternalStorageState() , "");

                    }
                }

                break;
            // Tapping the name or the child-info label opens the child page under HEAD_CHANGER, so
            // any photo it returns updates the avatar as well.
            case R.id.setting_user_name_parent:
                Intent intent = new Intent(settingActivity, MyChild.class);
                startActivityForResult(intent,HeaderChangeActivity.HEAD_CHANGER);
                settingActivity.overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            case R.id.tv_child_info:
                Intent intentChild = new Intent(settingActivity, MyChild.class);
                startActivityForResult(intentChild,HeaderChangeActivity.HEAD_CHANGER);
                break;

            // Opens the wallet only when its URL preference is non-empty.
            case R.id.my_wallet:
                String walletURL = PrefUtil.getStringPref(getActivity(), "MyWalletUrl");
				if(!TextUtils.isEmpty(walletURL)) {
					WebViewLauncher.of(settingActivity)
							.setModuleCode("user_center")
							.setEntryCode("my_wallet")
							.setUrl(walletURL)
							.startCommonActivity();
					settingActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
            break;
            // A virtual school never reaches the family list: a joined user gets the experience
            // dialog and one who has not joined gets the unavailable notice.
            case R.id.in_my_family:
                if(mIsVirtualSchool){
                    if(mIsJoinClass){
                        showExprienceDialog();
                    }else if(!mIsJoinClass){
                        showDisableDialog();
                    }
                }else{
                    Intent intent1 = new Intent(settingActivity,ParentsListActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.in_in_class:
                goAddToClassActivity();
                break;
            case R.id.in_class_adjustment:
                Intent adjustmentClassIntent = new Intent(settingActivity, ClassAdjustmentActivity.class);
                startActivity(adjustmentClassIntent);
                break;
            case R.id.my_video:
                startActivity(MyVideoActivity.getIntent(getActivity(), "", "", false));
                break;
            case R.id.in_my_course:

                Intent courseClassIntent = new Intent(settingActivity, MyCourseActivity.class);
                startActivity(courseClassIntent);
                break;
            case R.id.in_setting_community:
				// A configured community URL is used as is; otherwise one is built from the API
				// base with the school and user ids.
				String url = PrefUtil.getStringPref(getActivity(), "sHeUrl");
				if(TextUtils.isEmpty(url)) {
					UserInformation user = TokUseriChSingle.getUserUtils(settingActivity);
					String schId = user.getSchoolId();
					String userId = user.getUserId();
					// Fallback example: school "s1" and user "u1" give URL_API +
					// "/static/shequ/src/index.html?schoolId=s1&userType=teacher&userId=u1".
					StringBuffer buf = new StringBuffer(String.valueOf(ConstulInfo.URL_API));
					buf.append("/static/shequ/src/index.html?schoolId=")
						.append(schId).append("&userType=teacher&userId=")
						.append(userId);
					url = buf.toString();
				}
				// The analytics event is sent before the page opens, whichever URL source was
				// used.
				UMengUtils.onEvent(getActivity(), "mine_click_community_33");
				WebViewLauncher.of(settingActivity)
					.setTitleName(PrefUtil.getStringPref(getActivity(), "sHeTitle"))
					.setUmengTag("mine.community")
					.setUrl(url)
					.startAppendVersionUrlActivity();
                break;
            // Same entry point as the floating icon, so the mall check in intentMyPoints applies
            // to both.
            case R.id.in_my_points:
                intentMyPoints();
                break;
            case R.id.re_setting_notice:

				// The title is the noticeListText field, which is never assigned in this class,
				// while the URL comes from preferences.
				String noticeListUrl = PrefUtil.getStringPref(getActivity(), "noticeListUrl");
				if(!TextUtils.isEmpty(noticeListUrl)) {
					WebViewLauncher.of(settingActivity)
							.setTitleName(noticeListText)
							.setUmengTag("mine.public")
							.setUrl(noticeListUrl)
							.startAppendVersionUrlActivity();
				}
                break;
            case R.id.re_setting_active:
                // The title field myActiveText is not assigned in this class, because saveInSp
                // writes the value to preferences through a local variable of the same name.
                String myActiveUrl = PrefUtil.getStringPref(settingActivity, "myActiveUrl");
				if(!TextUtils.isEmpty(myActiveUrl)) {
					WebViewLauncher.of(settingActivity).setTitleName(myActiveText)
                            .setUmengTag("mine.activity ")
							.setUrl(myActiveUrl).startAppendVersionUrlActivity();
				}
                break;
            case R.id.in_my_discount_coupon:
                // Opens the coupon page only when its URL preference is set, then applies the
                // slide-in transition.
                String myCouponUrl = PrefUtil.getStringPref(getActivity(), "myCouponUrl");
				if(!TextUtils.isEmpty(myCouponUrl)) {
					WebViewLauncher.of(settingActivity)
							.setUrl(myCouponUrl)
							.startCommonActivity();
					settingActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
                break;
            case R.id.notify_container:
                startActivity(ArticleNoticeActivity.getIntent(getActivity()));
                break;
            case R.id.in_setting_help:
                // The URL is reread from preferences on each click; a local variable shadows the
                // myHelpUrl field.
                final String myHelpUrl = PrefUtil.getStringPref(getActivity(), "myHelpUrl");

				if(!TextUtils.isEmpty(myHelpUrl)){
					// myHelpText is loaded from preferences only when still empty, but the title
					// actually passed is the help_and_feed_record_title string.
					if(TextUtils.isEmpty(myHelpText)){
						myHelpText = PrefUtil.getStringPref(settingActivity, "myHelpText");
					}
					WebViewLauncher.of(settingActivity)
							.setModuleCode("user_center")
							.setEntryCode("help")
							.setTitleName(getResources().getString(R.string.help_and_feed_record_title))
							.setUrl(myHelpUrl)
							.setTitleType("PARAMETER_GUIDANCE_WEB_VIEW_TITLE")
							.setStartClass(GuidanceWebViewActivity.class)
                            .setUmengTag("mine.help")
							.startCommonActivity();
				}

                break;
            // Builds and shows the invite share dialog for the stored class.
            case R.id.in_setting_parent:
                inviteParent();
                break;
            case R.id.in_setting_set:
                Intent intent1 = new Intent(settingActivity, SetActivity.class);
                startActivity(intent1);
                settingActivity.overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;

            default:
                break;
        }
    }
    /**
     * Class code and name from the last child found in onCreate; both stay "" when there are no
     * children.
     */
    private String class_code = "";
    private String class_name = "";
    /**
     * Sends a statistics broadcast, makes sure the share dialog exists, then shows it with a join
     * link for class_code.
     */
    private void inviteParent() {
        Intent intent = new Intent();
        // The broadcast is sent on every tap, before the dialog is shown, and carries the module
        // and entry codes as extras.
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "user_center");
        intent.putExtra("entryCode", "invite_parent");
        getActivity().sendBroadcast(intent);

        // The share targets are fixed when the dialog is first built, and later calls reuse it.
        if (share == null) {
            List<String> apps = new ArrayList<String>();
            apps.add("weixinfriend");
            apps.add("qqfriend");
            apps.add("com.belneren.sdk.constants.sendMessage");
            apps.add("com.belneren.sdk.constants.copyUrl");
            share = new AndroidShare(getActivity(), apps,R.string.share_app);
        }

        StringBuffer buf = new StringBuffer();
        // Join link example: class code "abc" gives UrlUtil.URL + "/join/class/abc"; the text is
        // the class name followed by the welcome string.
        String shareUrl = buf.append(UrlUtil.URL).append("/join/class/").append(class_code).toString();
        String text = new StringBuffer().append(class_name).append(getResources().getString(R.string.welcome_join_mexue)).toString();
        ShareParameter shareParameter = new ShareParameter();
        shareParameter.setTitle("邀请");
        shareParameter.setContent(text);
        shareParameter.setUrl(shareUrl);
        share.showShareDialog(shareParameter);
    }

    private void goAddToClassActivity() {
        Intent inClassIntent = new Intent(settingActivity, AddToClassActivity.class);
        startActivity(inClassIntent);
    }

    /**
     * Single-button notice shown for a virtual-school user who has not joined a class; the button
     * only dismisses it.
     */
    private void showDisableDialog() {
        final SimpleDialog dialog = new SimpleDialog(getActivity());
        dialog.setContent(getResources().getString(R.string.this_part_disable_temp));
        dialog.setSingleButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Two-button dialog: the left one dismisses, and the right one opens the join-class screen
     * before dismissing.
     */
    private void showExprienceDialog() {
        final SimpleDialog dialog = new SimpleDialog(settingActivity);
        dialog.setContent(getResources().getString(R.string.be_usable_after_add_to_class));
        dialog.setLeftButton(getResources().getString(R.string.continue_experience), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getResources().getString(R.string.add_to_class), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goAddToClassActivity();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 打开我的积分页面，未开放时弹出提示
     */
    private void intentMyPoints() {
        // With the mall open but no points URL stored, nothing happens; with the mall closed, the
        // dialog below explains it.
        if (isOpenMall) {
            String myIntlUrl = PrefUtil.getStringPref(settingActivity, "myIntegralUrl");
            if(!TextUtils.isEmpty(myIntlUrl)){
                UmengStatistics.UmengNoParameter(settingActivity, "check_points");
                WebViewLauncher.of(settingActivity)
                        .setTitleName(PrefUtil.getStringPref(settingActivity, "myIntegralText"))
                        .setUrl(myIntlUrl)
                        .setUmengTag("mine.mili")
                        .startAppendVersionUrlActivity();
            }
        } else {
            showFunctionNotOpenDialog("myIntegralText", R.string.my_points);
        }
    }

    /**
     * The title comes from the given preference key, or from the default string when that key has
     * no value, and the message is the title directly followed by the not-open text.
     */
    private void showFunctionNotOpenDialog(String titleNameKay, int defaultTitleId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
        String title = PrefUtil.getStringPref(settingActivity, titleNameKay, resources.getString(defaultTitleId));
        String content = resources.getString(R.string.function_not_open);
        builder.setMessage(title + content);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // INVITE_PARENTS results reload the parents list; HEAD_CHANGER results may carry a new
        // photo.
        if(requestCode == INVITE_PARENTS){
            volleyParentsL();
        } else if(requestCode == HeaderChangeActivity.HEAD_CHANGER){
            // The new photo URL is carried in the result intent's action string; an empty one
            // leaves the avatar as it is.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String photoUrl = data.getAction();
                if (!TextUtils.isEmpty(photoUrl)) {
                    PicassoHelp.updateHeader(settingActivity, photoUrl, user_avatar);
                }
            }
        }
    }



    private View floatingView;
    /**
     * 家长家人volley
     */
    private void volleyParentsL() {
        // Posts m=list to the subuser endpoint under PARENTS_LIST; the answer is handled by
        // requestListener and then parentsLSuccess.
        RequestMap params  = new RequestMapChild(getActivity());
        params.put("m", "list");
        rmInstance.post(ConstulInfo.URL_API + "subuser",
                params, requestListener, false, 30 * 1000, 1,
                PARENTS_LIST);

    }

    // 请求数据

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> headers,
                              String url, int actionId) {
            // Proceeds when the body is not JSON, or when isGradeUping returns false for it;
            // otherwise the response is dropped.
            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(response);
            if (!isJson || !ReqUiifQu.isGradeUping(response, settingActivity)) {
                try {

                    // Only the parents-list branch checks isJson; the other two branches hand the
                    // body to Gson whatever it is, and any exception is caught below.
                    if (actionId == PARENTS_LIST) {
                        if (isJson) {
                            Gson gson = new Gson();

                            JsonReader reader = new JsonReader(new StringReader(
                                    response));
                            // A parsed but unsuccessful response keeps the previous list, because
                            // only success replaces it.
                            parentsL = gson.fromJson(reader, ParentsL.class);
                            if (parentsL != null) {
                                if (parentsL.isSuccess()) {
                                    parentsLSuccess();
                                }
                            }
                        }
                    } else if(actionId == POINT_JI_FEN){
                            Gson gson = new Gson();

                            JsonReader reader = new JsonReader(new StringReader(
                                    response));
                            PointJiFen pointJi = gson.fromJson(reader,
                                    PointJiFen.class);
                            // A null parse result saves nothing, but the flags are still reread
                            // and the rows rebound.
                            saveInSd(pointJi);
                            isOpen();
                            isShowRe();
                    } else if(actionId == MEXUE_CONFIG_INFO){
                            Gson gson = new Gson();

                            JsonReader reader = new JsonReader(new StringReader(
                                    response));
                            MexueConfigInfoRes mexueConfigInfo = gson.fromJson(reader,
                                    MexueConfigInfoRes.class);
                            // Same save, read and rebind order as the points branch; saveInSp also
                            // refreshes the medal and the log-upload switches.
                            saveInSp(mexueConfigInfo);
                            isOpen();
                            isShowRe();

                    }

                } catch (JsonIOException e) {
                    e.printStackTrace();
                }catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Only a failure under the upload action id shows a toast; failures of the list,
            // points and config requests pass silently.
            if (actionId == uplodeFile) {
                childInfoFail();
            }
        }

    };

    public void showlocalAvatar(String photoString) {
    }

    /**
     * 获取到家长信息 并且处理
     */
    private void parentsLSuccess() {
        // Replaces the whole cached list with the parsed result instead of merging, so duplicates
        // from an earlier response cannot build up.
        parentsListDatas.clear();
        parentsListDatas.addAll(parentsL.getResult());

    }

    /**
     * Cache of family members filled by parentsLSuccess.
     */
    private List<ParentsListItem> parentsListDatas = new ArrayList<ParentsListItem>();

    /**
     * 网络错误
     */

    private void childInfoFail() {
        // Network error toast shown for the upload action in onError.
        StaticClass.showToast2(settingActivity, "网络连接异常，请稍后重试");

    }

    @Override
    public void onPause() {
        // Closes the "pageMine" analytics page that onResume opens.
        super.onPause();
        UMengUtils.onPageEnd("pageMine");
    }

    @Override
    public void onResume() {
        // Opens the "pageMine" analytics page here, paired with the page end in onPause.
        super.onResume();
        UMengUtils.onPageStart("pageMine");
        // The floating icon follows the mall flag held in memory; the check on floatImg covers the
        // case where initView did not get as far as creating it.
        if((floatImg != null) && !isGroupIntent){
            if(isOpenMall){
                floatImg.setVisibility(View.VISIBLE);
            }else{
                floatImg.setVisibility(View.GONE);
            }

        }
        // Rereads the user record so class changes made on other screens show up when returning
        // here.
        updateShowAndHide();

        // Same membership binding as in isShowRe, except that here the row is made visible when
        // membership is open.
        boolean isOpenPayMember = PrefUtil.getBooleanPref(settingActivity, "isOpenPayMember", false);
        if(isOpenPayMember){
            paidMemberContainer.setVisibility(View.VISIBLE);
			boolean isPayMember = PrefUtil.getBooleanPref(settingActivity, "isPayMember", false);
			String pmEndTime = PrefUtil.getStringPref(settingActivity, "pmEndTime");
			String pmSurplusDay = PrefUtil.getStringPref(settingActivity, "pmSurplusDay");
			if(isPayMember){
				Drawable paidMember = getResourceDrawable(R.drawable.paid_vip_logo);
				if(!TextUtils.isEmpty(pmSurplusDay) && Integer.parseInt(pmSurplusDay) < 7){
					mUiloadUtil.initItem(paidMemberContainer, null, true,
							R.string.paid_member, paidMember, true, this, "("+pmEndTime+"到期)", "剩余"+pmSurplusDay+"天");
				}else{
					mUiloadUtil.initItem(paidMemberContainer, null, true,
							R.string.paid_member, paidMember, true, this, "("+pmEndTime+"到期)","");
				}
			}else{
				Drawable paidMember = getResourceDrawable(R.drawable.paid_normal_logo);
				// 加入会员
				mUiloadUtil.initItem(paidMemberContainer, null, true,
						R.string.paid_member, paidMember, true, this, "", "加入会员");
			}
        }else{
            paidMemberContainer.setVisibility(View.GONE);
        }

        // The notice row is shown only when enabled, and the final argument passes View.VISIBLE or
        // View.GONE depending on the stored red-dot flag.
        boolean isOpenMyNotice = PrefUtil.getBooleanPref(settingActivity, "isOpenMyNotice", false);
        if(isOpenMyNotice){
            notifyContainer.setVisibility(View.VISIBLE);
            Drawable notice = getResourceDrawable( R.drawable.notice);
            //红点
            if(PrefUtil.getBooleanPref(settingActivity, "hasNoticeRedDot", false)){
                mUiloadUtil.initItem(notifyContainer, null, true, R.string.notice, notice, true, this,"", "",View.VISIBLE);
            }else{
                mUiloadUtil.initItem(notifyContainer, null, true, R.string.notice, notice, true, this,"", "",View.GONE);
            }
        }else{
            notifyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the user, recomputes the three class flags, then rebinds the two rows that depend
     * on them; the flags must be set before the rows are bound.
     */
    private void updateShowAndHide() {
        user = UserInformation.getInstance();
        setIsVirtualSchool();
        setIsJoinClass();
        setIsAdjustClass();
        showAdjustClass();
        showJoinClass();
    }

    /**
     * 显示加入班级模块
     */
    private void showJoinClass() {
        // True only for a virtual school whose user has joined a class.
        Drawable joinClassIcon = getResourceDrawable(R.drawable.join_class_ico);
        mUiloadUtil.initItem(rlInClass, null,
                mIsVirtualSchool && mIsJoinClass, R.string.add_to_class,
                joinClassIcon, true, this);
    }


    /**
     * 仅非虚拟学校显示班级调整功能
     */
    private void showAdjustClass() {
        // True only outside virtual schools and when a class change is allowed.
        Drawable adjustClassIcon = getResourceDrawable(R.drawable.class_adjustment);
        mUiloadUtil.initItem(rlClassAdjustment, null,
                !mIsVirtualSchool && mChangeClassButton,
                R.string.class_adjustment, adjustClassIcon, true, this);
    }

    /**
     * 是否可以班级调整
     */
    private void setIsAdjustClass() {
        // Boolean.valueOf applied to the user record's value decides whether class changes are
        // allowed.
        mChangeClassButton = Boolean.valueOf(user.getChangeClassButton());
    }

    /**
     * 是否加入班级
     */
    private void setIsJoinClass() {
        // Only the exact string "true" counts as joined; null, "" or "TRUE" all leave the flag
        // false.
        String isJoinClass = user.getIsJoinClass();
        if (TextUtils.equals("true",isJoinClass)) {
            mIsJoinClass = true;
        } else {
            mIsJoinClass = false;
        }
    }

    /**
     * 是否虚拟学校
     */
    private void setIsVirtualSchool() {
        // The value is turned into a string and parsed as an int; 1 marks a virtual school, and
        // any other number such as 0 or 2 does not.
        String isVirtualSchool = String.valueOf(user.getIsVirtualSchool());
        if (TextUtils.isEmpty(isVirtualSchool)) {
            mIsVirtualSchool = false;
        } else {
            mIsVirtualSchool = Integer.valueOf(isVirtualSchool) == 1;
        }
    }


    /**
     * Has an effect only when called before onCreateView and onResume run.
     */
    public void setGroupIntent(boolean isGroupIn) {
        isGroupIntent = isGroupIn;
    }

    /**
     * A local photo path is preferred when that file exists; otherwise the remote photo URL is
     * completed and loaded.
     */
    public void changeHeader(){
        String avatarUrl = user.getImagePhotoUrl();
        if(TextUtils.isEmpty(avatarUrl)){
            PicassoHelp.loadImageWithoutPlaceHolder(settingActivity, UrlUtil.getCompleteUrl(user.getPhotoUrl()), user_avatar);
        }else{
            File file = new File(avatarUrl);
            if(!file.exists()){
                PicassoHelp.loadImageWithoutPlaceHolder(settingActivity, UrlUtil.getCompleteUrl(user.getPhotoUrl()), user_avatar);
            }else{
                // The memory cache is skipped so that a new photo saved under the same path is
                // reloaded instead of served from cache.
                Picasso.with(settingActivity)
                    .load("file://" + avatarUrl)
                    .error(R.drawable.grow_up_default_avatar)
                    .transform(new CircleTransform())
                    .skipMemoryCache()
                    .into(user_avatar);
            }

        }
    }
    /**
     * 获取到积分 等的 判断是否开放
     */
    private void pointVolleyOne() {
        // The current date reduced to an int by TimeUtils, compared below with the stored marker.
        mNowTime = TimeUtils.dataFormatLastStr(new Date());

        // Marker saved by saveInSd or saveInSp after a response parses; 0 when none has been
        // saved.
        int lastTime = PrefUtil.getIntPref(getActivity(), "point_time",0);

        // Requests go out only when the stored marker is behind the current value, so once a
        // response is saved, later views in the same period skip both calls.
        if (mNowTime > lastTime) {

            // The first request asks the integral endpoint for the points settings, sending the
            // protocol and app versions.
            RequestMap params = new RequestMapChild(getActivity());
            params.put("m", "findIntegralInfo");
            params.put("protocolVersion", "1.6");
            params.put("appVersion",Utils.getPagckVersion(getActivity()));
            rmInstance.post(ConstulInfo.URL_API + "integral",
                    params, requestListener, false, 30 * 1000, 1, POINT_JI_FEN);

            // The user's term, type and class come from TokUseriChSingle, while the school id
            // comes from ConstulTokenUserid.
            UserInformation userUtils = TokUseriChSingle
                    .getUserUtils(getActivity());
            String termId = userUtils.getTermId();
            String userType = userUtils.getUserType();
            // The first class's id, or "" when there is no class entry.
            String classId = userUtils.getClassId();
            String schoolId = ConstulTokenUserid.getSchoolId(getActivity());
            // The same map object is reused for the config request: "m" is replaced, the config
            // fields are added, and the protocolVersion and appVersion keys remain in it.
            params.put("m", "findMexueConfigInfo");
            params.put("schoolId", schoolId);
            params.put("termId", termId);
            params.put("classId", classId);
            params.put("userType", userType);
            rmInstance.post(ConstulInfo.URL_API + "mxconfig",
                    params, requestListener, false, 30 * 1000, 1,
                    MEXUE_CONFIG_INFO);
        }

    }

    /**
     * Stores the points settings under fixed preference keys that other screens and intentMyPoints
     * read; a null result stores nothing, so the marker is not advanced.
     */
    private void saveInSd(PointJiFen dataPoint) {
        if (dataPoint != null) {
            // The day marker is written first, so the points request is not repeated until the
            // value from TimeUtils moves past it.
            PrefUtil.savePref(getActivity(), "point_time", mNowTime);
            boolean isOpen = dataPoint.isOpenIntegral();
            PrefUtil.savePref(getActivity(), "isopen_integal",
                    isOpen);
            String myIntegralUrl = dataPoint.getMyIntegralUrl();
            String sendFlowerUrl =dataPoint.getSendFlowerUrl();
            String sendFlowerPushUrl = dataPoint.getSendFlowerPushUrl();
            PrefUtil.savePref(getActivity(), "myIntegralUrl", myIntegralUrl);
            PrefUtil.savePref(getActivity(), "sendFlowerUrl", sendFlowerUrl);
            PrefUtil.savePref(getActivity(), "sendFlowerPushUrl", sendFlowerPushUrl);

            String sendFlowerButtonMessage = dataPoint.getSendFlowerButtonMessage();
            String sendFlowerMessage = dataPoint.getSendFlowerMessage();
            String sendFlowerNextTime = dataPoint.getSendFlowerNextTime();

            String myIntegralText = dataPoint.getMyIntegralText();
            String sendFlowerTitle = dataPoint.getSendFlowerTitle();

            String staminaCardUrl = dataPoint.getStaminaCardUrl();
            PrefUtil.savePref(getActivity(), "sendFlowerButtonMessage", sendFlowerButtonMessage);
            PrefUtil.savePref(getActivity(), "sendFlowerMessage", sendFlowerMessage);
            PrefUtil.savePref(getActivity(), "sendFlowerNextTime", sendFlowerNextTime);
            PrefUtil.savePref(getActivity(), "myIntegralText", myIntegralText);
            PrefUtil.savePref(getActivity(), "sendFlowerTitle", sendFlowerTitle);
            PrefUtil.savePref(getActivity(), "staminaCardUrl", staminaCardUrl);

        }
    }
    /**
     * 所有的开放
     *
     * @param mexueConfigInfo
     */
    private void saveInSp(MexueConfigInfoRes mexueConfigInfo) {

        // A null parse result writes nothing, including the marker, so the request repeats on the
        // next view.
        if (mexueConfigInfo != null) {
            boolean openNoticeList =mexueConfigInfo.isOpenNoticeList();
			String noticeListText =mexueConfigInfo.getNoticeListText();
			String noticeListUrl =mexueConfigInfo.getNoticeListUrl();
            PrefUtil.savePref(getActivity(), "isopenNoticeList", openNoticeList);
            PrefUtil.savePref(getActivity(), "noticeListText", noticeListText);
            PrefUtil.savePref(getActivity(), "noticeListUrl", noticeListUrl);

            boolean openMyHelp = mexueConfigInfo.isOpenMyHelp();
            myHelpText = mexueConfigInfo.getMyHelpText();
            myHelpUrl = mexueConfigInfo.getMyHelpUrl();
            PrefUtil.savePref(getActivity(), "isopenMyHelp", openMyHelp);
            PrefUtil.savePref(getActivity(), "myHelpText", myHelpText);
            PrefUtil.savePref(getActivity(), "myHelpUrl", myHelpUrl);


            boolean openMyActive = mexueConfigInfo.isOpenMyActive();
            String myActiveText = mexueConfigInfo.getMyActiveText();
            String myActiveUrl = mexueConfigInfo.getMyActiveUrl();
            PrefUtil.savePref(getActivity(), "isopenMyAative", openMyActive);
            PrefUtil.savePref(getActivity(), "myActiveText", myActiveText);
            PrefUtil.savePref(getActivity(), "myActiveUrl", myActiveUrl);

            // The first-install flag is cleared as soon as any config response has been parsed.
            if(ConstulInfo.mIsFirstInstall){
                ConstulInfo.mIsFirstInstall = false;
            }
            String sHeTitle = mexueConfigInfo.getCommunityListText();
            String sHeCont = mexueConfigInfo.getCommunityListTipsText();
            String sHeUrl = mexueConfigInfo.getCommunityListUrl();

            boolean isOpen = mexueConfigInfo.isOpenCommunityList();
            PrefUtil.savePref(getActivity(), "sHeTitle", sHeTitle);
            PrefUtil.savePref(getActivity(), "sHeCont", sHeCont);
            PrefUtil.savePref(getActivity(), "sHeUrl", sHeUrl);
            PrefUtil.savePref(getActivity(), "isOpen", isOpen);

            boolean isOpenGrowthMedal = mexueConfigInfo.isIfOpenGrowthMedal();
           // The medal view is updated in memory before the flag is saved, and openGrowthMedal
           // acts only if the value changed.
           openGrowthMedal(isOpenGrowthMedal);
            PrefUtil.savePref(getActivity(), "if_open_growth_medal", isOpenGrowthMedal);

            // The four log-upload switches are saved only when the response includes that block;
            // otherwise earlier values stay.
            IfOpenNativeLogUpload ifOpenNativeLogUpload = mexueConfigInfo.getIfOpenNativeLogUpload();
            if(ifOpenNativeLogUpload != null){
                PrefUtil.savePref(getActivity(), "ifOpenGrowthLogUpload", ifOpenNativeLogUpload.isIfOpenGrowthLogUpload());
                PrefUtil.savePref(getActivity(), "ifOpenChatLogUpload", ifOpenNativeLogUpload.isIfOpenChatLogUpload());
                PrefUtil.savePref(getActivity(), "ifOpenFeedBackLogUpload", ifOpenNativeLogUpload.isIfOpenFeedBackLogUpload());
                PrefUtil.savePref(getActivity(), "ifOpenPhotoLogUpload", ifOpenNativeLogUpload.isIfOpenPhotoLogUpload());

            }
            // The marker is saved here too, so a successful config response alone also stops
            // further requests for the current value.
            PrefUtil.savePref(getActivity(), "point_time", mNowTime);

            // Saved under IS_SHOW_MY_COURSE, which isOpen reads into isOpenMyCourse on the next
            // rebind.
            boolean isOpenMyCourse =mexueConfigInfo.isOpenMyCourse();
            PrefUtil.savePref(getActivity(), "IS_SHOW_MY_COURSE", isOpenMyCourse);
        }
    }

    /**
     * 悬浮图标的拖动处理，松手后贴靠左右边缘
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN records the start and drag bounds, MOVE shifts the icon, and UP snaps it to the
        // nearer side edge.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(v,event);
                break;
            case MotionEvent.ACTION_UP:
                actionUp(v,event);
                break;
        }
        // Recorded after dispatch, so during UP handling endX still holds the previous event's
        // position; isClick, run on the later click event, sees the release point.
        endX = (int) event.getRawX();
        endY = (int) event.getRawY();
        // Returning false lets the click listener fire after a release, and isClick then decides
        // whether it counts.
        return false;
    }

    private int lastX = 0;
    private int lastY = 0;
    private int startX;
    private int startY;
    /**
     * Maximum movement in pixels, on each axis, for a gesture to still count as a tap.
     */
    private int controlledSpace = 20;//设置误差范围，
    private int floatImgHeight;
    /**
     * The drag bounds are the floating frame's current size, not the screen size, and the icon
     * height is also used as its width when snapping.
     */
    private void actionDown(MotionEvent event){

        lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
        lastY = (int) event.getRawY();
        startX = (int) event.getRawX();
        startY = (int) event.getRawY();
        // The screenWidth and screenHeight fields hold the container size used to clamp moves and
        // to choose the snap side.
        screenWidth = floatingView.getWidth();
        screenHeight = floatingView.getHeight();
        floatImgHeight = floatImg.getHeight();
    }
    /**
     * Shifts all four edges by the movement since the last event, clamps them inside the
     * container, then records this event as the new reference.
     */
    private void actionMove(View v, MotionEvent event){
        int dx = (int) event.getRawX() - lastX;
        int dy = (int) event.getRawY() - lastY;

        int left = v.getLeft() + dx;
        int top = v.getTop() + dy;
        int right = v.getRight() + dx;
        int bottom = v.getBottom() + dy;

        // Clamping keeps the size: with a 1080 px container and a 150 px icon, a right edge of
        // 1150 becomes 1080 and the left edge becomes 930.
        if (left < 0) {
            left = 0;
            right = left + v.getWidth();
        }
        if (right > screenWidth) {
            right = screenWidth;
            left = right - v.getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + v.getHeight();
        }
        if (bottom > screenHeight) {
            bottom = screenHeight;
            top = bottom - v.getHeight();
        }
        // The clamped edge coordinates are written as the icon's frame margins.
        setLocation(v, left, top, right, bottom);

        lastX = (int) event.getRawX();
        lastY = (int) event.getRawY();
    }
    /**
     * The icon must sit in a FrameLayout, because its layout params are cast to
     * FrameLayout.LayoutParams before the margins are set.
     */
    private void setLocation(View v,int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        v.setLayoutParams(params);
    }
    /**
     * Applies the last vertical step, then snaps horizontally: a point left of the container's
     * midpoint pins the icon to x = 0, otherwise to the right edge minus its height.
     */
    private void actionUp(View v, MotionEvent event){
        int dy = (int) event.getRawY() - lastY;
        int top = v.getTop() + dy;
        int bottom = v.getBottom() + dy;
        // With a 1080 px container, an endX of 300 snaps left, while 700 snaps to 1080 -
        // floatImgHeight.
        if(endX < screenWidth /2){
            setLocation(v,0,top,floatImgHeight,bottom);
        }else{
            setLocation(v,screenWidth - floatImgHeight,top,screenWidth,bottom);
        }
    }
    /**
     * A tap means the press and the last recorded point differ by under 20 px on both axes: moving
     * 15 by 5 counts as a click, while 25 by 0 does not.
     */
    private boolean isClick(){
        if(Math.abs(endX - startX) < controlledSpace && Math.abs(endY - startY) < controlledSpace){
            return true;
        }else{
            return false;
        }
    }
}

/*
 * Shows the home tab. It loads a module layout from the server, turns each module into vlayout
 * sections in one DelegateAdapter, and merges a second, volatile response into the core module.
 * onCreate requests the home info, onViewCreated requests the message info and onResume requests
 * the volatile data; one RequestListener receives all three and dispatches on the stamp each
 * request was sent with. getDataSuccess rebuilds the adapter and then calls getDataPointSuccess,
 * which the volatile response also calls, so the merge runs once both models exist. The message
 * response drives the growth red dot, the term id refresh, and the birthday or activity push
 * dialog.
 */
package com.belneren.mexue.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.android.http.zbean.HeaderUserInfo;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.GrowthHeadLineActivity;
import com.belneren.mexue.common.net.VolleyUtils;
import com.belneren.mexue.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexue.main.factory.HomeAbstractAdapterFactory;
import com.belneren.mexue.main.factory.HomeAdapterFactory;
import com.belneren.mexue.model.messsage.MessageInfo;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AppUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.dialog.ActivePushDialog;
import com.belneren.mexue.dialog.BirthdayCardDialog;
import com.belneren.sdk.model.HomeCoreInfo;
import com.belneren.sdk.model.HomeModuleItem;
import com.belneren.sdk.model.HomePointItem;
import com.belneren.sdk.model.HomePointModel;
import com.belneren.sdk.model.HomeSearchInfo;
import com.belneren.sdk.model.NewHomeModel;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.RawUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request stamps are ordinals of ActionNet values. Each request passes one, and the listener
     * gets it back in onSuccess and onError to tell which request answered.
     */
    private static final int GET_HOME_INFO = ConstulInfo.ActionNet.getHomeInfo.ordinal();
    private static final int GET_HOME_VOLATILE = ConstulInfo.ActionNet.getHomeVolatile.ordinal();
    /**
     * Key in the "share" preferences for the response read by getDefaultResponse. When it is empty
     * there, the bundled raw default is stored under it.
     */
    public static final String ONELASTTIMERESPONSE = "one_last_time_response";
    /**
     * pushType sent to push/readMark when the user taps the activity push dialog.
     */
    private static final String HUO_DONG = "3";
    private static final int HuoDongAccect = ConstulInfo.ActionNet.HuoDongAccect.ordinal();
    private static final int MessageInfo = ConstulInfo.ActionNet.MessageInfo.ordinal();
    private RecyclerView mRecycleView;
    private HomeAdapterFactory factory;
    /**
     * Parallel lists filled by getDataSuccess: for each non-search module, its code and the
     * adapter item count right after its sections were added. That count is where the next module
     * starts. Example: core with 3 items then activity with 2 gives keys [core, activity] and
     * values [3, 5].
     */
    private List<String> mKeyList = new ArrayList<>();
    private List<Integer> mValueList = new ArrayList<>();
    /**
     * Index into guideCodeArray of the guide step being shown; it advances on each "next" tap and
     * on each skipped code.
     */
    protected int current;
    private PopupWindow popupWindow;
    private View contentview;
    private View rootView;
    /**
     * Top-100 entrance icon; getDataPointSuccess shows or hides it from the isOpenTop100 switch in
     * the volatile response.
     */
    private ImageView growth_top_logo;
    /**
     * 首次进入首页时是否显示功能引导页
     */
    private boolean mIsShowGuide;
    /**新手引导code数组*/
    private String[] guideCodeArray = {"core", "activity", "vas", "course"};
    /**vlayout 布局管理*/
    private VirtualLayoutManager mLayoutManager;

    private UserInformation user;
    private DelegateAdapter mDelegateAdapter;
    private NewHomeModel mNewHomeModel;
    private HomePointModel mHomePointModel;
    private BirthdayCardDialog dialog;
    private MessageInfo msgInfo;
    private SharedPreferences spVersion;
    private MyReceiver myReceiver;
    private SharedPreferences activePushSp;
    private String activePushId;
    private String localActivePushId;
    private String userId;
    private ActivePushDialog activePushDialog;
    private String mActiveLink;
    private MainActivity mActivity;
    private String needUpdateVersion;
    private String updateVersion;
    private String savedVersion;
    private View mLayoutSearch;
    private View mBgSearch;
    private TextView mTextSearch;
    /**
     * Scroll distance in pixels (100dp) at which the fixed search bar background reaches full
     * opacity.
     */
    private int mFixedSearchViewCriticalValue;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws. onAttach runs before onCreate, so
        // mActivity is set when onCreate uses it.
        mActivity = (MainActivity) activity;
    }

    private List<PopupWindow> popupWindows = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * Preference key of the guide flag. It is read with default false, so the guide appears only
     * if the flag was stored as true elsewhere, and getDataSuccess stores false once the guide has
     * started.
     */
    private String mKey = "ShowGuide";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter("remove_bl");
        // Listens for the local "remove_bl" broadcast that drops the blackboard module. onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, intentFilter);

        user = TokUseriChSingle.getUserUtils(getActivity());
        // Maps each user id to the last activity push id shown to that user, so the comparison in
        // messageSuccess survives restarts.
        activePushSp = mActivity.getSharedPreferences("activePuse", Context.MODE_PRIVATE);
        userId = user.getUserId();

        mLayoutManager = new VirtualLayoutManager(mActivity);

        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
        spVersion = mActivity.getSharedPreferences("versions", Context.MODE_PRIVATE);
        factory = new HomeAdapterFactory();
        // The guide layout is inflated only when the flag is set. getDataSuccess checks the same
        // flag before calling showGuide, which needs contentview.
        mIsShowGuide = PrefUtil.getBooleanPref(getActivity(), mKey, false);
        if (mIsShowGuide) {
            contentview = ((LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_guidepage_pop, null);
        }
        mFixedSearchViewCriticalValue = ConvertUtils.dp2px(mActivity, 100);

        sharedPreferences = getActivity().getSharedPreferences("share",Context.MODE_PRIVATE);
        // The home info request starts before any view exists; its answer is handled under
        // GET_HOME_INFO.
        volleyData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. When the fragment's view is created again, the kept
        // view is first detached from its old parent, because a view with a parent cannot be added
        // to another one.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_new_home, container, false);
            mRecycleView = (RecyclerView) rootView.findViewById(R.id.main_view);
            mRecycleView.setLayoutManager(mLayoutManager);
            mRecycleView.setAdapter(mDelegateAdapter);
            mLayoutSearch = rootView.findViewById(R.id.layout_search);
            mTextSearch = (TextView) rootView.findViewById(R.id.tv_search);
            mBgSearch = rootView.findViewById(R.id.bg_search);
            // The search background starts fully transparent; changeFixSearchView fades it in as
            // the list scrolls.
            mBgSearch.setAlpha(0f);
            mLayoutSearch.setOnClickListener(this);
            //Home首页搜索系列
            mRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //计算v0的高度，一般情况下都是第一个可见的view
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = layoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    // Estimates the scroll offset by assuming every item above the first visible
                    // one has that item's height. Example: position 2, height 300, top -50 gives
                    // 2*300+50 = 650.
                    int currentTop = (position) * itemHeight - firstVisiableChildView.getTop();
                    // The bar is only updated once a search module has made it visible.
                    if (mLayoutSearch.getVisibility() == View.VISIBLE) {
                        changeFixSearchView(currentTop);
                    }
                }
            });
            //右上角的top100入口
            growth_top_logo = (ImageView) rootView.findViewById(R.id.growh);
            growth_top_logo.setOnClickListener(this);


        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    //Home首页搜索系列
    private void changeFixSearchView(int value) {
        float alpha;
        if (value >= mFixedSearchViewCriticalValue) {
            alpha = 1;
        } else {
            alpha = value * 1f / mFixedSearchViewCriticalValue;
        }

        mBgSearch.setAlpha(alpha);

        if (alpha > 0.5) {
            mTextSearch.setBackgroundResource(R.drawable.bg_rounded_little_gray);
        } else {
            mTextSearch.setBackgroundResource(R.drawable.bg_rounded_little_white);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        volleyMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        activePushId = TsApplication.getInstance().getActivePushId();
        localActivePushId = activePushSp.getString(userId, "");

        volleyDynamicData();

    }
    /**
     * 设置是否弹出更新提示
     */
    private void JudgeVersion() {
        // Compares the stored version with the installed one. A mismatch, including a null first
        // value, sets needUpdateVersion to "1" and stores both. savedVersion is kept in the field,
        // so preferences are read only on the first call.
        String currentVersion = AppUtils.getAppVersionName(TsApplication.getAppInstance());
        if (savedVersion == null) {
            savedVersion = spVersion.getString("version",null);
        }
        if (!TextUtils.equals(savedVersion, currentVersion)) {
            needUpdateVersion = "1";
            savedVersion = currentVersion;

            if (spVersion != null) {
                SharedPreferences.Editor edit = spVersion.edit();
                edit.putString("version", savedVersion);
                edit.putString("needUpdateVersion", needUpdateVersion);
                edit.commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
        }
    }

    /***
     * 获取推送信息
     */
    public void volleyMessage() {
        // Derives the update flag for the request header: "1" only on the first call after a
        // version change, after which the stored flag is set to "0" so later calls send "0".
        JudgeVersion();
        if (needUpdateVersion == null) {
            needUpdateVersion = spVersion.getString("needUpdateVersion", "");
        }

        // Any value other than "1", empty included, sends "0".
        if ("".equals(needUpdateVersion) || !"1".equals(needUpdateVersion)) {
            updateVersion = "0";
        } else {
            needUpdateVersion = "0";
            updateVersion = "1";
            if (spVersion != null) {
                spVersion.edit().putString("needUpdateVersion", needUpdateVersion).commit();
            }
        }
        // The header is installed on the RequestManager singleton with the computed flag. It is
        // reset to "0" straight after this request is queued, so later requests carry "0".
        httpHeader(updateVersion);
        RequestMap params = new RequestMapChild(getActivity());
        params.put("m", "getStudentNewIHInfo");
        RequestManager.getInstance().post(ConstulInfo.URL_API+"inform", params, requestListener, false, 30000, 1,MessageInfo).setTag(getMyTag());
        httpHeader("0");
    }

    /**
     * The one listener shared by the home, volatile, message and readMark-result requests; the
     * stamp decides which branch parses the body.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onError(String errorMsg, String url, int stamp) {
            // Only a failed home info request falls back to the cached copy; failures of other
            // requests are ignored.
            if (GET_HOME_INFO == stamp) {
                getDataError();
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int stamp) {
            JsonValidator jsonVal = new JsonValidator();
            // A body that is not JSON is dropped without any fallback, even for the home info
            // request.
            boolean isJson = jsonVal.validate(result);
            if (isJson) {
                //isTokenError  判断是否升级
                boolean gradeUping = ReqUiifQu.isGradeUping(result, getActivity());
                if(gradeUping){
                    return;
                }
                // Checks run in this order: "token_expire" shows the conflict dialog with 1,
                // isConflig 1 shows the conflict dialog, 2 shows the account removed dialog. Only
                // a body matching none of them is parsed.
                if (isGradeUp(result)) {
                    if (mActivity != null) {
                        mActivity.showConflictDialog(1);
                    }
                } else if (isConflig(result)==1) {
                    if (mActivity != null) {
                        mActivity.showConflictDialog();
                    }
                } else if(isConflig(result)==2){
                    if (mActivity != null) {
                        mActivity.showAccountRemovedDialog();
                    }

                }else {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(result));
                    try {
                        if (stamp == MessageInfo) {
                            msgInfo = gson.fromJson(reader, MessageInfo.class);
                            if (msgInfo != null) {
                                messageSuccess();
                            }
                        } else if (GET_HOME_INFO == stamp) {
                            // A successful body is cached under "get_icon_new" before the adapter
                            // is built, so getDataError can rebuild from the last good response.
                            mNewHomeModel = gson.fromJson(reader, NewHomeModel.class);
                            if (mNewHomeModel.isSuccess()) {
                                PrefUtil.savePref(mActivity, "get_icon_new", result);
                                getDataSuccess();
                                preloadWebview(mNewHomeModel);
                            } else {
                                getDataError();
                            }
                        } else if (GET_HOME_VOLATILE == stamp) {
                            // The volatile model has no success check; getDataPointSuccess only
                            // checks it for null.
                            mHomePointModel = gson.fromJson(reader, HomePointModel.class);

                            getDataPointSuccess();

                        }else if (HuoDongAccect == stamp) {

                            // A HuoDongAccect answer reloads the whole home info.
                            volleyData();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (GET_HOME_INFO == stamp) {
                            getDataError();
                        }
                    }
                }
            }
        }

        // A plain substring check on the whole body, not a parsed field.
        private boolean isGradeUp(String result){
            if(TextUtils.isEmpty(result)){
                return false;
            }
            if(result.contains("token_expire")){
                return true;
            }else{
                return false;
            }
        }

        // Returns 2 when the body contains "notlogin", "error" and "enabled"; 1 when it has
        // "notlogin" and "error" but not "enabled"; otherwise 0. An empty body gives 0.
        private int isConflig(String result){
            if(TextUtils.isEmpty(result)){
                return 0;
            }
            if(result.contains("notlogin") && result.contains("error") && result.contains("enabled")){
                return 2;
            }if(result.contains("notlogin") && result.contains("error")){
                return 1;
            }else{
                return 0;
            }
        }
    };


    /**
     * Rebuilds the home from the last cached good response. With no cache, or if parsing or
     * building throws, the screen is left as it was.
     */
    private void getDataError()  {
        try {
            String s = PrefUtil.getStringPref(mActivity, "get_icon_new");
            if (!TextUtils.isEmpty(s)) {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(s));
                mNewHomeModel = gson.fromJson(reader, NewHomeModel.class);
                getDataSuccess();
            }
        }catch (Exception ex){}
    }
    /**
     * Loads each init resource URL into the application's shared WebView, one every 2 seconds:
     * index 0 at once, 1 after 2000ms, 2 after 4000ms. Each Handler uses the calling thread's
     * looper, and each load replaces the previous page in that one WebView.
     */
    protected void preloadWebview(NewHomeModel mNewHomeModel2) throws Exception {
        List<String> init_resource = mNewHomeModel2.getResult().getInit_resource();
        if(init_resource != null && init_resource.size() > 0){
            for(int i=0;i<init_resource.size();i++){
                final String urlString = init_resource.get(i);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TsApplication.getAppInstance().getMexueWebViewInstance().loadUrl(urlString);
                    }
                }, i*2000);
            }
        }


    }

    /**
     * First copies the feature switches from the volatile "other" block into preferences for other
     * screens to read, then merges the per-item core state into the home model.
     */
    private void getDataPointSuccess() {
        if (mHomePointModel == null) {
            return;
        }

        PrefUtil.savePref(getActivity(), "isOpenMyCoupon", mHomePointModel.getResult().getOther().isOpenMyCoupon());
        /** 保存我的优惠券入口的URL **/
        PrefUtil.savePref(getActivity(), "myCouponUrl", mHomePointModel.getResult().getOther().getMyCouponUrl());
        /**
         * 是否能够看到我的vr
         */
        PrefUtil.savePref(getActivity(), "isOpenMyVr", mHomePointModel.getResult().getOther().isOpenMyVr());
        /**
         * 是否能够看到视频系列课程
         */
        PrefUtil.savePref(getActivity(), "isOpenMyCourse", mHomePointModel.getResult().getOther().isOpenMyCourse());

        /**
         * 是否打开获取我的钱包
         */
        PrefUtil.savePref(getActivity(), "isOpenMyWallet", mHomePointModel.getResult().getOther().isOpenMyWallet());
        /**
         * 我的钱包入口的URL
         */
        PrefUtil.savePref(getActivity(), "MyWalletUrl", mHomePointModel.getResult().getOther().getMyWalletUrl());
        /**
         * 我的钱包入口的URL
         */
        PrefUtil.savePref(getActivity(), "MyWalletUrl", mHomePointModel.getResult().getOther().getMyWalletUrl());
        /**
         * 是否关闭环信入口
         */
        PrefUtil.savePref(getActivity(), "isCloseEasemob", mHomePointModel.getResult().getOther().isCloseEasemob());
        /**
         * 关闭环信入口提示语
         */
        PrefUtil.savePref(getActivity(), "closeEasemobMessage", mHomePointModel.getResult().getOther().getCloseEasemobMessage());

        /**
         * 是否能够看到我的语音培训系列
         */
        PrefUtil.savePref(getActivity(), "isOpenMyVoice", mHomePointModel.getResult().getOther().isOpenMyVoice());

        /**
         * 是否打开我的付费圈子
         */
        PrefUtil.savePref(getActivity(), "isOpenPayMember", mHomePointModel.getResult().getOther().isOpenPayMember());

        /**
         * 是否显示通知管理
         */
        PrefUtil.savePref(getActivity(), "isOpenMyNotice", mHomePointModel.getResult().getOther().isOpenMyNotice());

        /**
         * 是否消息管理小红点
         */
        PrefUtil.savePref(getActivity(), "hasNoticeRedDot", mHomePointModel.getResult().getOther().isHasNoticeRedDot());
        /**
         * 接口数据,是否显示意派按钮
         */
        PrefUtil.savePref(getActivity(), "is_open_yp", mHomePointModel.getResult().getOther().isOpenYpBtn());

        /**
         * 开启成长时光轴
         */
        PrefUtil.savePref(getActivity(), "isOpenGrowthTime", mHomePointModel.getResult().getOther().isOpenGrowthTime());

        /**成长首页top100 logo**/
        if (mHomePointModel.getResult().getOther().isOpenTop100()) {
            growth_top_logo.setVisibility(View.VISIBLE);
        } else {
            growth_top_logo.setVisibility(View.GONE);
        }

        //带referer的分享是否打开
        TsApplication.getInstance().setVideoReferer(mHomePointModel.getResult().getOther().getIsVideoReferer());

        // The merge needs both models. Whichever of the two responses arrives second performs it;
        // the preference writes above run on both calls.
        if(mNewHomeModel == null || mHomePointModel == null
                || mNewHomeModel.getResult() == null || mHomePointModel.getResult() == null){
            return;
        }

        List<HomeCoreInfo> homeCoreInfos = null;

        for (HomeModuleItem item : mNewHomeModel.getResult().getHomeModules()) {
            if ("core".equals(item.getCode())) {
                homeCoreInfos = item.getHomeCoreInfos();
                break;
            }
        }
        int size = homeCoreInfos == null ? 0 : homeCoreInfos.size();
        List<HomePointItem> homeMainData = mHomePointModel.getResult().getCore();

        // Items are paired by index, so both lists must have the same length. Example: 8 home core
        // items and 7 volatile items skips the merge, and the core keeps its parsed state.
        if (homeMainData == null || homeCoreInfos == null || size != homeMainData.size()) {
            return;
        }

        for (int i = 0; i < size; i++) {
            HomePointItem pointItem = homeMainData.get(i);
            HomeCoreInfo coreInfo = homeCoreInfos.get(i);

            // The volatile desc is written to both iconDesc and desc.
            coreInfo.setIconDesc(pointItem.getDesc());
            coreInfo.setDesc(pointItem.getDesc());
            coreInfo.setShowRedPoint(pointItem.isShowRedDot());
            coreInfo.setEnable(pointItem.isEnable());
        }

        // The changes are made on the objects inside mNewHomeModel, so every section is rebound.
        mDelegateAdapter.notifyDataSetChanged();



    }

    /**
     * Rebuilds the adapter from scratch on each call. A search module adds no section; it only
     * reveals the fixed search bar above the list.
     */
    private void getDataSuccess() {
        mDelegateAdapter.clear();
        List<HomeModuleItem> homeModuleItems = mNewHomeModel.getResult().getHomeModules();
        for (HomeModuleItem item : homeModuleItems) {
            //找到需要参与业务的部分
            if ("search".equals(item.getCode())) {
                HomeSearchInfo homeSearchInfo = item.getHomeSearchInfo();
                if (null != homeSearchInfo) {
                    mLayoutSearch.setVisibility(View.VISIBLE);
                }
                continue;
            }
            //分模块并创建adapter
            List<DelegateAdapter.Adapter> adapters = factory.createAdapters(mActivity, item);
            //加入到mDelegateAdapter中
            mDelegateAdapter.addAdapters(adapters);
            // 获取新手引导的key和需要偏移的值
            mKeyList.add(item.getCode());
            // The count after this module's sections is the position where the next module starts;
            // showGuide reads it through the previous key's index.
            mValueList.add(mDelegateAdapter.getItemCount());
        }
        // The flag is cleared and stored before the guide is shown, so later rebuilds don't start
        // it again. It begins at guideCodeArray[current], which is 0 at first.
        if (mIsShowGuide) {
            mIsShowGuide = false;
            PrefUtil.savePref(getActivity(), mKey, mIsShowGuide);
            String code = guideCodeArray[current];
            showGuide(code);
        }

        // Applies the volatile data right away if it arrived before the home info.
        getDataPointSuccess();
    }

    /**
     * Builds the device and app description carried as a request header and installs it on the
     * RequestManager singleton. The protocol version is fixed at "1.6", and update_version carries
     * the flag from volleyMessage.
     */
    private void httpHeader(String update_version) {
        HeaderUserInfo headInfo = new HeaderUserInfo();
        String version = Utils.getPagckVersion(getActivity());
        String protocolVersion = "1.6";
        TelephonyManager mTelephonyMgr = (TelephonyManager) TsApplication.getAppInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId and getSubscriberId need the READ_PHONE_STATE permission; null or empty
        // values become "".
        String imei = getStr(mTelephonyMgr.getDeviceId());
        String imsi = getStr(mTelephonyMgr.getSubscriberId());
        String agent = getStr(android.os.Build.MODEL);
        String platform = "Android" + android.os.Build.VERSION.RELEASE;
        headInfo.setImei(imei);
        headInfo.setImsi(imsi);
        headInfo.setAgent(agent);
        headInfo.setPlatform(platform);
        headInfo.setUpdateVersion(update_version);
        headInfo.setVersion(version);
        headInfo.setProtocolVersion(protocolVersion);


        Point p = DeviceUtils.getDisplayInfomation(getActivity());
        // Resolution is sent as width_height, for example "1080_1920".
        headInfo.setResolution(new StringBuffer().append(p.x).append("_").append(p.y).toString());
        headInfo.setScreenSize(DeviceUtils.getScreenSize(getActivity()));
        headInfo.setDensity(DeviceUtils.getDensity(getActivity()));
        headInfo.setLanguage(DeviceUtils.getSystemLanguage(getActivity()));
        headInfo.setAndroidID(DeviceUtils.getAndroidId(getActivity()));
        headInfo.setNet(DeviceUtils.getNetWorkType(getActivity()));
        headInfo.setIsp(DeviceUtils.getProvidersName(getActivity()));

        // A WebView is built on each call just to read the default web user agent; WebView has to
        // be created on the main thread.
        WebView mWebView = new WebView(getActivity());
        String web_ua = mWebView.getSettings().getUserAgentString();
        headInfo.setWebUserAgent(web_ua);
        try {
            // A failure to install the header is only logged, and requests go out with whatever
            // header was set before.
            RequestManager.getInstance().setmHeadUserInfo(headInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getStr(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        return str;
    }

    private void messageSuccess() {
        boolean growthBadge = msgInfo.isGrowthBadge();
        boolean newReplyInfo = msgInfo.isNewReplyInfo();
        // The growth tab red dot shows when either the growth badge or new reply flag is set.
        if (growthBadge || newReplyInfo) {
            mActivity.setGrowthRedPointVisibility(View.VISIBLE);
        } else {
            mActivity.setGrowthRedPointVisibility(View.GONE);
        }

        String termId = msgInfo.getTermId();
        saveTermId(termId);

        // Dialogs appear only while tab 0 is current and not on first login. A birthday card takes
        // precedence over the activity push.
        if (mActivity.getCurrentTabIndex() == 0 && !TsApplication.getInstance().isFirstLogin()) {
            boolean showBrithdayCard = msgInfo.isShowBrithdayCard();
            if (showBrithdayCard) {
                showBirthdayCardDialog(getActivity());
            } else {
                String newActivePuseId = msgInfo.getActivePushId();
                // With isActivityDlg "1", the new id is compared with the id stored for this user;
                // otherwise with the application-level id read in onResume. An empty new id always
                // shows the dialog. Example: stored "42", new "42" and flag "1" shows nothing.
                if ("1".equals(msgInfo.getIsActivityDlg())) {
                    if (TextUtils.isEmpty(newActivePuseId) || !newActivePuseId.equals(localActivePushId)) {
                        showActivePush();
                        setActivePushId(newActivePuseId);

                    }
                } else {
                    if (TextUtils.isEmpty(newActivePuseId) || !newActivePuseId.equals(activePushId)) {
                        showActivePush();
                        setActivePushId(newActivePuseId);
                    }
                }

            }

        }

    }

    /**
     * 保存学期ID，变化时刷新用户信息
     *
     * @param termId
     */
    private void saveTermId(String termId) {
        // An empty term id is ignored. A changed one is written to the "user" preferences, the
        // cached user is dropped, and class info is fetched again.
        UserInformation userSelf = TokUseriChSingle.getUserUtils(getActivity());
        String oldTermId = userSelf.getTermId();
        if (!TextUtils.isEmpty(termId) && !termId.equals(oldTermId)) {
            SharedPreferences userShare = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            userShare.edit().putString("termId", termId).commit();

            TokUseriChSingle.destroyUser();
            VolleyUtils.volleyUserClassInfo(mActivity);
        }
    }

    /**
     * Records the shown id in the application, in both fields and in preferences under this user.
     * A null id removes the preference, so the next comparison reads "" and any new id shows
     * again.
     */
    private void setActivePushId(String newActivePuseId) {
        TsApplication.getInstance().setActivePushId(newActivePuseId);
        activePushId = newActivePuseId;
        localActivePushId = newActivePuseId;

        if (activePushSp != null) {
            SharedPreferences.Editor edit = activePushSp.edit();
            if (newActivePuseId == null) {
                edit.remove(userId);
            } else {
                edit.putString(userId, newActivePuseId);
            }
            edit.commit();
        }
    }

    /**
     * Resolves the activity link from msgInfo. Placeholders are replaced only when the link
     * contains {USER_ID}: then {USER_ID}, {SUB_USER_ID} and {CHILD_ID} are replaced in turn.
     * Example: "a?u={USER_ID}&c={CHILD_ID}" with user 7 and child 9 becomes "a?u=7&c=9".
     */
    private void replaceActiveLink() {
        if (mActivity == null) {
            mActivity = (MainActivity) getActivity();
        }
        UserInformation userUtils = TokUseriChSingle.getUserUtils(mActivity);
        String userIdsp = userUtils.getUserId();
        String mIsSub = userUtils.getSubUserId();
        String childId = userUtils.getChildId();
        if (TextUtils.isEmpty(msgInfo.getActiveLink())) {
            mActiveLink = null;
            return;
        } else {
            mActiveLink = msgInfo.getActiveLink();
        }
        if (mActiveLink != null && mActiveLink.contains("{USER_ID}")) {
            String replaceUserId = mActiveLink.replace("{USER_ID}", userIdsp);
            if (replaceUserId != null) {
                String replaceSubUserId = replaceUserId.replace("{SUB_USER_ID}", mIsSub);
                if (replaceSubUserId != null) {
                    String replaceChildId = replaceSubUserId.replace("{CHILD_ID}", childId);
                    if (replaceChildId != null) {
                        mActiveLink = replaceChildId.toString();
                    }
                }
            }
        }
    }

    private void showActivePush() {

        boolean activeIfRead = msgInfo.isActiveIfRead();
        replaceActiveLink();

        // Shown only with a non-empty title and when the push is not marked read. Any dialog still
        // showing is cancelled and replaced; if the dialog cannot be created, nothing is shown.
        if (!TextUtils.isEmpty(msgInfo.getActivePushTitle()) && !activeIfRead) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    if (activePushDialog != null && activePushDialog.isShowing()) {
                        activePushDialog.cancel();
                    }
                    activePushDialog = new ActivePushDialog(getActivity(), null);
                } catch (Exception e) {
                    return;
                }
            }

            if (activePushDialog != null) {
                activePushDialog.setListener(new ActivePushDialog.ActiveClickListener() {
                    @Override
                    public void onActiveClick() {
                        UMengUtils.onEvent(getActivity(), "click_public_33");
                        // A tap does nothing without a link. Otherwise a push with an id is marked
                        // read with type "3", then the link opens in the in-app web view.
                        if (!TextUtils.isEmpty(mActiveLink)) {
                            if (!TextUtils.isEmpty(msgInfo.getActivePushId())) {
                                volleyHuoDong(msgInfo.getActivePushId(), HUO_DONG);
                            }
                            WebViewLauncher.of(mActivity).setTitleName(getString(R.string.mexue_active))
                                    .setUrl(mActiveLink).setUmengTag("mine.community").startAppendVersionUrlActivity();
                        }
                    }
                });
                // The dialog loads the icon and then shows itself. It reads them from the
                // message's current bean, which has the same JSON keys.
                Gson gson = new Gson();
                activePushDialog.showActiveIcon(gson.fromJson(gson.toJson(msgInfo), BirthdayAndPushMessageInfo.class));
            }
        }
    }

    /**
     * Called from outside the fragment. Cancelling also clears the stored push id, so the same
     * push shows again on the next message response.
     */
    public void cancleActivityDialog() {
        if (activePushDialog != null && activePushDialog.isShowing()) {
            activePushDialog.cancel();
            setActivePushId(null);
        }
    }

    private void volleyHuoDong(String pushId, String pushType) {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("pushId", pushId);
        params.put("pushType", pushType);
        // Fire-and-forget: no listener and stamp 0, so the answer is never read.
        RequestManager.getInstance().post(ConstulInfo.URL_API+"push/readMark", params, null, false, 30000, 1, 0);

    }

    /**
     * Requests the home layout with GET. The "version" parameter is fixed at "3.9.1", and
     * imgResolution comes from the screen type.
     */
    private void volleyData() {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "getHomeInfo");
        params.put("userType","parent");
        params.put("phoneType","android");
        params.put("version", "3.9.1");
        params.put("imgResolution", ScreenUtils.getScreenType(mActivity));

        RequestManager.getInstance().get(ConstulInfo.URL_API + "home", params,
                requestListener, false, 30000, 1, GET_HOME_INFO);
    }

    /**
     * Called from each onResume, so badges and switches refresh every time the tab returns.
     */
    private void volleyDynamicData() {
        RequestMap params = new RequestMapChild(mActivity);
        params.put("m", "getHomeVolatile");
        params.put("userType", "parent");

        RequestManager.getInstance().get(ConstulInfo.URL_API + "home", params,
                requestListener, false, 30000, 1, GET_HOME_VOLATILE);
    }

    protected void showGuide(final String code) {
        // Takes the previous key's value, which is the first position of this module. Example:
        // keys [core, activity], values [3, 5]: "activity" gives index 0 and scrolls to 3. A first
        // or missing code gives a negative index and the step is skipped.
        final int indexOf = mKeyList.indexOf(code) - 1;
        // 当前view不是第一个减1
        if (indexOf >= 0) {
            Integer integer = mValueList.get(indexOf);
            mLayoutManager.scrollToPositionWithOffset(integer,ConvertUtils.dp2px(getActivity(), 70));
            //make sure adapter get data has been finished
            mRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    HomeAbstractAdapterFactory homeAbstractAdapterFactory = factory.adapterFactories.get(code);
                    Space space = (Space) contentview.findViewById(R.id.space);
                    ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int height = homeAbstractAdapterFactory.getHeight();
                    layoutParams.height = height;
                    space.setLayoutParams(layoutParams);
                    // 根据不同view显示不同内容和top
                    ImageView iv_text = (ImageView) contentview.findViewById(R.id.iv_text);
                    switch (code) {
                        case "core": {
                            iv_text.setImageResource(R.drawable.home_guidepage_font01);
                            break;
                        }
                        case "activity": {
                            iv_text.setImageResource(R.drawable.home_guidepage_font02);
                            break;
                        }
                        case "vas": {
                            iv_text.setImageResource(R.drawable.home_guidepage_font03);
                            break;
                        }
                        case "course": {
                            iv_text.setImageResource(R.drawable.home_guidepage_font04);
                            break;
                        }
                    }
                    // 监听进行view的切换
                    contentview.findViewById(R.id.ib_next).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap moves to the next code. Past the last one, the popup closes
                            // and the list returns to the top.
                            current++;
                            // 解决点击越界的错误
                            if (guideCodeArray.length > current) {
                                String code = guideCodeArray[current];
                                showGuide(code);
                            } else {
                                popupWindow.dismiss();
                                mRecycleView.scrollToPosition(0);
                            }
                        }
                    });
                    // 显示全屏引导弹窗
                    if (null == popupWindow) {
                        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // 允许弹窗超出屏幕边界绘制
                        popupWindow.setClippingEnabled(false);
                        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                        popupWindows.add(popupWindow);
                    }
                }
            });
        } else {
            // 当前view是第一个减1
            current++;
            // 解决点击越界的错误
            if (guideCodeArray.length > current) {
                String nextCode = guideCodeArray[current];
                showGuide(nextCode);
            } else {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                    mRecycleView.scrollToPosition(0);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only the top-100 icon is handled here.
        switch (view.getId()) {
            case R.id.growh:
                startActivity(GrowthHeadLineActivity.getIntent(getActivity()));
                break;
        }
    }

    //默认首次加载
    private void getDefaultResponse(){
        if(null == sharedPreferences){
            return;
        }
        String s;
        if (!TextUtils.isEmpty(sharedPreferences.getString(ONELASTTIMERESPONSE, ""))) {
            s = sharedPreferences.getString(ONELASTTIMERESPONSE, "");
        } else {
            s = RawUtils.getFromRaw(getActivity(), R.raw.home_default);
            sharedPreferences.edit().putString(ONELASTTIMERESPONSE, s).commit();
        }
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(s));
        mNewHomeModel = gson.fromJson(reader, NewHomeModel.class);
        if (mNewHomeModel.isSuccess()) {
            mDelegateAdapter.clear();
            List<HomeModuleItem> homeModuleItems = mNewHomeModel.getResult().getHomeModules();
            for (HomeModuleItem item : homeModuleItems) {
                //找到需要参与业务的部分
                if ("search".equals(item.getCode())) {
                    HomeSearchInfo homeSearchInfo = item.getHomeSearchInfo();
                    if (null != homeSearchInfo) {
                        mLayoutSearch.setVisibility(View.VISIBLE);
                    }
                    continue;
                }
                //分模块并创建adapter
                List<DelegateAdapter.Adapter> adapters = factory.createAdapters(mActivity, item);
                //加入到mDelegateAdapter中
                mDelegateAdapter.addAdapters(adapters);
            }
        }
    }

    public void showBirthdayCardDialog(final Context context){
        // Created anew with the current card image unless the dialog is still showing.
        if (dialog==null || !dialog.isShowing()) {
            dialog = new BirthdayCardDialog(mActivity,msgInfo.getBrithdayCardImg());
        }
        // Shows the card only when it is not already showing and the message still asks for it;
        // tapping the image opens the target URL if one is set.
        if(!dialog.isShowing()
                && msgInfo!=null && msgInfo.isShowBrithdayCard()){
            dialog.setOnImageClickListener(new BirthdayCardDialog.OnImageClickListener() {
                @Override
                public void onImageClick() {
                    if(TextUtils.isEmpty(msgInfo.getBrithdayCardTargetUrl())){
                        return;
                    }
                    WebViewLauncher.of(mActivity).setUrl(msgInfo.getBrithdayCardTargetUrl()).startCommonActivity();
                }
            });
            dialog.show();
        }
    }

    /**
     * On "remove_bl", marks the target read using the extras as pushId and pushType, removes the
     * first "blackboard" module from the home model in place and rebuilds every section. Later
     * merges and rebuilds then use the model without it.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String targetCode = intent.getStringExtra("targetCode");
            String targetType = intent.getStringExtra("targetType");
            volleyHuoDong(targetCode, targetType);
            List<HomeModuleItem> homeModuleItems = mNewHomeModel.getResult().getHomeModules();
            Iterator<HomeModuleItem> iterator = homeModuleItems.iterator();
            while (iterator.hasNext()) {
                HomeModuleItem next = iterator.next();
                if (TextUtils.equals(next.getCode(), "blackboard")) {
                    iterator.remove();
                    break;
                }
            }
            mDelegateAdapter.clear();
            for (HomeModuleItem item : homeModuleItems) {
                //分模块并创建adapter
                List<DelegateAdapter.Adapter> adapters = factory.createAdapters(mActivity, item);
                //加入到mDelegateAdapter中
                mDelegateAdapter.addAdapters(adapters);
            }
            // Setting the same adapter again forces the RecyclerView to drop its views and bind
            // every item again.
            mRecycleView.setAdapter(mDelegateAdapter);
        }
    }
}

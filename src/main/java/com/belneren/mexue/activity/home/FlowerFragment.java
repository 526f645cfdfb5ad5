/*
 * Shows a student's flower and reminder entries in a paged list loaded from the evaluate/process
 * endpoint, and lets the user thank a teacher or share an entry. Page requests and thank requests
 * share one requestListener, which routes responses by action id. List data passes through
 * findProcessListSuccess to refreshData for page 1 or loadMoreData for later pages, all filling
 * totalList, which the adapter shares. currentPageNum, noMoreData and cantRefresh carry the paging
 * state between calls, and userInfo must be set in onActivityCreated before a request is sent.
 * After a load, a stored preference and an app-wide red-point flag decide between an intro dialog
 * and a short animation.
 */
package com.belneren.mexue.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.activity.setting.evaluate.SmallRedFlowersActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.evaluate.FlowerAndRemindAdapter;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.evaluate.FindProcessList;
import com.belneren.mexue.model.evaluate.FindProcessListResult;
import com.belneren.mexue.model.evaluate.QuickSendIntegral;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.VolleyHeaderAdd;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.maxwin.view.XListView;

@SuppressWarnings("deprecation")
public class FlowerFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, FlowerAndRemindAdapter.HolderResponseListener {

    /**
     * Message code the handler turns into hiding the animation overlay; it is sent
     * DISMISS_ANIMATION_DURATION (3000) milliseconds after an animation starts.
     */
    private static final int ACTION_DISMISS_ANIMATION = 129;
    private static final int DISMISS_ANIMATION_DURATION = 3000;
	/**
	 * showAnimation draws a variant index in 0..2 from this count, matching the three cases in
	 * getAnimation.
	 */
	private static final int ANIMATION_COUNT = 3;
    /**
     * Action ids are enum ordinals passed with each request and handed back to requestListener,
     * which uses them to tell a page response from a thank response.
     */
    private static final int findProcessList = ConstulInfo.ActionNet.FindProcessList.ordinal();
    private static final int quickSendIntegral=ConstulInfo.ActionNet.quickSendIntegral.ordinal();
    private static final String TAG="FlowerFragment";
	/**
	 * Attribute values for the share statistics listener: the first for entries with propertyType
	 * 1, the second for every other type.
	 */
	private static final String UMENG_SHARE_ATTRIBUTE_VALUE_FLOWER = "小红花";
	private static final String UMENG_SHARE_ATTRIBUTE_VALUE_NOTICE = "提醒";

    /**
     * Starting page for currentPageNum; onRefresh resets the page to the literal 1, not to this
     * field.
     */
    private static  int PAGE_NUM=1;
    private String mTitle;
    private Activity mActivity;
    private View mRootView;
    private XListView xlist;
    private Resources mResources;
    /**
     * Last parsed page response; findProcessListSuccess and initShareData read it right after
     * onSuccess stores it.
     */
    private FindProcessList originalData;
    /**
     * Backing list for the adapter: refreshData clears it, requestMoreDataSuccess appends each
     * page and passes this same list back to the adapter.
     */
    private List<FindProcessListResult> totalList = new ArrayList<FindProcessListResult>();
    private ImageView mEvaNoDate;
    private TextView mNoOpenProTv;
    /**
     * True while a page request is in flight; onRefresh does nothing while it is set, and
     * enableRefreshOrLoad clears it.
     */
    private boolean cantRefresh;
    private int mPosition;
    /**
     * Set when a page arrives with fewer than 10 items or none; onLoadMore then only shows a
     * toast, and onRefresh resets it.
     */
    private boolean noMoreData;

    /**
     * Cleared in onActivityCreated; onHiddenChanged fetches only after that.
     */
    private boolean initializing = true ;
    private int currentPageNum = PAGE_NUM;
    private UserInformation userInfo;
    /**
     * Set after the first successful page response; it stops onHiddenChanged from fetching again
     * and turns off the not-started check in findProcessListSuccess.
     */
    private boolean isFirstRequestSuccess;
    private AndroidShare mAndroidShare;
    private String shareContent;
    private String shareTitle;
    private List<String> shareSmallPics;
    private List<String> shareBigPics;
    private String shareUrl;
    private String shareTagId;
    private String shareTagName;
    /**
     * Entry and button of the most recent thank request; handleSendFlowerResponse updates these,
     * so they hold only the latest request.
     */
    private FindProcessListResult mThankTeacherData;
    private Random mRand;
    private TextView mTvThanks;
    private View noNetworkInclude;// 无网络页面
    private Button reloadBtn;
    
    private FlowerAndRemindAdapter flowerAndRemindAdapter;
    private TextView mTvAllFlowers;
    private View mViewBtnDivider;
    
    //动画
    private Drawable animationDra1,animationDra2,animationDra3;
    private View grayBgV;
    private ImageView animationIv;
    private ImageView pushCloseIv;
    private View gantLineV;
    private RelativeLayout mRlAnimationContainer;
    /**
     * Set by the drop-in variant (index 2); showAnimation's delayed step then shows the guide line
     * view.
     */
    private boolean isDownAnimation;
	/**
	 * Local copy of the app-wide red-point flag; setHasRedPoint writes both together.
	 */
	private boolean mHasRedPoint;
    
	/**
	 * Handles only the delayed dismissal message; any other code is ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTION_DISMISS_ANIMATION:
				dismissAnimiation();
				break;

			default:
				break;
			}
		};
	};

    public static FlowerFragment getInstance(String title , int position ) {
        FlowerFragment fragment = new FlowerFragment();
        fragment.mTitle = title;
        fragment.mPosition = position;
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is available here because onAttach runs before onCreate.
        mResources = mActivity.getResources();
        mHasRedPoint = TsApplication.getInstance().hasRedPoint();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_small_red_flower, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // An exception while binding views is printed and swallowed, leaving the fragment with
        // whatever views were bound before it.
        try{
            System.out.println("FlowerFragment.onViewCreated()");
            initView();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * 
	 * @Description:(显示全部点赞弹框，红点在就播放动画)
	 */
    protected void showDialogOrAnimation(boolean totalListIsEmpty){
		//全部点赞弹框无需展示时才播放动画
		if(showCheckAllFlowersDialog(totalListIsEmpty)){
			//如果有红点就播放动画，并去掉红点
			if(mHasRedPoint){
				// Worked case: with the preference at 2, showCheckAllFlowersDialog returns true
				// without touching the flag, so a red point leads here. With the preference at 0
				// or 1 it clears the flag first, so even its true return on the empty-list path
				// skips this block.
				setHasRedPoint(false);
    			showAnimation();
			}
		}
	}

	/**
	 * @param hasRedPoint 
	 * @Description:(设置是否显示红点)
	 */
	protected void setHasRedPoint(boolean hasRedPoint) {
		this.mHasRedPoint = hasRedPoint;
		// Written to the application object as well, so other readers of TsApplication see the
		// same value.
		TsApplication.getInstance().setHasRedPoint(mHasRedPoint);
	}
	
	private void initView() {

        // One drawable per animation variant; getAnimation uses the third for variant 1 and the
        // second for variant 2.
        animationDra1 = mResources.getDrawable(R.drawable.push_red_flower01);
        animationDra2 = mResources.getDrawable(R.drawable.push_red_flower02);
        animationDra3 = mResources.getDrawable(R.drawable.push_red_flower03);
        
        mEvaNoDate = (ImageView) mRootView.findViewById(R.id.eva_no_data);
        mNoOpenProTv = (TextView) mRootView.findViewById(R.id.tv_school_no_open_process);
        
        grayBgV = mRootView.findViewById(R.id.view_gray_bg);
        animationIv = (ImageView) mRootView.findViewById(R.id.iv_animation);
        pushCloseIv = (ImageView) mRootView.findViewById(R.id.iv_push_red_flower_close);
        gantLineV = mRootView.findViewById(R.id.view_gantline);
        
        mRlAnimationContainer = (RelativeLayout) mRootView.findViewById(R.id.rl_animation_container);
        
        xlist = (XListView) mRootView.findViewById(R.id.xlist_red_flowers);
        // The fragment is both the pull listener here and, through the adapter, the row button
        // listener handled in onResponse.
        xlist.setXListViewListener(this);
        flowerAndRemindAdapter = new FlowerAndRemindAdapter(mActivity, totalList, this);
        
        xlist.setAdapter(flowerAndRemindAdapter);

        // Called once here, before any request from this fragment is sent.
        new VolleyHeaderAdd().addVolleyHeader(mActivity);
        
        grayBgV.setOnClickListener(this);
        
        noNetworkInclude=mRootView.findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(this);
        mTvAllFlowers = (TextView) mRootView.findViewById(R.id.tv_all_flowers);
        mTvAllFlowers.setOnClickListener(this);
        mViewBtnDivider = mRootView.findViewById(R.id.view_btn_divider);
	}
	
	@Override
	public void onResponse(View v) {
		// thankForTeacher and share both read the entry from the clicked view's tag.
		switch (v.getId()) {
			case R.id.tv_gratitude://致谢老师
				// Taps that isFastClick flags are ignored, so a quick double tap sends one thank
				// request.
				if(!Utils.isFastClick()) {
					thankForTeacher(v);
				}
				break;
			case R.id.tv_share://分享
				UMengUtils.onEvent(getActivity(), "flower_click_share_33");//上报友盟
				share(v);
				break;

			default:
				break;
		}
	}

    @Override
    public void onRefresh() {
        // Ignored while a page request is in flight; otherwise it restarts at page 1 and clears
        // the end flag so loading more works again.
        if(!cantRefresh){
            currentPageNum = 1;
            noMoreData = false;
            findProcessList();
        }
    }


    @Override
    public void onLoadMore() {
        // After the last short page, pulling up shows a toast and ends the loading indicator
        // without sending a request.
        if(noMoreData){
            noMoreData();
            stopRequestAction();
           
        }else{
            findProcessList();
        }
    }

    /**
     * Called before each page request so a second overlapping page request cannot start from
     * pull-to-refresh or pull-to-load.
     */
    private  void forbiddenRefreshOrLoad() {
        cantRefresh = true;
        xlist.setPullLoadEnable(false);
    }

    private  void enableRefreshOrLoad() {
        cantRefresh = false;
        // Pull-to-load is offered only once a full page of 10 is loaded; after a first page of 7
        // items it stays off.
        if(totalList.size() >= 10){
            xlist.setPullLoadEnable(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRand = new Random();
        userInfo = initUserInfo();
        mAndroidShare = getShareInstance();
        // Marks the fragment ready so onHiddenChanged may start the first fetch.
        if(initializing){
			initializing  = false;
        }
    }

    private UserInformation initUserInfo() {
        return TokUseriChSingle.getUserUtils(mActivity);
    }

    private UserInformation getUserInfo(){
        // Rebuilds the user info when the field is still null.
        if(userInfo == null){
            userInfo = initUserInfo();
        }
        return userInfo;
    }
	
	private void findProcessList() {
		// The success, parse-failure, non-JSON and error paths of requestListener unlock refresh
		// again through enableRefreshOrLoad.
		forbiddenRefreshOrLoad();
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m","findProcessList");
		params.put("studentId", userInfo.getChildId());
		// currentPageNum is the next page to ask for; it advances only after a page is merged, so
		// a failed request repeats the same page.
		params.put("pageNum", String.valueOf(currentPageNum));
		RequestManager
				.getInstance()
				.get(ConstulInfo.URL_API + "evaluate/process", params,requestListener, false, 30000, 1, findProcessList)
				.setTag(getMyTag());
	}

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("mine.eval.flowers.general");
    }
    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("mine.eval.flowers.general");
    }
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Fetches when the fragment becomes visible after setup, until one page response has
		// succeeded; after that only pull-to-refresh reloads.
		if(!initializing && !hidden && !isFirstRequestSuccess){
            ShowDialog.showDialog(mActivity, "FlowerFragment");
            System.out.println("FlowerFragment.onHiddenChanged()");
            findProcessList();
		}
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        ShowDialog.dismissDialog();
        System.out.println("FlowerFragment.onDestroy()");
        // Drops a pending dismissal message so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);//删除未执行消息
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all_flowers:
			Intent mIntent = new Intent(mActivity, SmallRedFlowersActivity.class);
			startActivity(mIntent);
			break;
		case R.id.view_gray_bg:
			dismissAnimiation();
			break;
		// Shows the progress dialog and asks again for the current page.
		case R.id.btn_reload:
		    ShowDialog.showDialog(mActivity, "FlowerFragment");
		    findProcessList();
			break;
		}
	}

	private void dismissAnimiation() {
		mRlAnimationContainer.setVisibility(View.GONE);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers,String url, int actionId) {
            Log.d(TAG, "onSuccess : actionId = "+actionId+", response = " + response);
            System.out.println("response = " + response);
            ShowDialog.dismissDialog();
            JsonValidator jsonVal = new JsonValidator();
            // Bodies that fail validation skip parsing and go to childInfoFail.
            boolean isJson = jsonVal.validate(response);
            if (isJson) {
                // A response that isGradeUping recognises ends handling here, before either action
                // is parsed.
                if(ReqUiifQu.isGradeUping(response, mActivity)){
                    ShowDialog.dismissDialog();
                    return;
                }
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == findProcessList){
                    try {
                        originalData = gson.fromJson(reader,FindProcessList.class) ;
                        // Runs once the body parses, whatever its success flag, to restore the
                        // list state through NoNetwork.
                        NoNetwork.haveNetwork(xlist, noNetworkInclude);
                        if (originalData != null && originalData.isSuccess()){
                            findProcessListSuccess();
                            flowerAndRemindAdapter.setEmptyLayoutVisibility(View.VISIBLE);
                            // Set even when findProcessListSuccess chose the not-started layout,
                            // since that branch runs only before this flag is first set.
                            isFirstRequestSuccess = true;
                        } else {
                            // A false success flag or a null parse result shows the not-started
                            // layout.
                            notLaunchEvaluate();
                        }
                        stopRequestAction();
                        enableRefreshOrLoad();
                        // The refresh time uses SimpleDateFormat's default pattern for the locale.
                        xlist.setRefreshTime(new SimpleDateFormat().format(new Date()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        noNetwork();
                        stopRequestAction();
                        enableRefreshOrLoad();
                    }
                } else if (actionId == quickSendIntegral){
                    try {
                        QuickSendIntegral result = gson.fromJson(reader,QuickSendIntegral.class) ;
                        // Exceptions in the thank path are printed only; the list state is left
                        // unchanged.
                        handleSendFlowerResponse(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Shows a toast and the no-network layout for either action, but only the page
                // request releases the refresh lock.
                childInfoFail();
                if (actionId == findProcessList){
                    stopRequestAction();
                    enableRefreshOrLoad();
                }
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            Log.d(TAG, "onError : actionId = "+actionId+", errorMsg = " + errorMsg);
            System.out.println("errorMsg = " + errorMsg);
            ShowDialog.dismissDialog();
            StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
            // Thank errors only get the toast; page errors also switch to the no-network layout
            // and unlock refresh.
            if(actionId == findProcessList){
                noNetwork();
                stopRequestAction();
                enableRefreshOrLoad();
            }
        }
    };

    private void share(View view) {
		Object tag = view.getTag();
		if(tag != null && tag instanceof FindProcessListResult){
			final FindProcessListResult result = (FindProcessListResult) tag;
			ShareParameter shareParameter = new ShareParameter();
			shareParameter.setTitle(shareTitle);
			shareParameter.setContent(shareContent);
			// Title and content come from the values initShareData stored on page 1, while the
			// link is taken from this entry.
			shareParameter.setUrl(result.getShareUrl());
			shareParameter
			.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
				@Override
				public void share() {
					// Runs through ShareParameter's other-target hook and opens the growth screen
					// for this entry.
					shareToGrowth(result);
				}
			});
			int propertyType = result.getPropertyType();
			if (propertyType == 1) {
				mAndroidShare
						.setShareOnClickListener(new UMengShareStatisticsListener(
								mActivity, UMENG_SHARE_ATTRIBUTE_VALUE_FLOWER));
			} else {
				mAndroidShare
						.setShareOnClickListener(new UMengShareStatisticsListener(
								mActivity, UMENG_SHARE_ATTRIBUTE_VALUE_NOTICE));
			}
			mAndroidShare.showShareDialog(shareParameter);
		}
    }

    private void shareToGrowth(FindProcessListResult result) {
        // Needs both picture lists from page 1; if either is null or empty nothing happens.
        if (shareSmallPics == null || shareSmallPics.size() == 0 || shareBigPics == null
                || shareBigPics.size() == 0) {
            return;
        }

        // One random index picks a small and a big picture together, so shareBigPics must be at
        // least as long as shareSmallPics; with 4 small pictures the index is 0..3 in both lists.
        int currentIndex = mRand.nextInt(shareSmallPics.size());
        Intent intent = new Intent(mActivity, HairGrowth.class);
        intent.putExtra("type", "share_flower");
        Bundle bundle = new Bundle();
        bundle.putString("title", shareTagName);
        bundle.putString("content", "老师发我小红花，我的心里乐开花。老师鼓励我：“"
                + result.getContent() + "”");
        bundle.putString("imageId", shareBigPics.get(currentIndex));
        bundle.putString("viewImgId", shareSmallPics.get(currentIndex));

        bundle.putString("imageUrl", UrlUtil.ShareImageUrl +shareSmallPics.get(currentIndex));
        bundle.putString("tagId", shareTagId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void thankForTeacher(final View view) {
		Object tag = view.getTag();
		if (tag != null && tag instanceof FindProcessListResult) {
			mThankTeacherData = (FindProcessListResult) tag;
			//友盟小红花 致谢点击统计
			if(mThankTeacherData.isIfFirstThanks()){
				UMengUtils.onEvent(getActivity(), "flower_click_thanks_33");//第一次致谢
			}else{
				UMengUtils.onEvent(getActivity(), "flower_click_thanksAgain_33");//再次致谢
			}
			
            sendFlower(view, mThankTeacherData);
		}

    }

    private void sendFlower(View view, FindProcessListResult result) {
        // The clicked view must be a TextView because handleSendFlowerResponse later rewrites its
        // text and color.
        if (!(view instanceof TextView)) {
            return;
        }
        if(result == null){
            return;
        }
        mTvThanks = (TextView) view;
        // requestListener dismisses this dialog on any response or error.
        ShowDialog.showSomallDialog(mActivity);
        RequestMap params=new RequestMapChild(mActivity);
        params.put("m", "quickSendIntegral");
        params.put("targetUserId",result.getTeacherId());
        params.put("source", "4");
        params.put("termId",userInfo.getTermId());
        params.put("evaluateFlowerId",result.getId());
        RequestManager
        .getInstance()
        .post(ConstulInfo.URL_API + "integral", params,requestListener, false, 30000, 1, quickSendIntegral)
        .setTag(getMyTag());
    }

    private void findProcessListSuccess() {

    	UmengStatistics.UmengNoParameter(mActivity,
				"check_flowers");
    	
		// totalList's size is taken before this page is merged; the empty check below depends on
		// that.
		FindProcessList localOriginalData = originalData;
		List<FindProcessListResult> localTotalList = totalList;
		int size = localTotalList.size();
		// 未开启评价流程
		if (!isFirstRequestSuccess && !localOriginalData.isStartProcess()) {
			notLaunchEvaluate();
		} else
		// 没有数据
		if (size == 0
				&& (localOriginalData.getResult() == null || localOriginalData
						.getResult().size() == 0)) {
			// Reached only when nothing is loaded and this page is empty: the list shows empty and
			// the intro dialog logic runs with true, which on a first visit saves preference 1.
			isDataShow();
			flowerAndRemindAdapter.setData(localTotalList);
			// Clears the lock directly; onSuccess still calls enableRefreshOrLoad afterwards.
			cantRefresh = false;

			showCheckAllFlowersDialog(localTotalList.isEmpty());
		} else {
			// A null result becomes an empty list, so a page-1 refresh can still clear the current
			// items.
			List<FindProcessListResult> newReceList = localOriginalData.getResult();
			if (newReceList == null) {
				newReceList = new ArrayList<FindProcessListResult>();
			}
			int localCurrentPageNum = currentPageNum;
			// Page 1 means a refresh: share data is reread and the list replaced; any higher page
			// is appended.
			if (localCurrentPageNum == 1) {
				initShareData();
				refreshData(newReceList);
			} else if (localCurrentPageNum > 1) {
				loadMoreData(newReceList);
			}
			enableRefreshOrLoad();
		}
    }

    private void initShareData(){
        // Each share field falls back to a local default when the server text is null or empty.
        shareTitle = generateShareData(originalData.getShareTitle(), mResources.getString(R.string.default_share_title));
        shareContent = generateShareData(originalData.getShareComment(), mResources.getString(R.string.default_share_content));
        shareUrl = generateShareData(originalData.getUrl(), mResources.getString(R.string.default_share_url));
        shareTagId = generateShareData(String.valueOf(originalData.getTagId()), "22");
        shareTagName = generateShareData(originalData.getTagName(), mResources.getString(R.string.show_self));
        shareSmallPics = originalData.getPicSmall();
        shareBigPics = originalData.getPicBig();
    }

    private String generateShareData(String requestData, String defaultContent) {
        // Null or empty text picks the default.
        return !TextUtils.isEmpty(requestData)?requestData:defaultContent;
    }

    private AndroidShare getShareInstance() {
        // Built once with the list of share channel identifiers and reused; onActivityCreated
        // stores the result.
        if(mAndroidShare == null){
            List<String> strings = new ArrayList<String>();
            strings.add("com.belneren.sdk.constants.hairGrowth");
            strings.add("com.belneren.sdk.constants.copyUrl");
            strings.add("weixinfriend");//分享微信好友
            strings.add("weixincircle");//分享微信朋友圈
            strings.add("qqfriend");
            strings.add("qzone");
            strings.add("com.sina.weibo");

            mAndroidShare = new AndroidShare(mActivity, strings,R.string.share_title);
        }
        return mAndroidShare;
    }
    
	protected void refreshData(List<FindProcessListResult> newReceList) {

		// Clearing first makes a refresh replace the list; requestMoreDataSuccess then moves
		// currentPageNum from 1 to 2.
		totalList.clear();
		requestMoreDataSuccess(newReceList);
		isDataShow();
        // The intro decision uses the emptiness of the new page, not of the list before it.
        showDialogOrAnimation(newReceList.isEmpty());//显示全部点赞弹框
    }
	
	private void requestMoreDataSuccess(List<FindProcessListResult> newReceList) {
		// With a null adapter both the merge and the page increment are skipped, so the same page
		// would be asked for again.
		if(flowerAndRemindAdapter != null){
		    totalList.addAll(newReceList);
		    flowerAndRemindAdapter.setData(totalList);
		    incrementPageNum();
		}
	}

	private void incrementPageNum() {
		// Holds the next page to request; after pages 1 and 2 load it is 3.
		currentPageNum ++;
	}
	
	protected void loadMoreData(List<FindProcessListResult> newReceList) {
		// An empty later page ends paging and shows the toast.
		if(null == newReceList || newReceList.size() == 0){
			noMoreData();
			noMoreData = true;
		}else{
			// A page of 1 to 9 items counts as the last: page 3 with 4 items is appended,
			// currentPageNum becomes 4, and the next pull-up only shows the toast. A page of 10 or
			// more keeps loading open.
			if(newReceList!= null && newReceList.size() > 0 && newReceList.size() < 10){
				noMoreData = true;
				requestMoreDataSuccess(newReceList);
			}else{
				requestMoreDataSuccess(newReceList);
			}
		}
	}

	private void noMoreData() {
	    StaticClass.showToast2(getActivity(),"已无更多内容");
	}

	/**
	 * @Description:(全部点赞弹框)
	 */
	protected boolean showCheckAllFlowersDialog(boolean totalListIsEmpty) {
		// True lets showDialogOrAnimation play the animation; it comes back true when the
		// preference is 2, or when it is 1 and the list is empty.
		boolean result = true;
		// Stored state: 0 until either dialog path runs, 1 after the empty-list dialog, 2 after
		// the full dialog.
		int cheakAllFlowers = PrefUtil.getIntPref(mActivity,"check_all_flowers", 0);
		if(cheakAllFlowers != 2){
			//默认消掉红点
			setHasRedPoint(false);
			result = false;
			if(totalListIsEmpty){
				// An empty list that already got the empty-list dialog does not get it again.
				if(cheakAllFlowers == 1){
					return true;
				}
				
	    		// The state is saved before the dialog shows, so closing the app mid-dialog still
	    		// counts it as seen.
	    		PrefUtil.savePref(mActivity, "check_all_flowers",1);
	    		final Dialog dialog = new Dialog(mActivity,R.style.dialog);
	    		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_check_all_flowers, null);
	    		View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				};
				view.findViewById(R.id.iv_check_all_flowers_tips).setOnClickListener(l);
				// In the empty-list version only the tips image closes the dialog; the other image
				// is hidden.
				view.findViewById(R.id.iv_thank_for_tea).setVisibility(View.INVISIBLE);
				dialog.setContentView(view);
				dialog.show();
			}else{
				// A non-empty list moves straight to 2, so this dialog does not return. Coming
				// from 1 the tips image is hidden; coming from 0 both images close it.
				PrefUtil.savePref(mActivity, "check_all_flowers",2);
	    		final Dialog dialog = new Dialog(mActivity,R.style.dialog);
	    		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_check_all_flowers, null);
	    		View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				};
				if(cheakAllFlowers == 1){
					view.findViewById(R.id.iv_check_all_flowers_tips).setVisibility(View.INVISIBLE);
				}else{
					view.findViewById(R.id.iv_check_all_flowers_tips).setOnClickListener(l);
				}
				view.findViewById(R.id.iv_thank_for_tea).setOnClickListener(l);
				dialog.setContentView(view);
				dialog.show();
			}
		}
		return result;
	}

    /**
     * 无网络
     */
    private void noNetwork() {
        // Picks the no-network style by whether any items are already loaded.
        if(totalList.size()>0){
            NoNetwork.noNetworkHaveData(mActivity, xlist, noNetworkInclude);
        } else{
            NoNetwork.noNetworkNoData(xlist, noNetworkInclude);
        }
    }

    /**
     * 返回数据无效
     */
    private void childInfoFail() {
        // Used when a response body is not valid JSON.
        StaticClass.showToast2(mActivity, "网络连接异常，请稍后重试");
        noNetwork();
    }

	/**
	 * Layout for a loaded list, empty or not.
	 */
	private void isDataShow() {
		xlist.setVisibility(View.VISIBLE);
		mEvaNoDate.setVisibility(View.INVISIBLE);
		mNoOpenProTv.setVisibility(View.INVISIBLE);
		mTvAllFlowers.setVisibility(View.VISIBLE);
		mViewBtnDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * Layout for the not-started state; the list and the all-flowers button are hidden.
	 */
	private void noDataShow() {
		xlist.setVisibility(View.INVISIBLE);
		mEvaNoDate.setVisibility(View.VISIBLE);
		mNoOpenProTv.setVisibility(View.VISIBLE);
		mTvAllFlowers.setVisibility(View.GONE);
		mViewBtnDivider.setVisibility(View.GONE);
	}

	private void notLaunchEvaluate() {
		noDataShow();
	}

	private void showAnimation() {
		// Shows the overlay before the animation starts on the image.
		grayBgV.setVisibility(View.VISIBLE);
		animationIv.setVisibility(View.VISIBLE);
        // Draws a random variant in 0..2.
        getAnimation(mRand.nextInt(ANIMATION_COUNT));
        // After 700 ms the close icon appears, and the guide line only for the drop-in variant.
        animationIv.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isDownAnimation){
					gantLineV.setVisibility(View.VISIBLE);
				}else {
					gantLineV.setVisibility(View.GONE);
				}
				pushCloseIv.setVisibility(View.VISIBLE);
			}
		}, 700);
	}

	private void getAnimation(int animIndex) {
		Animation anim = null;
		switch (animIndex) {
        case 0:
            animationIv.setBackgroundDrawable(animationDra1);
            anim = AnimationUtils.loadAnimation(mActivity, R.anim.alpha_scale_rotate);
            break;
        case 1:
            animationIv.setBackgroundDrawable(animationDra3);
            anim = AnimationUtils.loadAnimation(mActivity, R.anim.wave_scale);
            break;
        case 2:
        	isDownAnimation = true;
            animationIv.setBackgroundDrawable(animationDra2);
            anim = AnimationUtils.loadAnimation(mActivity, R.anim.push_down_in);
            break;
        default:
            break;
		}
		if(null != anim){
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// Dismissal is timed from the animation start, so the overlay hides 3000 ms
					// later whatever the animation length; a tap on the gray background calls the
					// same dismissal earlier.
					mHandler.sendEmptyMessageDelayed(ACTION_DISMISS_ANIMATION, DISMISS_ANIMATION_DURATION);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
		animationIv.startAnimation(anim);
	}
	
	private void handleSendFlowerResponse(final QuickSendIntegral result) {
		if(result == null){
			return;
		}
		// Enough points: the saved button takes the thank-again text and color, and the entry's
		// first-thanks flag clears so the next tap logs the repeat event.
		if(!result.isIfNotEnough()){//积分足够
		    mTvThanks.setText(mResources.getString(R.string.thanks_again));
			mTvThanks.setTextColor(Color.parseColor("#FFAE3A"));
			mThankTeacherData.setIfFirstThanks(false);
			StaticClass.showToast2(mActivity, result.getMsg());
		}else {
			showLackOfIntegralDialog(result);
		}
	}
	
	private void showLackOfIntegralDialog(final QuickSendIntegral result) {
		AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(mActivity);
		// Not cancelable, so only its two buttons close it.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setMessage(result.getMsg());
		dialogBuilder.setNegativeButton(R.string.action_settings_ip_cancle, null);
		dialogBuilder.setPositiveButton(R.string.check_integral_rules, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Opens the rules page at the URL carried in this response.
				WebViewLauncher.of(mActivity).setTitleName(getResources().getString(R.string.integral_rules))
				.setUrl(result.getIntegralRuleUrl())
				.setTitleType("PARAMETER_BASE_WEB_VIEW_TITLE")
				.startCommonActivity();
				
				dialog.dismiss();
			}
		});
		dialogBuilder.show();
	}
	
    protected  void stopRequestAction() {
        // Guards calls made before initView has bound the list.
        if(xlist != null){
            xlist.stopLoadMore();
            xlist.stopRefresh(); 
        }
    }
}

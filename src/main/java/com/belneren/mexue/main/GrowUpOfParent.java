/*
 * Shows the growth feed as a tab strip over a pager of per-tab fragments, with a tag filter, a
 * send button and medal-honor popups. onCreate registers a tag-label receiver and restores saved
 * tabs. onCreateView reuses the inflated root unless it is a new day, class ids changed, or
 * graduation was not yet handled; building a new root requests the tab types. A successful reply
 * fills growupPagerTabs, which the pager adapter and its child fragments share, and then runs the
 * release-type jump once layout finishes. Each onResume requests medal red points, which feed a
 * chain of honor dialogs, one at a time. currentPage is written by the tab listeners and by
 * getCurrentFrag and read by the pager.
 */
package com.belneren.mexue.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.GrowUpSendPopu;
import com.belneren.mexue.activity.growup.GrowthTimeAxisActivity;
import com.belneren.mexue.activity.growup.GrowupPagerFragment;
import com.belneren.mexue.activity.growup.HonorListActivity;
import com.belneren.mexue.activity.growup.MineGrowupPagerFragment;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.BroadcastUtil;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.LabelData;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.video.ShortTetVideoActivity;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.mexue.view.GrowUpPopu;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.view.SelectLabelPopupWindow;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widge.dialog.GeneralGrowthDialog;
import com.belneren.mexue.widge.dialog.HonorDialog;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.model.GrowupType;
import com.belneren.sdk.model.HonorRedPoint;
import com.belneren.sdk.model.HonorRedPointData;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.view.NonSwipeableViewPager;
import com.belneren.sdk.view.tablayout.SlidingTabLayout;
import com.belneren.sdk.view.tablayout.listener.OnMyPageChangedListener;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;
import com.belneren.sdk.view.tablayout.widget.MsgView;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 成长页
 */
public class GrowUpOfParent extends BaseFragment implements View.OnClickListener {
	private static final String TAG = GrowUpOfParent.class.getSimpleName();

	/**
	 * Enum ordinals serve as request ids, so the single shared requestListener can tell the three
	 * kinds of reply apart by the id passed to post.
	 */
	private static final int FindGrowthType = ConstulInfo.ActionNet.FindGrowthType.ordinal();
	private static final int FindGrowthMedalRedPoint = ConstulInfo.ActionNet.FindGrowthMedalRedPoint.ordinal();
	private static final int UpdateGrowthMedalPopWindowState = ConstulInfo.ActionNet.UpdateGrowthMedalPopWindowState.ordinal();

	/**
	 * These tab values are matched against GrowupRagne.getValue(); PERSONAL also makes the adapter
	 * build a MineGrowupPagerFragment instead of a GrowupPagerFragment.
	 */
	private static final String ALL = "all";
	private static final String PERSONAL = "personal";

	private BaseActivity mActivity;

	private HonorDialog mHonorDialog;

	private SlidingTabLayout mIndicator;
	private List<GrowupRagne> growupPagerTabs = new ArrayList<GrowupRagne>();
	private GrowupFragmentPagerAdater growupFragmentPagerAdater;
	private TextView title_name;
	private TextView select_label;
	private TagList tags;
	private GrowUpPopu popu;
	private RelativeLayout titleContainer;
	private NonSwipeableViewPager mVpGrowupList;
	private SelectLabelPopupWindow menuWindow;

	/**
	 * Index of the selected tab; kept in the saved state and read by getCurrentFragData and the
	 * pager's setCurrentItem calls.
	 */
	protected int currentPage;
	private GrowupPagerFragment currentFrag;
	private RequestManager rmInstance;
	private FragmentActivity growUpActivity;
	private ImageView sendGrowth;
	/**
	 * Time in milliseconds when the send button was tapped; onResume turns it into elapsed seconds
	 * and then resets it to 0.
	 */
	private long start;
	private long end;
	private LinearLayout mRootView;
	private LinearLayout.LayoutParams mRootParams;
	private View mSuccesView;
	private UserInformation user;
	/**
	 * Feed page to request; getGrowthData resets it to 1 before each filtered load.
	 */
	private int pageNum = 1;
	private HonorRedPointData honorRedPointData;
	private List<HonorRedPoint> honorRedPoint;
	private MsgView honorRedPointView;
	private ImageView honorListButton;
	private ImageView mGrowthHistoryButton;

	public static GrowUpOfParent newInstance() {
		GrowUpOfParent frag = new GrowUpOfParent();
		return frag;
	}

	public final int DELECT_GROWTH = 1000;
	/**
	 * True until the first onActivityCreated, so the first creation skips loadingData, because
	 * onCreateView has already requested the tab types.
	 */
	private boolean isFrist = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter();
		filter.addAction("grow_up2");
		// The receiver is unregistered in onDestroy, which pairs this registration with the
		// fragment's whole life rather than with its view.
		getActivity().registerReceiver(tagReceiver, filter);
		if (savedInstanceState != null) {
			// Tabs come back as the JSON string written in onSaveInstanceState; the TypeToken
			// keeps the element type so Gson builds GrowupRagne objects rather than maps.
			String tabs = savedInstanceState.getString("tabs");
			Gson gson = new Gson();
			@SuppressWarnings("serial")
			Type type = new TypeToken<ArrayList<GrowupRagne>>() {
			}.getType();
			growupPagerTabs = gson.fromJson(tabs, type);
			currentPage = savedInstanceState.getInt("currentPage");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		growUpActivity = getActivity();
		mActivity = (BaseActivity) getActivity();
		rmInstance = RequestManager.getInstance();
		// A cached root is dropped when a new day has started, class ids changed, or graduation is
		// not yet handled, so a fresh view and a new tab request follow below.
		if(!isHidden()){
			if(isNextDay() || isClassIdsChanged() || isGraduated()){
				if(mRootView!=null){
					ViewGroup parent = (ViewGroup) mRootView.getParent();
					if (parent != null) {
						parent.removeView(mRootView);
					}
					mRootView = null;
					// Recording the graduation makes isGraduated return false from then on, so
					// graduation forces only one rebuild.
					if(isGraduated()){
						PrefUtil.savePref(getApplication(), "is_graduate_requested", true);
					}
				}
			}
		}
		if (mRootView == null) {
			mRootView = (LinearLayout) inflater.inflate(R.layout.grow_up_aty, container, false);
			// The success view and the error page both fill the root, and their visibility
			// decides which one shows.
			mRootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mSuccesView = inflater.inflate(R.layout.layout_grow_up_success, container, false);
			initView();
			getInit();
			requestGrowthType();
		} else {
			// A reused root may still be attached to its old container, and an Android view can
			// have only one parent, so it is detached before being returned.
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
		// Cleared on each view creation; skipToStraight sets it only when it jumps to the personal
		// tab.
		isNewSendGrow = false;
		skipTo();
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private TsApplication getApplication() {
		return TsApplication.getInstance();
	}

	public List<GrowupRagne> getData() {
		return growupPagerTabs;
	}

	/**
	 * Returns the user's graduated flag only until "is_graduate_requested" is saved; after that it
	 * is always false.
	 */
	private boolean isGraduated() {
		boolean is_graduate_requested = PrefUtil.getBooleanPref(getApplication(), "is_graduate_requested", false);
		if(!is_graduate_requested){
			return getIsGraduated();
		}else{
			return false;
		}
	}

	private boolean isNewSendGrow;

	private boolean getIsGraduated() {
		if(user == null){
			user = UserInformation.getInstance();
		}
		return user.isIfGraduated();
	}

	/**
	 * Waits for the first global layout so the pager and its fragments exist before the jump; the
	 * listener removes itself so the jump runs once per call.
	 */
	private void skipTo() {
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
//				使用跳转方法
				skipToStraight();
			}
		});
	}

	public void skipToStraight() {
		// Release type 1 selects the personal tab and loads it; type 4 reloads the current tab;
		// other values do nothing. With no tabs yet, nothing happens.
		if (getApplication().getReleaseType() > 0) {
			if (growupPagerTabs.size() > 0) {// 防止请求时，孩子数据为空
				switch (getApplication().getReleaseType()) {
				case 1:
					isNewSendGrow = true;
					mActivity.setIdentification("created");
					intentChildrenGr();
					break;
				case 4:
					mActivity.setIdentification("created");
					allDynamic();
					break;
				default:
					break;
				}
			}

		}
	}

	private boolean isNextDay() {
		// Both values are ints from TimeUtils and are compared as numbers. The first-install flag
		// forces the stored value to 0, so any positive current value counts as a new day.
		int nowTime = TimeUtils.dataFormatLastStr(new Date());
		int lastTime = PrefUtil.getIntPref(getActivity(), "last_time_request_growth_type", 0);
		if(ConstulInfo.mIsFirstInstall){
			lastTime = 0;
		}
		return nowTime > lastTime;
	}

	private boolean isClassIdsChanged() {
		return PrefUtil.getBooleanPref(getActivity(), "is_classids_changed", false);
	}

	private void requestHonorRedPoint() {
		// Without a network the red-point request is skipped and a toast is shown instead.
		if (!NetUtils.isNetworkConnected(mActivity)) {
			StaticClass.showToast2(mActivity, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
			return;
		}
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "findGrowthMedalRedPoint");
		params.put("termId", user.getTermId());
		params.put("userType", user.getUserType());
		// Posts with a 30000 ms timeout and the red-point id, so the reply is handled by the
		// FindGrowthMedalRedPoint branch of requestListener.
		rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, 30000, 1, FindGrowthMedalRedPoint);
	}

	private void allDynamic() {
		currentFrag = getCurrentFrag();
		if (currentFrag != null) {
			// Loads only when the fragment found in the pager is at the same index as the
			// indicator's tab, so a stale fragment is not reloaded.
			if (currentFrag.getPosition() == currentPage) {
				currentFrag.load();
			}
		}
	}

	private void intentChildrenGr() {
		// Jumps without animation to the personal tab, or to index 0 if there is none, and then
		// loads that page.
		currentPage = getIdByTag(PERSONAL);
		mVpGrowupList.setCurrentItem(currentPage, false);
		currentFrag = getCurrentFrag();
		if (currentFrag != null) {
			if (currentFrag.getPosition() == currentPage) {
				currentFrag.load();
			}
		}
	}

	/**
	 * Converts a tab value to its pager index using the server's 1-based order. For example, a tab
	 * valued "personal" with order 2 gives index 1; an unknown value gives 0.
	 */
	private int getIdByTag(String Tag) {
		GrowupRagne growupRage = getGrowupRange(Tag);
		return growupRage != null ? getGrowupRange(Tag).getOrder() - 1 : 0;
	}

	/**
	 * Returns the first tab whose value matches, or null when none does.
	 */
	private GrowupRagne getGrowupRange(String Tag) {
		GrowupRagne growupRagne = null;
		for (int i = 0; i < growupPagerTabs.size(); i++) {
			if (TextUtils.equals(growupPagerTabs.get(i).getValue(), Tag)) {
				growupRagne = growupPagerTabs.get(i);
				return growupRagne;
			}
		}
		return growupRagne;
	}

	/**
	 * The position must be within growupPagerTabs, since the list's get is called with no bounds
	 * check.
	 */
	public GrowupRagne getGrowupRange(int position) {
		return growupPagerTabs.get(position);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On a later attach with the same instance, the current tab is reloaded, because
		// onCreateView may have reused the root and skipped the type request.
		if (!isFrist) {// 防止二次进入首页，成长页加载两次数据
			loadingData();
		}
		isFrist = false;
	}

	/**
	 * Every response is first checked as JSON. Invalid JSON for the tab request shows the error
	 * page, and invalid JSON for other ids is ignored. A valid reply of any id dismisses the
	 * loading dialog.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		private Gson gson = new Gson();

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int id) {
			Log.i("http response", response);
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				ShowDialog.dismissDialog();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (id == FindGrowthType) {
					try {
						GrowupType growupType = gson.fromJson(reader, GrowupType.class);
						// The tab request is stamped with today's value and the class-id flag is
						// cleared only after parsing succeeds; this is what lets isNextDay and
						// isClassIdsChanged skip the next rebuild.
						processGrowupType(growupType);
						PrefUtil.savePref(getApplication(), "last_time_request_growth_type", TimeUtils.dataFormatLastStr(new Date()));
						PrefUtil.savePref(getApplication(), "is_classids_changed", false);
						if(isGraduated()){
							PrefUtil.savePref(getApplication(), "is_graduate_requested", true);
						}
						// Re-runs the release-type jump now that tabs exist, since the jump queued
						// in onCreateView found an empty list.
						skipTo();
					} catch (JsonIOException e) {
						e.printStackTrace();
						processGrowupType(null);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						processGrowupType(null);
					}
				}else if (id == FindGrowthMedalRedPoint) {
					// The raw reply is stored before parsing, so it is saved even if parsing
					// fails.
					PrefUtil.savePref(mActivity, "honor_red_point", response);
					try {
						honorRedPointData = gson.fromJson(reader, HonorRedPointData.class);
						if(honorRedPointData != null && honorRedPointData.isSuccess()){
							honorRedPoint = honorRedPointData.getResult();
							if(honorRedPoint != null){
								// Keeps only medals flagged for a popup; showHonorDialog then
								// consumes this list from the front.
								Iterator<HonorRedPoint> iterator = honorRedPoint.iterator();
								while(iterator.hasNext()){
									HonorRedPoint next = iterator.next();
									if(!next.isIfShowPopWindow()){
										iterator.remove();
									}
								}
							}
						}
						// The medal switch is read again here, so the honor button's visibility
						// follows the current preference on every resume, not only at view
						// creation.
						if (isOpenMedal()) {
							honorListButton.setVisibility(View.VISIBLE);
							honorListButton.setOnClickListener(GrowUpOfParent.this);
							showHonorButtonResPoint();
							showHonorDialog();
						} else {
							honorListButton.setVisibility(View.GONE);
						}
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
			} else if (id == FindGrowthType) {
				growUpNetError();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int id) {
			// Only a failed tab request shows the error page; failures of the red-point or update
			// requests are dropped.
			if (id == FindGrowthType) {
				growUpNetError();
			}

		}

		@Override
		public void onRequest() {
		}
	};

	private void showHonorButtonResPoint() {
	}

	private void requestGrowthType() {
		// The loading dialog is shown here and dismissed either by a valid JSON reply or by
		// messageFail on failure.
		ShowDialog.showDialog(mActivity, mActivity.getClass().getSimpleName());
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "findGrowthType");
		params.put("termId", user.getTermId());
		params.put("userType", user.getUserType());
		rmInstance.post(ConstulInfo.URL_API + "growth", params, requestListener, false, 30000, 1, FindGrowthType);
	}

	private void getInit() {
		// Must run before showTag, clearTag or any request, since those read tags and user without
		// null checks.
		tags = LabelData.getTagList(growUpActivity);
		user = UserInformation.getInstance();
	}

	public TagList getTags() {
		return tags;
	}

	/**
	 * The success view and the error page are added to the root as siblings; processGrowupType and
	 * messageFail switch between them by visibility.
	 */
	private void initView() {
		title_name = (TextView) mRootView.findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(growUpActivity.getResources().getString(R.string.grow_up));
		titleContainer = (RelativeLayout) mRootView.findViewById(R.id.title_container);
		honorRedPointView = (MsgView) mRootView.findViewById(R.id.title_honor_red_point);
		honorListButton = (ImageView) mRootView.findViewById(R.id.title_left_button);
		if (isOpenMedal()) {
			honorListButton.setVisibility(View.VISIBLE);
			honorListButton.setOnClickListener(this);
			showHonorButtonResPoint();
		}else {
			honorListButton.setVisibility(View.GONE);
		}
		select_label = (TextView) mRootView.findViewById(R.id.title_right_text);
		// The filter label starts at the "all" text; TagReceiver and showTag later replace it with
		// the "all" text or the first character of a tag name.
		select_label.setText("全部");
		select_label.setOnClickListener(this);
		mIndicator = (SlidingTabLayout) mSuccesView.findViewById(R.id.indicator_growup_parent);
		mIndicator.setOnTabSelectListener(onTabSelectListener);
		mIndicator.setOnMyPageChangedListener(onMyPageChangedListener);

		mVpGrowupList = (NonSwipeableViewPager) mSuccesView.findViewById(R.id.vp_growup_parent);

		mRootView.addView(mSuccesView, mRootParams);

		errorPage = new NoDataAndErrorPage(mActivity);
		errorPage.setListenerAdapter(new MyListenerAdapter());
		errorPage.setVisibility(View.GONE);

		mRootView.addView(errorPage, mRootParams);
		
		mGrowthHistoryButton = (ImageView) mSuccesView.findViewById(R.id.growth_history);
		mGrowthHistoryButton.setOnClickListener(this);
		
		sendGrowth = (ImageView) mSuccesView.findViewById(R.id.send_growth);
		sendGrowth.setOnClickListener(this);
		// The growth-history button shows only when the saved "isOpenGrowthTime" preference is
		// true; it defaults to hidden.
		if(PrefUtil.getBooleanPref(getActivity(), "isOpenGrowthTime", false)){
			mGrowthHistoryButton.setVisibility(View.VISIBLE);
		}else{
			mGrowthHistoryButton.setVisibility(View.GONE);
		}
		AdsFrameLayout mAdFL = (AdsFrameLayout) mRootView.findViewById(R.id.fl_ad);
		mAdFL.volleyGetAdsList("3","3_1");
	}

	private boolean isOpenMedal() {
		return PrefUtil.getBooleanPref(mActivity, "if_open_growth_medal", false);
	}

	/**
	 * Also updates currentPage from the indicator. The fragment is found by the tag
	 * FragmentPagerAdapter gives its items, "android:switcher:<pager id>:<position>". If the
	 * lookup or cast throws, the previous currentFrag is returned.
	 */
	private GrowupPagerFragment getCurrentFrag() {
		currentPage = mIndicator.getCurrentTab();
		try {
			currentFrag = (GrowupPagerFragment) getChildFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.vp_growup_parent + ":" + mVpGrowupList.getCurrentItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentFrag;
	}

	public GrowupRagne getCurrentFragData() {
		// Falls back to an empty GrowupRagne when the index is out of range. For example,
		// currentPage 3 with two tabs returns a new empty object.
		return (growupPagerTabs != null && currentPage < growupPagerTabs.size()) ? growupPagerTabs.get(currentPage) : new GrowupRagne();
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("pageGrowth");
		// Both pager flags on the application are reset whenever either one is set.
		if (getApplication() != null && getApplication().isMviewPager() || getApplication().isMviewPagerAndMyhome()) {
			getApplication().setMviewPager(false);
			getApplication().setMviewPagerAndMyhome(false);
		}
		if (start > 0) {
			// Integer division gives whole seconds. For example, a tap 90500 ms earlier reports
			// "90" and then start is cleared, so the time is reported only once.
			end = (System.currentTimeMillis() - start) / 1000;
			Intent intent = new Intent();
			intent.setAction("com.statistics.parent");
			intent.putExtra("moduleCode", "growth-class_group");
			intent.putExtra("entryCode", "send_growth");
			intent.putExtra("number", end + "");
			getActivity().sendBroadcast(intent);
			start = 0;
		}
		
		requestHonorRedPoint();
		
	}

	private void loadingData() {
		// Posting to the pager defers the page switch and load until its pending layout has run,
		// so the child fragment can be found by its tag.
		mVpGrowupList.post(new Runnable() {
			@Override
			public void run() {
				try {
					mVpGrowupList.setCurrentItem(currentPage, false);
					GrowupPagerFragment tempCurrentFrag = GrowUpOfParent.this.getCurrentFrag();
					if (tempCurrentFrag != null) {
						tempCurrentFrag.requestFindNewGrowthInfoCount();
						tempCurrentFrag.load();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pageGrowth");
	}

	@Override
	public void onClick(View v) {
		// Shared by both popup choices; picture sending hands the empty intent to the activity's
		// sendGrow.
		final Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_right_text:
			showTag();
			break;
		case R.id.send_growth:
			// Start of the send timing that onResume reports on return.
			start = System.currentTimeMillis();
			GrowUpSendPopu popu = new GrowUpSendPopu(getActivity(),new GrowUpSendPopu.IListener() {
				@Override
				public void onClicked(View v) {
					switch (v.getId()) {
					case R.id.pic_container:
						mActivity.sendGrow(intent);
						break;
						case R.id.video_container:
							startActivity(ShortTetVideoActivity.getIntent(getActivity(), 10, true, true, false));
							break;
						default:
							break;
					}
				}
			});
			popu.show();
			break;
		case R.id.title_left_button:
			intent.setClass(mActivity, HonorListActivity.class);
			mActivity.startActivity(intent);
			break;
		case R.id.growth_history:
			startActivity(GrowthTimeAxisActivity.getIntent(getActivity()));
		default:
			break;

		}
	}

	public void showTag() {
		// The popup is built once with the tag tree. The listener is set again on each call, so
		// the newest callback handles the choice.
		if (popu == null) {
			popu = new GrowUpPopu(getActivity());
			popu.setData(tags.getResult());
		}
		popu.setOnGrowUpPopuListener(new GrowUpPopu.OnGrowUpPopuListener() {
			@Override
			public void onGrowUpPopu(String tagId, String text) {
				GrowUpOfParent.this.popu.dismiss();
				if (!TextUtils.isEmpty(text) && text.length() > 0) {
					// Tag id "0" sets the "all" label; other tags show only the first character of
					// their text. Integer.parseInt below requires tagId to be numeric text.
					if (tagId.equals("0")) {
						select_label.setText("全部");
					} else {
						select_label.setText(text.substring(0, 1));
					}
				}
				// Sends action "grow_up" with the tag id; TagReceiver listens for "grow_up2", so
				// this broadcast does not reach it.
				BroadcastUtil.sendBroadcast(getActivity(), "grow_up", tagId);
				getGrowthData(Integer.parseInt(tagId), "");
			}
		});
		popu.show(titleContainer);
	}

	/**
	 * Shows the error page, then messageFail hides the success view, so only the error page
	 * remains.
	 */
	private void growUpNetError() {
		errorPage.setViewNoDataVisible(0);
		messageFail();
	}

	/**
	 * Created on the thread that builds the fragment; each message shows the next queued honor
	 * dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			showHonorDialog();
		}
	};

	private void showHonorDialog() {
		if (honorRedPoint != null && !honorRedPoint.isEmpty()) {
			// Each call consumes the first medal, so dialogs appear one at a time. On dismiss a
			// message is queued for 2000 ms later to show the next medal and the server is told
			// this one was shown; onStop removes pending messages and ends the chain.
			final HonorRedPoint remove = honorRedPoint.remove(0);
			if(remove.isIfShowPopWindow()){
				try {
					// Without a fragment manager, for example when detached, the medal is removed
					// but no dialog is shown.
					FragmentManager fragmentManager = getFragmentManager();
					if (fragmentManager != null) {
						mHonorDialog = HonorDialog.newInstance(remove);
						mHonorDialog.setCancelable(false);
						mHonorDialog.show(fragmentManager , "getChild");
						mHonorDialog.setHonorDialogInterface(new HonorDialog.HonorDialogInterface() {
							@Override
							public void onDismiss() {
								mHandler.sendEmptyMessageDelayed(0, 2000);
								requestUpdateRedPoint(remove);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void requestUpdateRedPoint(final HonorRedPoint remove) {
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "updateGrowthMedalPopWindowState");
		params.put("medalType", remove.getShowMedalType());
		params.put("termId", user.getTermId());
		params.put("userType", user.getUserType());
		params.put("termId", user.getTermId());
		rmInstance.post(ConstulInfo.URL_API + "medal", params, requestListener, false, 30000, 1, UpdateGrowthMedalPopWindowState);
	}

	/**
	 * A null reply or an empty result hides the content and shows the error page. Otherwise the
	 * shared tab list is refilled in place and a new adapter is attached.
	 */
	private void processGrowupType(GrowupType growupType) {
		if (growupType != null && growupType.getResult() != null) {
			List<GrowupRagne> growupRanges = growupType.getResult();
			if (growupRanges.size() > 0) {
				resetTabs();
				// The list object stays the same so the adapter and child fragments that hold a
				// reference to it see the new tabs.
				growupPagerTabs.addAll(growupRanges);
				setAdapterForViewPager();
				mSuccesView.setVisibility(View.VISIBLE);
				errorPage.setVisibility(View.GONE);
			} else {
				mSuccesView.setVisibility(View.GONE);
				errorPage.setViewNoDataVisible(0);
			}
		} else {
			mSuccesView.setVisibility(View.GONE);
			errorPage.setViewNoDataVisible(0);
		}
	}

	private void resetTabs() {
		if (growupPagerTabs != null) {
			growupPagerTabs.clear();
		} else {
			growupPagerTabs = new ArrayList<GrowupRagne>();
		}
	}

	private void setAdapterForViewPager() {
		FragmentManager mSupportFragmentManager = getChildFragmentManager();
		growupFragmentPagerAdater = new GrowupFragmentPagerAdater(mActivity, mSupportFragmentManager, growupPagerTabs);
		mVpGrowupList.setAdapter(growupFragmentPagerAdater);
		mIndicator.setViewPager(mVpGrowupList);
		// currentFrag is read before the restored currentPage is applied. Because getCurrentFrag
		// overwrites currentPage from the indicator, the page selected here is the indicator's
		// current tab.
		currentFrag = getCurrentFrag();
		mVpGrowupList.setCurrentItem(currentPage, false);
	}

	private class GrowupFragmentPagerAdater extends FragmentPagerAdapter {
		private List<GrowupRagne> growupPagerTab;
		public GrowupFragmentPagerAdater(Context context, FragmentManager fm, List<GrowupRagne> growupPagerTab) {
			super(fm);
			this.growupPagerTab = growupPagerTab;
		}
		@Override
		public Fragment getItem(int position) {
			Fragment frag = null;
			GrowupRagne growup = getGrowupRange(position);
			// The personal tab gets its own fragment type; all others share GrowupPagerFragment.
			// Both receive the whole tab list and their index.
			if (PERSONAL.equals(growup.getValue())) {
				frag = MineGrowupPagerFragment.newInstance_2(position, growupPagerTabs);
			} else{
				frag = GrowupPagerFragment.newInstance(position, growupPagerTabs);
			}
			return frag;
		}

		public Fragment getItemByTag(String Tag) {
			// Indexes the child manager's fragment list by tab position, which assumes that list
			// is in tab order.
			return getChildFragmentManager().getFragments().get(getIdByTag(Tag));
		}

		@Override
		public int getCount() {
			int size = growupPagerTab.size();
			return size;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getGrowupRange(position).getName();
		}
	}

	private OnMyPageChangedListener onMyPageChangedListener = new OnMyPageChangedListener() {
		@Override
		public void onMyPageSelected(int position) {
			currentPage = position;
		}
	};

	private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
		@Override
		public void onTabSelect(int position) {
			currentPage = position;
			switch (position) {
			case 0:
				break;
			case 1:
				break;
			default:
				break;
			}
		}

		@Override
		public void onTabReselect(int position) {

		}
	};

	/**
	 * Clears all tag selections, stops the current list's loading, hides the content and shows a
	 * network-error toast.
	 */
	private void messageFail() {
		clearTag();
		ShowDialog.dismissDialog();
		GrowupPagerFragment tempCurrentFrag = getCurrentFrag();
		if (tempCurrentFrag != null) {
			tempCurrentFrag.onStopLoadXListView();
		}
		mSuccesView.setVisibility(View.GONE);
		StaticClass.showToast2(growUpActivity, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
	}

	private TagReceiver tagReceiver = new TagReceiver();

	class TagReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The label shows the "all" text as is, or else only the first character of the tag
			// name; empty or missing content leaves it unchanged.
			String tagName = intent.getStringExtra("content");
			if (!TextUtils.isEmpty(tagName)) {
				if (tagName.equals("全部")) {
					select_label.setText(tagName);
				} else {
					select_label.setText(tagName.substring(0, 1));
				}
			}
		}
	};

	public void clearTag() {
		// Resets every child tag to unselected; null groups, lists and entries are skipped.
		List<TagGroupList> tagGroupList = tags.getResult();
		if (tagGroupList != null) {
			for (int i = 0; i < tagGroupList.size(); i++) {
				if (tagGroupList.get(i) != null) {
					List<TagChildList> tagChildList = tagGroupList.get(i).getContentArray();
					if (tagChildList != null) {
						for (int j = 0; j < tagChildList.size(); j++) {
							if (tagChildList.get(j) != null) {
								tagChildList.get(j).setSelection(false);
							}
						}
					}
				}

			}
		}
	}

	public void clearTagPostion() {
		GrowupPagerFragment tempFrag = getCurrentFrag();
		if (tempFrag != null) {
			tempFrag.clearTagPosition();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ShowDialog.dismissDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void isShowChildRequet() {
		boolean childCode = PrefUtil.getBooleanPref(getActivity(), "frist_growth", true);
		if (childCode) {
			GeneralGrowthDialog childDia = new GeneralGrowthDialog(getActivity());
			childDia.show();
			PrefUtil.savePref(getActivity(), "frist_growth", false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			Gson gson = new Gson();
			String tabs = gson.toJson(growupPagerTabs);
			outState.putString("tabs", tabs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		outState.putInt("currentPage", currentPage);
	}

	/**
	 * Marks only the child at groupPosition and childPosition as selected and clears all others.
	 * It takes the tag id and name from that child, then reloads the current page. If the child is
	 * not found, the id stays 0, meaning "all", and the name stays empty.
	 */
	public void tagClick(List<TagGroupList> tagGroups, int groupPosition, int childPosition) {
		int tagId = 0;// 全部
		String tagName = "";
		List<TagChildList> childList = null;
		GrowupPagerFragment tempFrag = getCurrentFrag();
		if (tempFrag != null) {
			tempFrag.setGroupPosition(groupPosition);
			tempFrag.setChildPosition(childPosition);
		}
		if (tagGroups != null) {
			if (tagGroups.get(groupPosition) != null) {
				if (tagGroups.get(groupPosition).getContentArray() != null) {
					if (tagGroups.get(groupPosition).getContentArray().get(childPosition) != null) {
						tagGroups.get(groupPosition).getContentArray().get(childPosition).setSelection(false);
					}
				}
			}
			for (int m = 0; m < tagGroups.size(); m++) {
				if (tagGroups.get(m) != null) {
					childList = tagGroups.get(m).getContentArray();
				}
				if (childList != null) {
					if (m == groupPosition) {
						for (int i = 0; i < childList.size(); i++) {
							if (childList.get(i) != null) {
								if (i == childPosition) {
									childList.get(i).setSelection(true);
									// getRowTagId must be numeric text, or parseInt throws.
									tagId = Integer.parseInt(childList.get(i).getRowTagId());
									tagName = childList.get(i).getRowTagName();
								} else {
									setUnselected(childList.get(i));
								}

							}
						}
					} else {
						for (int i = 0; i < childList.size(); i++) {
							setUnselected(childList.get(i));
						}
					}
				}
			}
		}
		// Redraws the label list so the new selection shows before the popup is dismissed.
		refreshTag();
		if (menuWindow != null) {
			menuWindow.dismiss();
		}
		getGrowthData(tagId, tagName);
	}

	private void refreshTag() {
		if (menuWindow != null && menuWindow.labelAdapter != null) {
			menuWindow.labelAdapter.notifyDataSetChanged();
		}
	}

	private void setUnselected(TagChildList tagChildList) {
		if (tagChildList != null) {
			boolean isSelect = tagChildList.isSelection();
			if (isSelect) {
				tagChildList.setSelection(false);
			}
		}
	}

	/**
	 * Asks only the current pager fragment to reload from page 1 under the loading dialog; with no
	 * fragment found, nothing is requested.
	 */
	public void getGrowthData(int tagId, String tagName) {
		pageNum = 1;
		GrowupPagerFragment frag = getCurrentFrag();
		if (frag != null) {
			ShowDialog.showDialog(growUpActivity, growUpActivity.getClass().getSimpleName());
			frag.volleyMessage(tagId, pageNum);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		mHandler.removeCallbacksAndMessages(null);
		if (mHonorDialog !=null) {
			mHonorDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private child manager through reflection, so a later
			// attach does not keep the old instance. If the field does not exist, the fragment
			// fails with a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(tagReceiver);
	}
	
	
	private NoDataAndErrorPage errorPage;
	
	/**
	 * The error page's retry action repeats the tab-type request, which shows the success view
	 * again when it succeeds.
	 */
	public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {
		@Override
		public void listenAdapter() {
			requestGrowthType();
		}
	}

}

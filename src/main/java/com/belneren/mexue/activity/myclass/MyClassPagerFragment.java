/*
 * Shows a class feed as a paged list of growth items under two header views, a class-info header
 * and a tag-tab header, with a pinned copy of the tab header that appears once the list scrolls
 * past it. The flow is initData, then initView, then volleyMessage, which POSTs a page request to
 * the growth endpoint. Every request shares requestListener, which routes each response by its
 * action code into growTeacherSuccess, deleGrowSuccess, the ad insert or the class-info header.
 * pageNum decides whether a page replaces or extends dynamicItemAll, the list the adapter shows.
 * onActivityResult applies edits returned from the detail, report and collect screens in place.
 */
package com.belneren.mexue.activity.myclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.GrowUpSendPopu;
import com.belneren.mexue.activity.growup.ReportReason;
import com.belneren.mexue.activity.growup.ShowGrowthDetails;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.growup.Dynamic;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.mexue.model.myclass.ClassIndex;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.LabelData;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.VersionUtil;
import com.belneren.mexue.video.ShortTetVideoActivity;
import com.belneren.mexue.view.DelectGrowthPop;
import com.belneren.mexue.view.NoDataAndErrorPage;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.model.GrowupRagne;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 成长页碎片
 */
public class MyClassPagerFragment extends BaseFragment implements MyClassCircleHeader.OnClassCircleListener, View.OnClickListener {

	protected LinearLayout mRootView;

	/**
	 * Action codes are enum ordinals passed with each POST; requestListener compares the returned
	 * action against them to pick a parser, so each code must stay distinct.
	 */
	protected static final int STUDENT_GROW_REPORT = ConstulInfo.ActionNet.studentGrowReport.ordinal(); // 举报

	protected static final int GrowParent =   ConstulInfo.ActionNet.GrowParent.ordinal(); // 老师获取孩子成长数据

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	protected static final int GROWTH_TO_DETAIL = 1001;

	protected static final int REPORT_REASON = 1002;

	public static final int COLLECT_DYNAMIC = 1003;

	private ClassIndex classIndex;

	// 全班动态

	protected Dynamic dynamic;  // 全班~

	/**
	 * dynamicItem is the most recent page only; dynamicItemAll is the accumulated list handed to
	 * the adapter, so the adapter and this fragment both read it.
	 */
	protected List<DynamicItem> dynamicItem;

	protected ArrayList<DynamicItem> dynamicItemAll = new ArrayList<DynamicItem>(); // 全班~

	protected XListView dynamicList;

	/**
	 * Index into dynamicItemAll of the item being reported, or -1 when none; set by showDelectPop,
	 * survives recreation through onSaveInstanceState and is reset in deleGrowSuccess.
	 */
	protected int reportPosition = -1;

	/**
	 * A value of 1 makes growTeacherSuccess replace the list, and any other value appends. After
	 * an in-place removal it is set to 0, so the next load-more asks for page 1.
	 */
	protected int pageNum = 1;

	protected MyClassFragmentAdapter growUpApater;

	protected boolean isChild = false;

	protected String growthType;

	protected boolean isLoading;

	/**
	 * isStopLoad becomes true when a later page comes back empty, and it keeps resetXListViewState
	 * from re-enabling loadbility.
	 */
	protected boolean isStopLoad;

	/**
	 * Both gates are cleared when a pull action sends a request and set again in
	 * resetXListViewState once a response or error arrives, so each gesture sends one request at a
	 * time.
	 */
	protected boolean refreshbility = true;

	protected boolean loadbility = true;

	protected String current_selection = "";

	protected MainActivity mActivity;

	protected static final int FindGrowthList = ConstulInfo.ActionNet.FindGrowthList.ordinal(); // 按条件获取成长内容

	protected static final int getAdsList = ConstulInfo.ActionNet.getAdsList.ordinal();

	private static final int getClassIndex = ConstulInfo.ActionNet.getClassIndex.ordinal();

	protected GrowupRagne mData;

	public final int HOME_PAGE = 1004;

	protected String reasonName;

	/**
	 * tagId is the filter for the next request; preTagId holds the last tag whose request
	 * succeeded, and recoverPreTag and loadingData restore from it.
	 */
	protected int tagId = 0; // 标签大类-小类编号

	protected int preTagId = 0;

	protected TsApplication tp;

	protected TagList tags;

	protected DelectGrowthPop delectGrowthPop = null; // 举报弹出层

	protected int groupPosition = -1;

	protected int preGroupPosition = -1;

	protected int childPosition = -1;

	protected int preChildPosition = -1;

	protected boolean isCreate = true;

	/**
	 * start holds the time of the send-growth tap, and end the elapsed seconds that onResume
	 * broadcasts.
	 */
	private long start;

	private long end;

	/**
	 * Page index compared with the fromWitchFrag extra in the HOME_PAGE result; newInstance sets
	 * it, but initData later sets it to 1.
	 */
	protected int position = -1;

	private boolean mIsOnlyMine = false; // 是否只看自己的动态

	private MyClassCircleHeader classCircleHeader;

	/**
	 * Index of the tag header among the list rows, recomputed in initView after both headers are
	 * added; with two headers it is 1.
	 */
	private int mViewHeaderClassCircleIndex = 1; // 班级圈标签头在列表中的位置

	/**
	 * The tag header's top in dp; a negative value means the header has scrolled above the list's
	 * top.
	 */
	private int mViewHeaderClassCircleMarginTop = 0; // 控制成长标签view的显示的标志

	/**
	 * Pinned copy of the tag header from the layout, kept in the same selection state as
	 * classCircleHeader.
	 */
	private MyClassCircleHeader classCircleView;

	private MyClassInfoHeader classInfoHeader;

	private View mSendGrowthButton;

	/**
	 * Sets mData before the fragment is attached. viewCreated later rebuilds it through initData.
	 */
	public static MyClassPagerFragment newInstance(int position){
		MyClassPagerFragment frag=new MyClassPagerFragment();
		frag.position = position;
		frag.mData=new GrowupRagne();
		frag.initGrowupRagne();
		return frag;
	}

	public int getPosition() {
		return this.position;
	}

	private void initData(){ // 初始化数据
		this.position = 1;
		mData = new GrowupRagne();
		initGrowupRagne();
	}
	//初始化成长页的请求参数
	private void initGrowupRagne(){
		// Fills the request parameters: volleyMessage sends classIds and type, and
		// onActivityResult compares type with the type a detail screen returns.
		UserInformation user = TokUseriChSingle.getUserUtils(getActivity());
		mData.setClassIds(user.getClassIds());
		mData.setValue("class");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MainActivity)getActivity();
		// A saved position is restored only if newInstance did not already set one.
		if(savedInstanceState!=null){
			if(position ==-1){
				position = savedInstanceState.getInt("position");
			}
			reportPosition = savedInstanceState.getInt("reportPosition");
		}
		// position赋值有两部分，一部分是在创建frag时，一部分是在刷新界面时，保存position
		tp = TsApplication.getInstance();
		growthType = "growth";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is cached across onCreateView calls; a reused root must first be
		// detached from its old parent, because a View can have only one parent.
		if (mRootView == null) {
			mRootView = (LinearLayout)inflater.inflate(R.layout.frag_my_class, container, false);
			viewCreated();
		} else if (mRootView.getParent() != null) {
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
		}
		return mRootView;
	}

	private void viewCreated() {
		initData();
		initView(); // 初始化控件
		volleyMessage();
	}

	protected void initView() {

		TextView title_name = ((TextView)mRootView.findViewById(R.id.title_name));
		title_name.setText("我的班级");
		title_name.setVisibility(View.VISIBLE);

		classCircleView = (MyClassCircleHeader)mRootView.findViewById(R.id.fix_layout);
		classCircleView.setOnClassCircleListener(this);
		dynamicList = (XListView)mRootView.findViewById(R.id.grow_up_parant_list);
		// Both pull gestures start disabled; growTeacherSuccess enables load-more once a non-empty
		// page arrives.
		dynamicList.setPullLoadEnable(false);
		dynamicList.setPullRefreshEnable(false);
		dynamicList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (refreshbility) { // 刷新控制
					pageNum = 1;
					volleyMessage();
					refreshbility = false;
				}
			}

			@Override
			public void onLoadMore() {
				// pageNum is raised before the request, so the request asks for the next page.
				// While loading is gated and nothing is in flight, the user is told there is no
				// more.
				if (loadbility) { // 加载更多控制
					pageNum++;
					volleyMessage();
					isLoading = true;
					loadbility = false;
				} else {
					if(!isLoading){
						noMoreContent();
					}
				}
			}
		});
		// The adapter is built on dynamicItemAll itself, so list edits here show after setData or
		// notifyDataSetChanged.
		growUpApater = new MyClassFragmentAdapter(this, getActivity(), dynamicItemAll,
				growthType, "");
		growUpApater.setListenerAdapter(new MyListenerAdapter());

		classInfoHeader = new MyClassInfoHeader(getActivity());

		classCircleHeader = new MyClassCircleHeader(getActivity());
		classCircleHeader.setOnClassCircleListener(this);
		// The info header goes in first (row 0) and the tag header second (row 1);
		// mViewHeaderClassCircleIndex depends on this order.
		dynamicList.addHeaderView(classInfoHeader); // 头部只加载数据
		dynamicList.addHeaderView(classCircleHeader); // 头部只加载数据

		// 加载标签
		tags = LabelData.getTagList(getActivity()); // 获取标签数据
		// Tags may be missing, in which case neither tag header gets data. Both receive the same
		// result list.
		if (tags != null) {
			classCircleHeader.setData(tags.getResult());
			classCircleView.setData(tags.getResult());
		}

		mViewHeaderClassCircleIndex = dynamicList.getHeaderViewsCount() - 1;
		dynamicList.setAdapter(growUpApater);

		dynamicList.setOnScrollListener(new OnScrollAdapter() {
			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState) {
				super.onScrollStateChanged(view, scrollState);
				if (growUpApater == null) {
					return;
				}
				// Picasso image requests tagged with the activity pause during a fling and resume
				// when the list is idle or touch-scrolling.
				final Picasso picasso = Picasso.with(getActivity());
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					picasso.resumeTag(getActivity());

				} else {
					picasso.pauseTag(getActivity());
				}

			}

			@Override
			public void onScroll(final AbsListView view,
								 final int firstVisibleItem, final int visibleItemCount,
								 final int totalItemCount) {

				super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

				if (classCircleHeader != null) {
					mViewHeaderClassCircleMarginTop = ConvertUtils.px2dp(getActivity(), classCircleHeader.getTop());
				}

				// The pinned copy shows once the real header has scrolled off. For example,
				// firstVisibleItem 2 is greater than index 1, so it is visible; at
				// firstVisibleItem 0 with a top of 40 dp it is hidden.
				if (mViewHeaderClassCircleMarginTop < 0
						|| firstVisibleItem > mViewHeaderClassCircleIndex) {
					classCircleView.setVisibility(View.VISIBLE);
				} else {
					classCircleView.setVisibility(View.GONE);
				}
			}
		});

		mSendGrowthButton = mRootView.findViewById(R.id.send_growth);
		mSendGrowthButton.setOnClickListener(this);

		volleyGetClassIndex();
	}

	/**
	 * The response comes back under getClassIndex and is passed to classInfoHeader, which later
	 * supplies classId and user data for other requests.
	 */
	private void volleyGetClassIndex() {
		RequestMap params = new RequestMapChild(getActivity());
		params.put("m", "getClassIndex");
		params.put("userType", "parent");
		RequestManager.getInstance().post(ConstulInfo.URL_API + "class",
				params, requestListener, false, 30000, 1, getClassIndex);
	}

	/**
	 * Shortcut that starts an activity of the given class from this fragment's host activity.
	 */
	protected void startActivity(Class<? extends BaseActivity> cls){
		Intent intent=new Intent(getActivity(),cls);
		startActivity(intent);
	}

	public void loadingData(){
		// The blocking dialog is shown only while the application's release type is below 1; both
		// feed handlers set it back to 0.
		if(tp.getReleaseType()<1){
			try {
				ShowDialog.showDialog(getActivity(), getActivity().getClass().getSimpleName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pageNum = 1;
		// Restoring preTagId drops any tag selection that never loaded successfully.
		tagId = preTagId;
		volleyMessage();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadingData();
		PrefUtil.saveUpdataGrowth(TsApplication.getInstance(), "updata_growth", false);
		if (savedInstanceState != null) {
			mRootView.invalidate();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. A local position shadows the field in the
		// detail and collect branches.
		if (resultCode == Activity.RESULT_OK) {// RESULT_OK
			switch (requestCode) {
				case GROWTH_TO_DETAIL: { // 成长详情页返回刷新
					String type = data.getStringExtra("type");
					if (mData == null) {
						return;
					}
					// Results from a detail screen opened for a different feed type are ignored.
					if (!TextUtils.equals(mData.getValue(), type)) {
						return;
					}
					if(TsApplication.getInstance()==null){
						return;
					}
					boolean isRemove = data.getBooleanExtra("isRemove", false);
					int position = data.getIntExtra("position", 0);
					// The returned index must lie inside dynamicItemAll. An edited item is read
					// from the application, where the detail screen left it, and the stash is then
					// cleared so it cannot be applied twice.
					if (dynamicItemAll != null && dynamicItemAll.size() > 0
							&& dynamicItemAll.size() > position) {
						if (!isRemove) {
							DynamicItem dynamicItem = TsApplication.getInstance()
									.getDynamicItem();
							if (dynamicItem != null) {
								dynamicItemAll.set(position, dynamicItem);
							}
							TsApplication.getInstance().setDynamicItem(null);
						} else {
							dynamicItemAll.remove(position);
							pageNum = 0;
						}
						if (growUpApater != null) {
							growUpApater.setData(dynamicItemAll, current_selection);
						}
						// The list row is shifted by the header count from the data index before scrolling.
						dynamicList.setSelection(position + dynamicList.getHeaderViewsCount());
					}
					break;
				}
				case REPORT_REASON:// 举报原因
					if (data != null) {
						reasonName = data.getStringExtra("reasonName");
						// A report is sent only when a reason was picked, reportPosition is still
						// inside the list and the item has a record id.
						if (dynamicItemAll != null && reportPosition != -1
								&& dynamicItemAll.size() > reportPosition) {
							if (!TextUtils.isEmpty(reasonName)
									&& dynamicItemAll.get(reportPosition) != null
									&& !TextUtils.isEmpty(dynamicItemAll.get(reportPosition)
									.getRecordId())) {
								volleyDelectDynamic();
							}
						}
					}
					break;

				case COLLECT_DYNAMIC: // 收藏动态返回刷新
					if (mData == null) {
						return;
					}
					// Collect results matter only in only-mine mode, where an item no longer
					// collected drops out of the view.
					if (!mIsOnlyMine || data == null) {
						return;
					}
					int position = data.getIntExtra("position", -1);
					int dynamicItemPosition = data.getIntExtra("dynamicItemPosition", -1);
					if (position == -1 || dynamicItemPosition == -1) {
						return;
					}
					// The adapter removes the item by its two indices and returns it, so the same
					// object can then be removed from dynamicItemAll.
					DynamicItem removeItem = growUpApater.removeItem(dynamicItemPosition,
							position);
					removeItem(removeItem);
					pageNum = 0;
					break;

				case 32769: // 重新加载第一页
					// Reloads the first page for this request code.
					pageNum = 1;
					volleyMessage();
					break;

				case HOME_PAGE://在home页上选择“我的发布”之后重新刷新数据
					if(data!=null){
						boolean isDelectGrowth = data.getBooleanExtra("isDelectGrowth", false);
						int fromWitchFrag = data.getIntExtra("fromWitchFrag", -1);
						// A reload happens only when the result names this fragment's position and
						// reports a deletion.
						if ((fromWitchFrag == this.position) && isDelectGrowth) {
							pageNum = 1;
							volleyMessage();
						}
					}
					break;

			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// If a send-growth flow was timed, the elapsed seconds are broadcast once; for example,
		// 125000 ms gives "125". start is then cleared so the broadcast does not repeat.
		if (start > 0) {
			end = (System.currentTimeMillis() - start)/1000;
			Intent intent = new Intent();
			intent.setAction("com.statistics.parent");
			intent.putExtra("moduleCode", "growth-class_group");
			intent.putExtra("entryCode", "send_growth");
			intent.putExtra("number", end+"");
			getActivity().sendBroadcast(intent);

			start = 0;
		}
		UMengUtils.onPageStart("growPagerFrag");
		// isCreate turns false after the first successful page; from then on, returning to the
		// page redraws rows that may have changed elsewhere.
		if (!isCreate && growUpApater != null) {
			growUpApater.notifyDataSetChanged();
		}

		// Application flags request a full reload; they are cleared before loadingData.
		if ((TsApplication.getInstance() != null && TsApplication.getInstance()
				.isMviewPager())
				|| TsApplication.getInstance().isMviewPagerAndMyhome()) {
			TsApplication.getInstance().setMviewPager(false);
			TsApplication.getInstance().setMviewPagerAndMyhome(false);
			loadingData();
		}
		// After a successful send, page 1 of the current tag is refetched; this flag is not
		// cleared here.
		if(TsApplication.getInstance()!=null && TsApplication.getInstance().isSendGrowSuccess()){
			volleyMessage(tagId, 1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growPagerFrag");
	}

	protected void volleyDelectDynamic() {
		ShowDialog.showSomallDialog(getActivity());
		RequestMap params = new RequestMapChild(getActivity());
		// Callers check reportPosition against the list bounds before this runs. The response
		// returns under STUDENT_GROW_REPORT.
		String reportId = dynamicItemAll.get(reportPosition).getRecordId();
		params.put("m", "studentreport");
		params.put("recordId", reportId); // 动态编号
		params.put("reason", reasonName); // 举报原因
		params.put("termId", classInfoHeader.getUserInformation().getTermId());
		params.put("classId", classInfoHeader.getClassId());
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
				params, requestListener, false, 30000, 1, STUDENT_GROW_REPORT);

	}

	// 滑动加载监听
	protected void noMoreContent() {
		// The toast appears only when a later page came back empty; the pull indicators are
		// stopped in every case.
		if (isStopLoad) {
			StaticClass.showToast2(getActivity(), "已无更多内容");
		}
		onStopLoadXListView();
	}

	public void onStopLoadXListView() {
		if (dynamicList != null) {
			// Stopping the indicators is posted 200 ms later, so the list is updated before its
			// refresh and load-more states are reset.
			dynamicList.postDelayed(new Runnable() {

				@Override
				public void run() {
					dynamicList.stopRefresh();
					dynamicList.stopLoadMore();
				}
			}, 200);
		}
	}

	/**
	 * Stores the tag and page in the fields, which volleyMessage reads.
	 */
	public void volleyMessage(int tagId, int pageNum) {
		this.tagId = tagId;
		this.pageNum = pageNum;
		volleyMessage();
	}

	// 发送请求
	public void volleyMessage() {
		RequestMap params = new RequestMapChild(getActivity());
		// The class-wide feed sends class ids, type and app version. The only-mine feed sends the
		// header user's id instead. Both return under FindGrowthList, so one handler parses
		// either.
		if(!mIsOnlyMine){
			params.put("m", "findGrowthList");
			if(mData!=null){
				params.put("classIds", mData.getClassIds());
				params.put("type", mData.getValue());
			}
			params.put("tagId", tagId + "");
			params.put("pageNum", pageNum + "");
			params.put("pageSize", "10");
			params.put("version", VersionUtil.getVersionName(getActivity()));
		}else{
			params.put("m", "pageByOtherId");
			params.put("specifyId", classInfoHeader.getUserInformation().getUserId());
			params.put("pageNum", pageNum + "");
			params.put("pageSize", "10");
			params.put("tagId", tagId + "");
		}
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
				params, requestListener, false, 30000, 1, FindGrowthList);

	}

	// 保存成长页状态
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("reportPosition", reportPosition);
		outState.putInt("position", position);
	}

	private static final String ss1="notlogin";
	private static final String ss2="error";
	private static final String ss3="enabled";
	/**
	 * 判断是否是登陆失效
	 * @return 1:被挤 2:账号被移除 0:正常
	 */
	protected int isConflig(String str){
		// Matches substrings of the whole response body: if both ss1 and ss2 appear it returns 1,
		// or 2 when ss3 also appears; an empty or null string returns 0.
		int ret=0;
		if(!TextUtils.isEmpty(str)){
			if(str.contains(ss1)&&str.contains(ss2)){
				if(str.contains(ss3)){
					ret=2;
				}else{
					ret=1;
				}
			}
		}
		return ret;
	}

	/**
	 * Passes the row index and feed type so the GROWTH_TO_DETAIL result can find and check the row
	 * it refers to.
	 */
	public void intentDetail(String recordId, int position) {
		if (mData == null) {
			return;
		}
		Intent intent = new Intent(getActivity(), ShowGrowthDetails.class);
		intent.putExtra("recordId", recordId);
		intent.putExtra("classId", classInfoHeader.getClassId());
		intent.putExtra("position", position);
		intent.putExtra("type", mData.getValue());
		startActivityForResult(intent, GROWTH_TO_DETAIL);
	}



	protected void growTeacherSuccess() {
		ShowDialog.dismissDialog(getActivity());
		onStopLoadXListView();
		if (dynamic == null || dynamicList == null) {
			growUpNoData();
			return;
		}
		// On success the current tag and tab positions become the committed "pre" values that
		// recoverPreTag and loadingData restore.
		if (dynamic.isSuccess()) {
			isCreate = false;
			preTagId = tagId;
			preGroupPosition = groupPosition;
			preChildPosition = childPosition;

			getCurrentTagById(preTagId);

			// The previous page list is cleared before it is replaced; dynamicItemAll is
			// unaffected because it received the items through addAll.
			if (dynamicItem != null) {
				dynamicItem.clear();
			}
			dynamicItem = dynamic.getDynamicItem();

			if (dynamicItem == null || dynamicItem.size() == 0) {
				growUpNoData();
			} else {
				dynamicList.setPullLoadEnable(true);
			}
			if (dynamicItem != null) {
				// Page 1 replaces the list, even when empty, and any other page appends; for
				// example, 10 items then a page-2 response of 10 gives 20.
				if (pageNum == 1 && dynamicItem.size() == 0) {
					dynamicItemAll.clear();
					dynamicItemAll.addAll(dynamicItem);
				} else if (pageNum == 1) { // 刷新数据，直接清空全局dynamicItemAll，将dynamicItem重新赋值
					dynamicItemAll.clear();
					dynamicItemAll.addAll(dynamicItem);
				} else { // 加载更多数据，直接添加到dynamicItemAll
					dynamicItemAll.addAll(dynamicItem);
				}

				if(dynamicItemAll.size()==0){
					dynamicList.setPullLoadEnable(false);
				}

				// 列表滚动到标签头
				if (dynamicList.getFirstVisiblePosition() > mViewHeaderClassCircleIndex
						&& pageNum == 1) {
					dynamicList.smoothScrollToPositionFromTop(mViewHeaderClassCircleIndex, 0);
				}

				if (growUpApater != null) {
					growUpApater.setData(dynamicItemAll, current_selection);
				}
				// An empty later page marks the end of data; a non-empty page or any page 1 clears
				// the mark so load-more can resume.
				if (pageNum != 1 && dynamicItem.size() == 0) {
					isStopLoad = true;
					noMoreContent();
				} else {
					isStopLoad = false;
				}
			}

		} else {
			// On a failed response the list is emptied, the no-data state (1) is shown, load-more
			// is disabled and the server message is shown.
			if(growUpApater != null){
				dynamicItemAll.clear();
				growUpApater.setViewNoDataVisible(1);
				growUpApater.setData(dynamicItemAll, current_selection);
				dynamicList.setPullLoadEnable(false);
			}
			StaticClass.showToast2(getActivity(), dynamic.getMsg());
		}

	}

	/**
	 * Searches every group's children for a row tag id equal to tagId as text; returns null when
	 * tags are missing or nothing matches.
	 */
	private TagChildList getCurrentTagById(int tagId) {
		if (tags != null) {
			List<TagGroupList> tagGroupLists = tags.getResult();
			for (TagGroupList tagGroupList : tagGroupLists) {
				List<TagChildList> tagChildList = tagGroupList.getContentArray();
				if (tagChildList != null) {
					for (TagChildList child : tagChildList) {
						if (TextUtils.equals(child.getRowTagId(), tagId + "")) {
							return child;
						}
					}
				}
			}
		}
		return null;
	}

	protected void messageFail() {
		ShowDialog.dismissDialog(getActivity());
		onStopLoadXListView();

	}

	/**
	 * Rolls the tag selection back to the last one that loaded successfully.
	 */
	protected void recoverPreTag() {
		tagId = preTagId;
		groupPosition = preGroupPosition;
		childPosition = preChildPosition;
	}

	// 举报弹出层
	public void showDelectPop(int position) {
		// The index is stored before the popup opens so the REPORT_REASON result knows which item
		// to report.
		reportPosition = position;
		delectGrowthPop = new DelectGrowthPop(getActivity(),
				new DelectGrowthPop.OnDelectListener() {
					@Override
					public void delete() {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								ReportReason.class);
						intent.putExtra("title", getResources().getString(
								R.string.report));
						intent.putExtra("content", getResources().getString(
								R.string.please_choose_to_report_the_reason));
						startActivityForResult(intent, REPORT_REASON);
					}
				});
		delectGrowthPop.show();
	}




	/**
	 * The server message is shown on success or failure; reportPosition is cleared in every branch
	 * so a later reason result cannot reuse it.
	 */
	protected void deleGrowSuccess(GeneralMsg info) {
		if (info != null) {
			ShowDialog.dismissDialog(getActivity());
			if (info.isSuccess()) {
				if(dynamicItemAll != null){
					StaticClass.showToast2(getActivity(), info.getMsg());
				}else{
					growUpNoData();
				}
			} else {
				StaticClass.showToast2(getActivity(), info.getMsg());
			}
		} else {
			growUpNoData();
		}
		reportPosition = -1;
	}

	//取消同级选项
	protected void setUnselected(List<TagChildList> tagChildListList, int groupPosition) {
		// The groupPosition argument indexes the given child list, and only that entry's selection
		// flag is cleared.
		if (tagChildListList.get(groupPosition) != null) {
			boolean isSelectionPosition = tagChildListList.get(groupPosition).isSelection();
			if (isSelectionPosition) {
				tagChildListList.get(groupPosition).setSelection(false);
			}
		}
	}

	private void resetXListViewState() {
		// Refresh is always re-enabled, but load-more stays off once the end of data is reached.
		refreshbility = true;
		if (!isStopLoad) {
			loadbility = true;
		}
	}

	protected void growUpNoData() {
		// Passes 1 to the adapter's empty view, where network errors pass 0.
		growUpApater.setViewNoDataVisible(1);
		messageFail();
	}

	protected void growUpNetError() {
		if (growUpApater != null) {
			growUpApater.setViewNoDataVisible(0);
		}
		messageFail();
		try{
			StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
							  String url, int action) {
			if (response != null) {
				JsonValidator validator = new JsonValidator();
				Log.d("http response", response);
				boolean isJson = validator.validate(response);

				// Non-JSON or null bodies show the no-data state. Grade-update and login-conflict
				// responses stop here with their own dialogs; these early returns skip
				// resetXListViewState.
				if (isJson) {
					if(ReqUiifQu.isGradeUping(response,getActivity())){
						ShowDialog.dismissDialog(getActivity());
						return;
					}
					if (isConflig(response) == 1) {
						ShowDialog.dismissDialog(getActivity());
						mActivity.showConflictDialog();
						return;
					} else if (isConflig(response) == 2) {
						ShowDialog.dismissDialog(getActivity());
						mActivity.showAccountRemovedDialog();
						return;
					}
					JsonReader reader = new JsonReader(new StringReader(response));
					// GrowParent and FindGrowthList responses are handled the same way, and both
					// end in growTeacherSuccess.
					if (action == GrowParent) {// 老师获取孩子成长内容
						try {
							Gson gson = new Gson();
							dynamic = gson.fromJson(reader, Dynamic.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						}
						isLoading = false;
						tp.setReleaseType(0);
						growTeacherSuccess();

					}else if (action == STUDENT_GROW_REPORT) {
						try {
							GeneralMsg info = new Gson().fromJson(reader,
									GeneralMsg.class);
							deleGrowSuccess(info);

						} catch (JsonIOException e) {
							e.printStackTrace();
						}catch (JsonSyntaxException e){
							e.printStackTrace();
						}
					} else if (action == FindGrowthList) {// 按条件获取成长内容
						try {
							Gson gson = new Gson();
							dynamic = gson.fromJson(reader, Dynamic.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						}
						isLoading = false;
						tp.setReleaseType(0);
						growTeacherSuccess();
					} else if (action == getAdsList) {
						try {
							Gson gson = new Gson();
							final GetAdsList data = gson.fromJson(reader, GetAdsList.class);
							if (data.isSuccess()) {
								if (growUpApater != null) {

									// The first ad becomes a feed item inserted at index 1 of the
									// adapter's list one second later; an empty feed gets no ad.
									final List<DynamicItem> dataItems = growUpApater.getData();
									if (dataItems != null && !dataItems.isEmpty()) {
										final DynamicItem object = new DynamicItem();
										List<GetAdsListItem> result = data.getResult();
										if (result != null && !result.isEmpty()) {
											object.setGetAdsListItem(result.get(0));
											if (dynamicList != null) {
												dynamicList.postDelayed(new Runnable() {
													@Override
													public void run() {
														dataItems.add(1, object);
														growUpApater.notifyDataSetChanged();
													}
												}, 1000);
											}
										}

									}

								}
							}
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

					} else if (action  == getClassIndex) {
						Gson gson = new Gson();
						// The parsed class index goes straight to the info header.
						classIndex = gson.fromJson(reader, ClassIndex.class);
						classInfoHeader.getClassIndexSuccess(classIndex);
					}
				} else {
					growUpNoData();
				}
			} else {
				growUpNoData();
			}
			// Refresh and load-more are re-enabled after every successful response that reaches
			// here.
			resetXListViewState();
		}

		@Override
		public void onError(String error, String url, int action) {
			resetXListViewState();
			ShowDialog.dismissDialog(getActivity());
			onStopLoadXListView();
			// A failed ad request is silent; other failures show the network-error state (0) and a
			// toast.
			if (action != getAdsList) {
				if(growUpApater != null){
					growUpApater.setViewNoDataVisible(0);
				}
				StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
			}
		}
	};

	public void resetPageNum() {
		pageNum = 1;
	}

	private void removeItem(DynamicItem removeItem) {
		// Removes by object equality, so an item missing from the list, or null, changes nothing.
		if(dynamicItemAll!=null){
			dynamicItemAll.remove(removeItem);
		}
	}


	@Override
	public void onClassCircle(boolean isSelected) {
		// Switching between the whole class and only-mine restarts at page 1 and keeps both tag
		// headers' selected state the same.
		pageNum = 1;
		mIsOnlyMine = isSelected;
		classCircleHeader.setSelected(isSelected);
		classCircleView.setSelected(isSelected);
		volleyMessage();
	}

	@Override
	public void onTabSelect(int position) {
		classCircleHeader.seletedState(position);
		classCircleView.seletedState(position);
		// Tab 0 means all tags (tagId 0); tab n maps to the section tag id of result entry n-1, so
		// tab 2 reads entry 1.
		if (position == 0) {
			tagId = 0;
		} else if (tags != null && tags.getResult() != null
				&& tags.getResult().size() > 0
				&& tags.getResult().get(position - 1) != null) {
			tagId = Integer.parseInt(tags.getResult()
					.get(position - 1).getSectionTagId());
		}
		volleyMessage(tagId, 1);
	}

	public class MyListenerAdapter implements NoDataAndErrorPage.ListenerAdapter {

		@Override
		public void listenAdapter() {
			// The retry on the no-data or error page reloads both the class header and the feed.
			volleyGetClassIndex();
			loadingData();
		}

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.send_growth) {
			// Records the tap time so onResume can report how long the send flow took.
			start = System.currentTimeMillis();
			GrowUpSendPopu popu = new GrowUpSendPopu(getActivity(), new GrowUpSendPopu.IListener() {
				@Override
				public void onClicked(View view) {
					switch (view.getId()){
						case R.id.pic_container:
							PublisherLanuchUtils.lanuchPhotoAlbum(getActivity(),
									"sendGrow");
							break;

						case R.id.video_container:
							startActivity(ShortTetVideoActivity.getIntent(getActivity(), 10, true, true, false));
							break;

					}
				}
			});
			popu.show();
		}
	}
}

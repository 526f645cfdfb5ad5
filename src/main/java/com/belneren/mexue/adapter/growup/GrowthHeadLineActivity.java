/*
 * Screen that shows a growth headline: an info header, a row of recommendation tabs and a paged
 * list of growth records with likes. onCreate posts a LOADINFO request, and its reply fills the
 * header and the tabs and then fetches page one of the list for the first tab. Pull-to-refresh,
 * load-more and tab switches all go through volleyMessage. Every request shares requestListener,
 * which tells the replies apart by action id. Liking posts a PRAISE request, and on success the
 * liked flag and praise list of the stored position are updated locally.
 */
package com.belneren.mexue.adapter.growup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.main.bean.SpecialInfoArticelTab;
import com.belneren.mexue.model.growup.Dynamic;
import com.belneren.mexue.model.growup.PraisePeople;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.VersionUtil;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.OnScrollAdapter;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.Map;

import me.maxwin.view.XListView;

public class GrowthHeadLineActivity extends BaseActivity implements
		XListView.IXListViewListener, GrowthRecommendHeader.OnRecommendListener,
		GrowthHeadLineAdapter.OnGrowthHeadLineListener, View.OnClickListener {
	/**
	 * Action ids are passed with each post and handed back to requestListener, which branches on
	 * them.
	 */
	private static final int LOADINFO = 1;
	private static final int LOADLIST = 2;
	private static final int PRAISE = 3;
	private XListView mListView;
	private GrowthHeadLineAdapter mAdapter;
	private GrowthHeadLineHeader infoHeader;
	private GrowthRecommendHeader recommendHeader;
	/**
	 * recommendView is the tab bar from the layout, while recommendHeader is built in code.
	 * onRefresh and onLoadMore read the list type from the tabs of recommendHeader.
	 */
	private GrowthRecommendHeader recommendView;
	/**
	 * One-based page of the list. It is reset to 1 on refresh, raised on load-more, and lowered
	 * again when a load-more request fails.
	 */
	private int pageNum = 1;
	private ImageView growthTop;
	private Dynamic growthList;
	private GrowthHeadLineInfo growthInfo;
	/**
	 * Index into the tab list of recommendHeader. It starts at 0, matching the first tab requested
	 * after LOADINFO.
	 */
	private int currentTab;
	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	/**
	 * Adapter position of the record whose like request is in flight. The PRAISE reply updates
	 * this row, so a second tap before the reply redirects the update to the new row.
	 */
	private int position;
	private int recommendIndex = 1;
	private int recommendMarginTop = 0;

	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, GrowthHeadLineActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growth_headline);
		userInformation = TokUseriChSingle.getUserUtils(this);
		if (userInformation != null
				&& userInformation.getChildList() != null
				&& userInformation.getChildList().size() > 0) {
			// Only the first class is used. With no class it stays null, and the list loads with an
			// empty class id.
			userInfoItem = (UserInfoItem) userInformation.getChildList().get(0);
		}
		// init must run before setListener, which uses growthTop and mListView assigned in init.
		// The loading dialog opened next is dismissed by the request callbacks.
		init();
		setListener();
		ShowDialog.showDialog(this, "正在加载...");
		loadInfo();
	}

	/**
	 * 初始化
	 */
	@SuppressLint("ResourceAsColor")
	private void init() {


		growthTop = (ImageView) findViewById(R.id.growth_top);
		recommendView = (GrowthRecommendHeader) findViewById(R.id.recommend_view);
		recommendView.setOnRecommendListener(this);

		mListView = (XListView) findViewById(R.id.mlistview);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setHeaderBackColor(R.color.rgb2bc2f4);
		mListView.showHeaderBottomLine(false);
		infoHeader = new GrowthHeadLineHeader(this);
		recommendHeader = new GrowthRecommendHeader(this);
		recommendHeader.setOnRecommendListener(this);
		mListView.addHeaderView(infoHeader);
		mAdapter = new GrowthHeadLineAdapter(this);
		mAdapter.setOnGrowthHeadLineListener(this);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * Kept up to date by onScroll and read by select.
	 */
	private int firstVisibleItem = 1;

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		growthTop.setOnClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setOnScrollListener(new OnScrollAdapter() {
			public void onScrollStateChanged(
					android.widget.AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
				// Pause fetcher to ensure smoother scrolling when flinging
				Picasso picasso = Picasso
						.with(GrowthHeadLineActivity.this);
				// Picasso requests tagged with this activity are paused while the list flings and
				// resumed when it is idle or dragged by touch.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					picasso.resumeTag(GrowthHeadLineActivity.this);
				} else {
					picasso.pauseTag(GrowthHeadLineActivity.this);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				GrowthHeadLineActivity.this.firstVisibleItem = firstVisibleItem;
				// The header's top position is converted from pixels to dp. It goes negative once
				// the header scrolls above the top of the list.
				if (recommendHeader != null) {
					recommendMarginTop = ConvertUtils
							.px2dp(GrowthHeadLineActivity.this,
									recommendHeader.getTop());
				}
				// With recommendIndex at 1, scrolling until item 2 is the first visible item shows
				// growthTop. The tab bar view stays hidden in both branches.
				if (recommendMarginTop < 0
						|| firstVisibleItem > recommendIndex) {
					recommendView.setVisibility(View.GONE);
					growthTop.setVisibility(View.VISIBLE);
				} else {
					recommendView.setVisibility(View.GONE);
					growthTop.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.growth_top:
				// Position 1 is also where the list is placed after a first page loads.
				mListView.setSelection(1);
				break;
		}
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		// The tabs are empty until LOADINFO succeeds. In that case the refresh indicator is
		// stopped and no request is made.
		if (recommendHeader.getTabs().size() > currentTab) {
			String type = ((SpecialInfoArticelTab) recommendHeader.getTabs().get(currentTab)).getType();
			mAdapter.setTag(type);
			volleyMessage(type);
		} else {
			mListView.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {
		// Raised before the request is sent. onError rolls it back if the request fails.
		pageNum++;
		if (recommendHeader.getTabs().size() > currentTab) {
			volleyMessage(((SpecialInfoArticelTab) recommendHeader.getTabs().get(currentTab)).getType());
		}
	}

	/**
	 * 网络请求回调
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response,
							  Map<String, String> headers, String url, int actionid) {

			// Every path that reaches the end of this method stops both list indicators and closes
			// the dialog. The failing LOADINFO and LOADLIST branches do this themselves before
			// returning.
			if (null != response) {

				JsonValidator jsonValidator = new JsonValidator();
				// 判断是否是一个合法的json数据
				boolean isJson = jsonValidator.validate(response);
				// A reply that is not valid JSON changes nothing, but still falls through to stop
				// the indicators.
				if (isJson) {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(
							response));
					if (actionid == LOADINFO) {// 加载默认数据
						try {
							growthInfo = gson.fromJson(reader,
									GrowthHeadLineInfo.class);
						} catch (JsonIOException e) {

							e.printStackTrace();
						}
						// The header uses the stored user's photo. The tabs feed both tab views,
						// and the first tab's code selects the first list request. A success with
						// no tabs loads no list.
						if (growthInfo != null && growthInfo.isSuccess()) {
							infoHeader.setData(userInformation.getPhotoUrl(),
									growthInfo.getTitle(),
									growthInfo.getContent());
							if (growthInfo.getTabs() != null
									&& growthInfo.getTabs().size() > 0) {
								recommendHeader.setData(growthInfo.getTabs());
								recommendView.setData(growthInfo.getTabs());
								volleyMessage(((SpecialInfoArticelTab) recommendHeader.getTabs()
										.get(0)).getCode());// 获取成长信息列表
							}
						} else {
							ShowDialog.dismissDialog(GrowthHeadLineActivity.this);
							mListView.stopLoadMore();
							mListView.stopRefresh();
							return;
						}
					} else if (actionid == LOADLIST) {// 获取动态信息列表
						try {
							growthList = gson.fromJson(reader, Dynamic.class);
						} catch (JsonIOException e) {

							e.printStackTrace();
						}
						if (growthList != null && growthList.isSuccess()
								&& growthList.getDynamicItem() != null) {
							// Page 1 replaces the list, and later pages append to it, so page 2
							// with 10 records grows a 10-row list to 20.
							if (pageNum == 1) {
								mAdapter.getData().clear();
							}
							mAdapter.getData().addAll(
									growthList.getDynamicItem());
							mAdapter.notifyDataSetChanged();
							if (pageNum == 1) {
								mListView.setSelection(1);
							}
							// A page of 10 records, the pageSize sent in volleyMessage, may have
							// more behind it. A page of 7 records marks the last page and turns
							// load-more off.
							if (growthList.getDynamicItem().size() >= 10) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}
						} else {
							ToastUtil.showToast(GrowthHeadLineActivity.this,
									"未获取到有效数据");
							mListView.stopLoadMore();
							mListView.stopRefresh();
							ShowDialog.dismissDialog(GrowthHeadLineActivity.this);
							return;
						}
					} else if (actionid == PRAISE) {
						// 点赞/取消点赞
						try {
							growthInfo = gson.fromJson(reader,
									GrowthHeadLineInfo.class);
						} catch (JsonIOException e) {

							e.printStackTrace();
						}
						if (growthInfo != null && growthInfo.isSuccess()) {
						} else {
							return;
						}
						// The like is toggled locally rather than reloaded. Unliking removes the
						// first praise entry whose userId equals the current user's. Liking
						// appends an entry with the user's id and the first child's real name.
						if (mAdapter.getItem(position).isLiked()) {
							mAdapter.getItem(position).setLiked(false);
							for (int i = 0; i < mAdapter
									.getItem(position)
									.getPraisePeoples().size(); i++) {
								String childId = userInfoItem != null ? userInfoItem.getChildId() : "";
								String userId = userInfoItem != null ? userInfoItem.getParentId() : "";
								String childId2 = userInformation.getChildId();
								String userId2 = userInformation.getUserId();
								String responseChildId = ((PraisePeople) mAdapter
										.getItem(position)
										.getPraisePeoples().get(i)).getUserId();

								if (userInformation.getUserId().equals(
										((PraisePeople) mAdapter.getItem(position)
												.getPraisePeoples().get(i)).getUserId())) {
									mAdapter.getItem(position)
											.getPraisePeoples().remove(i);
									break;
								}
							}
						} else {
							mAdapter.getItem(position).setLiked(true);
							PraisePeople people = new PraisePeople();
							people.setUserId(userInformation.getUserId());
							people.setName(userInfoItem != null ? userInfoItem.getRealName() : "");
							mAdapter.getItem(position).getPraisePeoples()
									.add(people);
						}
						mAdapter.notifyDataSetChanged();
					}
				}

			}
			mListView.stopLoadMore();
			mListView.stopRefresh();
			ShowDialog.dismissDialog(GrowthHeadLineActivity.this);
		}

		@Override
		public void onError(String errorMsg, String url, int actionid) {
			ShowDialog.dismissDialog(GrowthHeadLineActivity.this);
			StaticClass.showToast2(GrowthHeadLineActivity.this, "网络连接异常，请稍后重试");
			// A failed load-more steps the page back. From page 3 the count returns to 2, and the
			// next load-more asks for page 3 again. A failed page 1 stays at 1.
			if (actionid == LOADLIST && pageNum > 1) {
				pageNum--;
			}
			mListView.stopLoadMore();
			mListView.stopRefresh();
		}
	};

	@Override
	public void onTabSelect(int position) {
		// Tapping the current tab again does nothing. Otherwise both tab views are synced and the
		// list reloads from page 1.
		if (currentTab != position) {
			currentTab = position;
			recommendView.seletedState(position);
			recommendHeader.seletedState(position);
			ShowDialog.showDialog(GrowthHeadLineActivity.this,
					"正在加载...");
			onRefresh();
		}
	}

	/**
	 * @Description:加载初始化信息
	 */
	protected void loadInfo() {

		RequestMap params = new RequestMapChild(this);
		params.put("m", "findTopRecordInfo");
		params.put("version",VersionUtil.getVersionName(this));
		RequestManager
				.getInstance()
				.post(ConstulInfo.URL_API + "growth", params, requestListener,
						false, 30000, 1, LOADINFO);

	}
	/**
	 * @param type
	 * @Description:加载网络数据
	 */
	protected void volleyMessage(String type) {

		RequestMap params = new RequestMapChild(this);
		params.put("m", "findGrowthList");
		// Only the first child's class is sent, or an empty string when the user has no child.
		params.put("classIds",userInfoItem != null ? userInfoItem.getClassId() : "");
		params.put("type", type);
		params.put("pageNum", pageNum + "");
		params.put("pageSize", "10");
		params.put("version",VersionUtil.getVersionName(this));
		RequestManager
				.getInstance()
				.post(ConstulInfo.URL_API + "growth", params, requestListener,
						false, 30000, 1, LOADLIST);

	}

	// 点赞接口
	protected void praise(String recordId, String option) {

		RequestMap params = new RequestMapChild(this);
		params.put("m", "like");
		params.put("recordId", recordId);
		params.put("action", option);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
				params, requestListener, false, 30000, 1, PRAISE);
	}

	@Override
	public void onPraise(int position) {
		// Stored before posting so the PRAISE reply knows which row to update. The action is
		// "unlike" for a liked record and "like" otherwise.
		this.position = position;
		if (mAdapter.getItem(position) != null) {
			String recordId = mAdapter.getItem(position).getRecordId();
			praise(recordId, mAdapter.getItem(position).isLiked() ? "unlike"
					: "like");
		}
	}

	@Override
	public void select(int position) {
		// firstVisibleItem minus the header count is the adapter position of the top row. With 2
		// headers and firstVisibleItem 5 that is 3, so select(3) realigns list row 5 to the top.
		// Any other position is ignored.
		if (firstVisibleItem - mListView.getHeaderViewsCount() == position) {
			mListView.setSelection(firstVisibleItem + 0);
		}
	}
}

/*
 * Shows a filterable, paged list of courses: three dropdown menus pick a sort, a category and a
 * query filter, and an XListView shows the results with pull-to-refresh and load-more. Startup
 * fetches the filter options first, and only when that succeeds is the first page of courses
 * requested. Both requests share one listener that tells them apart by action id. The page number,
 * the selected filter ids and the isRefresh/isLoad flags are shared by the menus, the list
 * callbacks and the listener. A tapped course opens a native detail screen or a web page,
 * depending on its channel, course type and media type.
 */
package com.belneren.mexue.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.course.MyCourseAdapter;
import com.belneren.mexue.mine.activity.CourseDetailAudioActivity;
import com.belneren.mexue.mine.activity.CourseDetailImageContentActivity;
import com.belneren.mexue.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.bean.MyCourseItem;
import com.belneren.mexue.bean.CourseList;
import com.belneren.mexue.bean.CourseQuery;
import com.belneren.mexue.bean.CourseQueryItem;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.dropdownmenu.DropdownMenu;
import com.belneren.sdk.view.dropdownmenu.ListDropdownAdapter;
import com.belneren.sdk.view.dropdownmenu.MenuManager;
import com.belneren.sdk.view.dropdownmenu.OnDropdownItemClickListener;

import java.io.StringReader;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 课程列表
 *
 */
public class CourseListActivity extends BaseActivity {

	/**
	 * Number of items asked for per page. A page that comes back with fewer items than this is
	 * taken as the last one.
	 */
	private static final int PAGE_SIZE = 10;

	private DropdownMenu menu1;

	private DropdownMenu menu2;

	private DropdownMenu menu3;

	private List<CourseQueryItem> courseSortList;

	private List<CourseQueryItem> courseOneTypeList;

	private List<CourseQueryItem> courseQueryList;

	private XListView mCourseList;

	private LinearLayout ll_menus;

	private FrameLayout fl_view;

	private MyCourseAdapter myCourseAdapter;

	private List<MyCourseItem> mCourseListItems;

	/**
	 * Both flags are cleared when a request is sent and set back to true after every response or
	 * error, so overlapping refresh and load-more requests are kept out.
	 */
	private boolean isRefresh = true;

	private boolean isLoad = true;

	/**
	 * Action ids come from the enum ordinals, so the shared listener can tell which request a
	 * response belongs to.
	 */
	private int getCourseQuery = ConstulInfo.ActionNet.getCourseQuery
			.ordinal();

	private int getCourse = ConstulInfo.ActionNet.getCourse.ordinal();

	private TextView textView1;

	private View noNetworkInclude;

	/**
	 * Page numbers start at 1. They are reset to 1 on any filter change or refresh, and stepped
	 * back after a failed load-more.
	 */
	private int pageNum = 1;

	private CourseList mCourseModel;

	private String mCourseSortId;

	private String mCourseOneTypeId;

	private String mCourseOneTypeName;

	private String mCourseQueryId;

	// 空页面View
	private View mEmptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_course_list);

		initView();

		volleyGetCourseQuery();

	}

	private void initView() {
		TextView title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("课程列表");
		title_name.setVisibility(View.VISIBLE);

		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		menu1 = (DropdownMenu) findViewById(R.id.dm_dropdown);
		menu2 = (DropdownMenu) findViewById(R.id.dm_dropdown2);
		menu3 = (DropdownMenu) findViewById(R.id.dm_dropdown3);

		menu1.getListView().setDividerHeight(0);
		menu1.setOnItemClickListener(new OnDropdownItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Changing a filter restarts from page 1, so getListSuccess replaces the list
				// instead of appending to it.
				pageNum = 1;

				// The position indexes the list given to this menu's adapter in setMenusAdapter,
				// so the menus can only be used after the query response has arrived.
				mCourseSortId = courseSortList.get(position).getTagId();

				showSomallDialog();
				volleyGetCourse();

			}

		});

		menu2.getListView().setDividerHeight(0);
		menu2.setOnItemClickListener(new OnDropdownItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pageNum = 1;
				CourseQueryItem courseQueryItem = courseOneTypeList
						.get(position);
				mCourseOneTypeId = courseQueryItem.getTagId();
				mCourseOneTypeName = courseQueryItem.getTagName();

				showSomallDialog();
				volleyGetCourse();
			}
		});

		menu3.getListView().setDividerHeight(0);
		menu3.setOnItemClickListener(new OnDropdownItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 第二项禁用分类菜单并清空已选分类
				if (position == 1) {
					menu2.setMyEnabled(false);
					menu2.setTitle("分类");
					mCourseOneTypeId = null;
					mCourseOneTypeName = null;
				} else {
					menu2.setMyEnabled(true);
				}

				pageNum = 1;
				mCourseQueryId = courseQueryList.get(position).getTagId();

				showSomallDialog();
				volleyGetCourse();

			}

		});

		MenuManager.group(menu1, menu2, menu3);

		textView1 = (TextView) findViewById(R.id.textView1);

		noNetworkInclude = findViewById(R.id.include_no_network);

		ll_menus = (LinearLayout) findViewById(R.id.ll_menus);

		fl_view = (FrameLayout) findViewById(R.id.fl_view);

		Button btnRlReload = (Button) noNetworkInclude
				.findViewById(R.id.btn_reload);
		btnRlReload.setOnClickListener(this);

		mEmptyView = findViewById(R.id.emptyview);
		mEmptyView.setVisibility(View.GONE);
		TextView contentView = (TextView) mEmptyView
				.findViewById(R.id.no_course_content);
		contentView.setText("没有搜到跟多内容");

		mCourseList = (XListView) findViewById(R.id.course_list);
		mCourseList.setPullLoadEnable(false);
		mCourseList.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh starts only when neither a refresh nor a load-more is already in
				// flight. Load-more checks only its own flag.
				if (isRefresh && isLoad) {
					pageNum = 1;
					volleyGetCourse();
					isRefresh = false;
				}
			}

			@Override
			public void onLoadMore() {
				if (isLoad) {
					pageNum++;
					volleyGetCourse();
					isLoad = false;
				}
			}
		});

		mCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows shift the positions the list reports, so they are subtracted before
				// indexing mCourseListItems.
				position = position
						- mCourseList.getHeaderViewsCount(); // 减去headerView个数

				final MyCourseItem bean = mCourseListItems.get(position);
				// Only items with channel 2 and course type 1 open a native detail screen, chosen
				// by media type. All other items open their dispatch URL in a web view.
				if (bean.getChannel() == 2) {
					if (bean.getCourseType() == 1) {
						Intent intent = new Intent();

						// 媒体类型 1:视频 2:音频 3:图文
						if (bean.getMediaType() == 1) {
							intent.setClass(CourseListActivity.this,
									CourseDetailVideoActivity.class);
						} else if (bean.getMediaType() == 2) {
							intent.setClass(CourseListActivity.this,
									CourseDetailAudioActivity.class);
						} else if (bean.getMediaType() == 3) {
							intent.setClass(CourseListActivity.this,
									CourseDetailImageContentActivity.class);
						}
						intent.putExtra("codeId", bean.getCodeId());
						startActivity(intent);
					} else {
						WebViewLauncher.of(CourseListActivity.this)
								.setUrl(bean.getDispatchUrl())
								.startCommonActivity();
					}
				} else {
					WebViewLauncher.of(CourseListActivity.this)
							.setUrl(bean.getDispatchUrl()).startCommonActivity();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// title_return falls through to default, so any clicked view other than the reload button
		// closes the screen.
		switch (v.getId()) {
		case R.id.btn_reload:
			volleyGetCourseQuery();
			break;
		case R.id.title_return:
		default:
			finish();
			break;
		}
	}

	/**
	 * 获取课程列表Query
	 */
	private void volleyGetCourseQuery() {
		// The loading dialog stays up across the follow-up course request and is dismissed only
		// when that request answers or fails.
		showSomallDialog();

		RequestMap params = new RequestMapChild(this);
		params.put("m", "getCourseQuery");

		RequestManager
				.getInstance()
				.get(UrlUtil.URL + UrlUtil.cmsPostPrex, params, requestListener,
						false, 30000, 0, getCourseQuery);
	}

	/**
	 * volley获取课程列表
	 */
	private void volleyGetCourse() {
		// The filter values are null until a menu item is chosen, and they are passed as they are.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getCourse");
		params.put("userType", "parent");
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		params.put("courseSortId", mCourseSortId);
		params.put("courseOneTypeId", mCourseOneTypeId);
		params.put("courseOneTypeName", mCourseOneTypeName);
		params.put("courseQueryId", mCourseQueryId);

		RequestManager
				.getInstance()
				.get(UrlUtil.URL + UrlUtil.cmsPostPrex, params, requestListener,
						false, 30000, 0, getCourse);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {

			System.out.println(response);
			Gson gson = new Gson();

			JsonReader reader = new JsonReader(new StringReader(response));
			try {
				// A successful query response fills the menus and then chains straight into the
				// first course request. A failed one shows the no-network view.
				if (actionId == getCourseQuery) {
					CourseQuery mCourseQuery = gson.fromJson(reader,
							CourseQuery.class);
					if (mCourseQuery.isSuccess()) {
						setMenusAdapter(mCourseQuery);// 请求初始化筛选头部数据源
						volleyGetCourse();
					} else {
						dismissSmallDialog();
						showNoNetworkView();
					}

				} else if (actionId == getCourse) {
					// Both list indicators are stopped before parsing, so they end even if parsing
					// fails.
					dismissSmallDialog();
					onStopLoadXListView();
					mCourseModel = gson.fromJson(reader,
							CourseList.class);
					if (mCourseModel.isSuccess()) {

						// 显示筛选菜单和列表
						if (ll_menus != null) {
							ll_menus.setVisibility(View.VISIBLE);
							fl_view.setVisibility(View.VISIBLE);
							noNetworkInclude.setVisibility(View.GONE);
						}

						getListSuccess();

					} else {
						// Stepping back the page means the next load-more asks for the same page
						// again. The no-network view replaces the screen only if no list has been
						// shown yet.
						if (pageNum > 1) {
							pageNum--;
						}
						if (myCourseAdapter == null) {
							showNoNetworkView();
						}
					}
				}

			}

			catch (JsonIOException e) {
				e.printStackTrace();
				dismissSmallDialog();
				showNoNetworkView();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				dismissSmallDialog();
				showNoNetworkView();
			}
			// The flags are reset after every outcome, including failures, so the list can always
			// be refreshed or loaded again.
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onError(String error, String url, int id) {

			onStopLoadXListView();
			dismissSmallDialog();
			// Only course requests move the page back, since query requests do not use pageNum.
			if (id == getCourse && pageNum > 1) {
				pageNum--;
			}
			if (myCourseAdapter == null) {
				showNoNetworkView();
			}
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onRequest() {
		}

	};

	/**
	 * 显示无网络界面
	 */
	private void showNoNetworkView() {
		// Hides the menus and the list area and shows the include, whose reload button repeats the
		// query request.
		if (ll_menus != null) {
			ll_menus.setVisibility(View.GONE);
			fl_view.setVisibility(View.GONE);
			noNetworkInclude.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置菜单Adapter
	 */
	protected void setMenusAdapter(CourseQuery mCourseQuery) {

		// 设置Menu1
		courseSortList = mCourseQuery.getCourseSort();

		menu1.setAdapter(new ListDropdownAdapter(getApplicationContext(),
				courseSortList, R.layout.dropdown_light_item_1line));

		// 设置Menu2
		courseOneTypeList = mCourseQuery.getCourseOneType();

		menu2.setAdapter(new ListDropdownAdapter(getApplicationContext(),
				courseOneTypeList, R.layout.dropdown_light_item_1line));
		// 设置Menu3
		courseQueryList = mCourseQuery.getCourseQuery();

		menu3.setAdapter(new ListDropdownAdapter(getApplicationContext(),
				courseQueryList, R.layout.dropdown_light_item_1line));

	}

	/**
	 * Turns a successful course response into the header text and list contents. Page 1 replaces
	 * the adapter, later pages append to the existing list.
	 */
	private void getListSuccess() {

		if (mCourseModel != null) {
			String title = mCourseModel.getCourseCountTitle();

			if (!TextUtils.isEmpty(title)) {
				textView1.setVisibility(View.VISIBLE);
				String counttitle = mCourseModel.getOneTypeName();
				// This finds the category name inside the title so it can be coloured blue. For
				// example, with the title "12 Math courses" and the name "Math", start is 3 and
				// end is 7, so characters 3 to 6 are coloured. If the name is null or absent, the
				// title is shown plain.
				int start = counttitle == null ? -1 : title.indexOf(counttitle);
				if (start != -1) {
					int end = start + counttitle.length();

					SpannableString spannableString = new SpannableString(title);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							Color.BLUE);
					spannableString.setSpan(colorSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView1.setText(spannableString);
				} else {
					textView1.setText(title);
				}
			} else {
				textView1.setVisibility(View.GONE);
			}

			List<MyCourseItem> tempCourseList = null;
			if (pageNum == 1) {
				tempCourseList = mCourseModel.getCourseList();

				// The list held here is the model's own page-1 list, and later pages are added
				// into it with addAll.
				mCourseListItems = tempCourseList;

				myCourseAdapter = new MyCourseAdapter(this, mCourseListItems,
						R.layout.item_my_course);
				mCourseList.setAdapter(myCourseAdapter);

				if (mCourseListItems.size() >= PAGE_SIZE) {
					mCourseList.setPullLoadEnable(true);
				}

			} else {
				tempCourseList = mCourseModel.getCourseList();

				mCourseListItems.addAll(tempCourseList);

				myCourseAdapter.notifyDataSetChanged();
			}

			// A full page enables load-more, and a short page disables it. For example, 10 items
			// keeps it on, while 7 turns it off.
			if (tempCourseList.size() >= PAGE_SIZE) {
				mCourseList.setPullLoadEnable(true);
			} else {
				mCourseList.setPullLoadEnable(false);
			}

			// An empty result shows the empty view on page 1 and a toast on later pages.
			if (mCourseListItems.size() == 0) {
				mCourseList.setPullLoadEnable(false);
				if (pageNum == 1) {
					mCourseList.setEmptyView(mEmptyView);
				} else {
					StaticClass.showToast2(CourseListActivity.this,
							getString(R.string.xlist_load_no_data));
				}
			}
		}
	}

	/**
	 * Ends both the refresh and the load-more indicator whichever one was active, and stamps the
	 * current local time as the last refresh time.
	 */
	private void onStopLoadXListView() {
		mCourseList.stopRefresh();
		mCourseList.stopLoadMore();
		mCourseList.setRefreshTime(new Date().toLocaleString());
	}

}

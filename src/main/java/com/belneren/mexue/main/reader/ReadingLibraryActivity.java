/*
 * Shows a library of reading articles grouped by label and returns the article the user picks to
 * the caller. Each resume clears the labels and articles and posts a label request (action 1). Its
 * success fills the tab bar from the name list, picks labelID and posts an article request (action
 * 2), whose success replaces the list contents. A tab tap or a tap in the popup grid sets labelID
 * from bean at the tapped position and fetches that label's articles. Picking an article finishes
 * the activity with RESULT_OK and puts the item in the result under READINGLIBRARY.
 */
package com.belneren.mexue.main.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.ReadingLibrary;
import com.belneren.mexue.languagesumming.bean.ResultBean;
import com.belneren.sdk.model.LibrarycontentBean;
import com.belneren.sdk.view.tablayout.TabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @Package com.belneren.mexue.main.reader
 * @Description: 书库界面
 */
public class ReadingLibraryActivity extends BaseActivity {

	public static final int READINGLIBRARYINTENT = 1;
	/**
	 * Key of the extra that holds the picked article in the result intent, stored as a
	 * Serializable.
	 */
	public static final String READINGLIBRARY = "ReadingLibrary";

	private TextView back_btn;
	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	//顶端的大TabLayout
	private TabLayout library_commonTabLayout;
	//带下拉类别的ImageView
	private ImageView library_img;
	//底部GridView的类别内容的popupWindow
	private PopupWindow popupWindow;
	private GridView library_grid;
	private ImageView library_top;
	private View library_yinying;
	private XListView library_listview;
	private ReadingLibraryAdapter adapter;
	private LibraryGridAdapter libraryGridAdapter;

	/**
	 * Label names in server order. The tab bar and each popup grid adapter read this list, so
	 * index i in either one matches bean.getResult().get(i).
	 */
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> gridlist;
	//读书库  ListView的内容
	private ArrayList<ResultBean> libraryAdapteList = new ArrayList<ResultBean>();
	/**
	 * Id of the label whose articles are shown. It is kept across resumes, so returning to this
	 * screen reloads the same label.
	 */
	private String labelID;
	/**
	 * Parsed label response, kept so tab and grid taps can map a position back to a label id. It
	 * is null until the first label response arrives.
	 */
	private LibrarycontentBean bean;

	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, ReadingLibraryActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readinglibrary);
		//判断是否已经登录，读取
		userInformation = TokUseriChSingle.getUserUtils(this);
		// Takes the first child only when the user info holds at least one child; otherwise
		// userInfoItem stays null.
		if (userInformation != null && userInformation.getChildList() != null && userInformation.getChildList().size() > 0) {
			userInfoItem = (UserInfoItem) userInformation.getChildList().get(0);
		}

		// Views must be bound before initData, because the adapter is attached to the
		// library_listview found in initView.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first stops the label names from being appended a second time when the label
		// response arrives. onResume runs after onCreate, so adapter already exists here.
		name.clear();
		libraryAdapteList.clear();
		adapter.notifyDataSetChanged();
		loadDetail();
	}

	/** 加载数据并绑定 */
	private void initData() {
		adapter = new ReadingLibraryAdapter(libraryAdapteList, this);
		library_listview.setAdapter(adapter);
	}
	/*
	 * 控件绑定
	 */
	private void initView() {
		back_btn = (TextView) findViewById(R.id.back_btn);
		library_listview = (XListView) findViewById(R.id.library_listview);
		library_commonTabLayout = (TabLayout) findViewById(R.id.library_commonTabLayout);
		// 带下拉栏目的的
		library_img = (ImageView) findViewById(R.id.library_img);
		// Both pull gestures are off, so data comes only from the requests made on resume and on a
		// label change.
		library_listview.setPullLoadEnable(false);
		library_listview.setPullRefreshEnable(false);

		back_btn.setOnClickListener(this);
		library_img.setOnClickListener(this);


		library_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// The position indexes bean's result list because the tabs were built from name in
				// the same order. bean must already hold a successful label response.
				labelID = ((LibrarycontentBean.ResultBean2) bean.getResult().get(position)).getId();
				loadDetail2();
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		library_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The click position is reduced by one before it indexes libraryAdapteList, so the
				// row at position 1 maps to the first article.
				intent.putExtra(READINGLIBRARY, (Serializable) libraryAdapteList.get(position - 1));
				setResult(RESULT_OK, intent);
				finish();

			}
		});
	}

	/*
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.back_btn:
				finish();
				break;
			case R.id.library_img://带下拉选择框
				// A new popup and grid adapter are built on every tap, and each one reads the
				// current name list.
				View popupview = getLayoutInflater().inflate(R.layout.library_propu, null);
				popupWindow = new PopupWindow(popupview);
				popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(back_btn);
				popupGrid(popupview);
				break;
			// library_top and library_yinying get this listener only in popupGrid, so these cases
			// run while popupWindow is set.
			case R.id.library_top:
				popupWindow.dismiss();
				break;
			case R.id.library_yinying:
				popupWindow.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * 绑定popupGrid的控价事件
	 */
	private void popupGrid(View popupview) {
		library_grid = (GridView) popupview.findViewById(R.id.library_grid);
		library_top = (ImageView) popupview.findViewById(R.id.library_top);
		library_yinying = popupview.findViewById(R.id.library_yinying);
		libraryGridAdapter = new LibraryGridAdapter(name, this);
		library_grid.setAdapter(libraryGridAdapter);
		library_top.setOnClickListener(this);
		library_yinying.setOnClickListener(this);

		library_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Moves the tab bar to the grid choice before loading that label's articles. The
				// popup closes after the request is sent.
				library_commonTabLayout.seletedState(position);
				labelID = ((LibrarycontentBean.ResultBean2) bean.getResult().get(position)).getId();
				loadDetail2();
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 获取ReadListContent
	 */
	protected void loadDetail() {
		// Both requests go to the same lead/read endpoint and differ only in the m parameter. The
		// last post argument is the action id that onSuccess switches on: 1 for labels.
		UserInformation user = UserInformation.getInstance();
		RequestMap params = new RequestMap();
		params.put("m", "label");
		params.put("userId", user.getUserId());
		params.put("token", user.getToken());
		RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read", params, requestListener, false, 30000, 1, 1);
	}

	/**
	 * 获取ReadListContent
	 */
	protected void loadDetail2() {
		UserInformation user = UserInformation.getInstance();
		RequestMap params = new RequestMap();
		params.put("m", "article");
		params.put("userId", user.getUserId());
		params.put("token", user.getToken());
		// The article request uses action id 2 and asks for the articles of labelID.
		params.put("label", labelID);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read", params, requestListener, false, 30000, 1, 2);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {// 新增数据监听

		@Override
		public void onSuccess(String response, Map<String, String> responseHeaders, String url, int actionId) {
			JsonValidator v = new JsonValidator();
			// A response that fails validation is dropped without a message.
			if (v.validate(response)) {
				Gson gson = new Gson();
				switch (actionId) {
					case 1://加载分类
						try {
							bean = gson.fromJson(response, LibrarycontentBean.class);
							if (bean != null) {
								if (bean.isSuccess()) {
									for (int i = 0; i < bean.getResult().size(); i++) {
										name.add(((LibrarycontentBean.ResultBean2) bean.getResult().get(i)).getName());
									}
									library_commonTabLayout.setData(name);
									// Only the first label load picks a default label. Later
									// resumes keep the earlier labelID and fetch its articles
									// again.
									if (TextUtils.isEmpty(labelID)) {
										labelID = ((LibrarycontentBean.ResultBean2) bean.getResult().get(0)).getId();
									}
									// This runs on every successful label load, so each resume
									// also refreshes the article list for labelID.
									loadDetail2();
								} else {
									StaticClass.showToast2(ReadingLibraryActivity.this, bean.getMsg().toString());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2://加载内容
						try {
							ReadingLibrary Library = gson.fromJson(response, ReadingLibrary.class);
							if (Library != null) {
								if (Library.isSuccess()) {
									// The list is replaced, not appended to, so switching labels
									// shows only the new label's articles.
									libraryAdapteList.clear();
									libraryAdapteList.addAll(Library.getResult());
									adapter.notifyDataSetChanged();//ListView的适配器刷新
								} else {
									StaticClass.showToast2(ReadingLibraryActivity.this, Library.getMsg());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String error, String url, int actionId) {
			// Both action ids are handled the same way: any loading dialog is closed and a
			// network-error toast is shown, and the list is left unchanged.
			messageFail();
		}
	};

	@SuppressWarnings("deprecation")
	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(ReadingLibraryActivity.this, "网络连接异常，请稍后重试");
	}

}

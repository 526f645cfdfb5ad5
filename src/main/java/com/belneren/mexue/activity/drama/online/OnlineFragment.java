/*
 * Shows the paged online-learning list for one activity, with a radio group that picks the sort
 * type sent to the server. Sort changes, pull-to-refresh and each resume reset to page 1 and clear
 * the adapter, while load-more advances the page. All of them call loadTopicDetail, whose shared
 * listener replaces or appends rows depending on pageNum. A tapped row opens its jumpUrl in a web
 * view, and the app's version name, read once in onCreateView, is sent with every request.
 */
package com.belneren.mexue.activity.drama.online;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class OnlineFragment extends BaseFragment {
	private XListView listview;
	private OnlineAdapter adapter;
	private RadioGroup radio;
	/**
	 * Sort type sent with each request; 4 matches the first radio button, so the initial load and
	 * that choice agree.
	 */
	private int type = 4;

	private int pageNum = 1;
	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	private String activityid;
	/**
	 * Stays null if the package lookup fails.
	 */
	private String version;
	public OnlineFragment(){
	}
	public OnlineFragment(String activityId){
		this.activityid = activityId;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_online, null);
		listview = (XListView)view.findViewById(R.id.online_listview);
		radio = (RadioGroup)view.findViewById(R.id.online_radiogroup);
		//获取版本号
		try {
			PackageManager packageManager = getActivity().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		adapter = new OnlineAdapter(getActivity());
		listview.setAdapter(adapter);
		//按类别选择
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice sets type, resets to page 1 and clears rows before reloading, so
				// rows from different sorts never mix; an id not listed leaves the state
				// unchanged.
				switch (group.getCheckedRadioButtonId()) {
				//人气最高
				case R.id.radio1:
					type =4;
					pageNum = 1;
					adapter.clear();
					loadTopicDetail(activityid);
					break;
				//点赞最多
				case R.id.radio2:
					type = 1;
					pageNum = 1;
					adapter.clear();
					loadTopicDetail(activityid);
					break;
				//最新发布
				case R.id.radio3:
					type = 2;
					pageNum = 1;
					adapter.clear();
					loadTopicDetail(activityid);
					break;
				default:
				}
			}
		});
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				pageNum = 1;
				adapter.clear();
				loadTopicDetail(activityid);
				onLoad();
			}
			
			@Override
			public void onLoadMore() {
				// For example, after page 1 is shown, load-more requests page 2, whose rows are
				// appended.
				pageNum++;
				loadTopicDetail(activityid);
				onLoad();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> reatadpter, View view,
					int posation, long position) {
				// The list counts a header row before the adapter's rows, so tap position 1 maps
				// to adapter item 0.
				WebViewLauncher.of(getActivity()).setUrl(adapter.getItem(posation - 1).getJumpUrl()).startCommonActivity();
			}
		});
		
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Returning from the web view resumes this fragment, so the list is reloaded from page 1
		// each time.
		pageNum = 1;
		adapter.clear();
		loadTopicDetail(activityid);
	}
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();

		Date curDate = new Date(System.currentTimeMillis());

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");

		String time = formatter.format(curDate);

		listview.setRefreshTime(time);
	}

	//获取在线学习的数据
	protected void loadTopicDetail(String activityId) {
		userInformation = new UserInformation(getActivity());
		RequestMap params = new RequestMapChild(getActivity());
		// The current sort type and page go with every call; pageSize stays 10, so page 3 covers
		// items 21 to 30.
		params.put("activityId", activityId);
		params.put("m", "getDramasByType");
		params.put("pageNum", pageNum + "");
		params.put("pageSize", "10");/*每页显示的数量*/
		params.put("protocolVersion", "1.6");
		params.put("schoolId", userInformation.getSchoolId());
		params.put("termId", userInformation.getTermId());
		params.put("token", userInformation.getToken());
		params.put("type", type+"");
		params.put("userId", userInformation.getUserId());
		params.put("userType", "parent");
		params.put("version", version);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "drama", params, requestListener, false, 30 * 1000, 1, 1);
	}

	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(getActivity(), "网络连接异常，请稍后重试");
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String json, Map<String, String> headers,
				String url, int taskId) {
			JsonValidator jsonValidator = new JsonValidator();
			// Invalid JSON is ignored without a toast and leaves the current rows in place.
			if (!jsonValidator.validate(json))
				return;
			Gson gson = new Gson();
			switch (taskId) {
			case 1:
				OnlineBean infoList = gson.fromJson(json,OnlineBean.class);
				if (infoList.isSuccess()) {
					// On page 1 the reply replaces whatever rows are present, including any added
					// by an overlapping earlier reply.
					if (pageNum == 1)
						adapter.clear();
					List<OnlineBean.Rows> mList = infoList.getRows();
					adapter.addAll(mList);
				}else{
					// An unsuccessful reply shows the same network-error toast as a transport
					// failure.
					messageFail();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int taskId) {
			messageFail();
		}
	};
}

/*
 * Lists the offline-activity receipts for a class, ten rows per page, under a header that shows
 * the server's notice. Every load posts the current page number to the receipt endpoint. The
 * shared listener parses the reply, updates the header, and replaces rows on page 1 or appends
 * them otherwise. Pull-to-refresh, load-more and each resume all go through loadTopicDetail, with
 * pageNum as the state that ties a request to how its reply is applied.
 */
package com.belneren.mexue.activity.drama.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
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
import java.util.Map;

import me.maxwin.view.XListView;

public class OffFragment extends BaseFragment{
	private XListView listview;//Listview
	private TraditionTextview traditionTextview;//Header
	private TraditionalAdapter adapter;
	private int pageNum = 1;//页码
	private UserInformation userInformation;//用户信息
	private UserInfoItem userInfoItem;//用户班级信息
	private String activityid;//话题Id
	public OffFragment (){
	}
	/**
	 * The id given here is sent to the server as classId.
	 */
	public OffFragment (String activityId){
		this.activityid = activityId;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_off, null);
		listview = (XListView)view.findViewById(R.id.traditional_listview);
		
		//设置Header的样式/数据
		traditionTextview = new TraditionTextview(getActivity());
		listview.addHeaderView(traditionTextview);
		
		//设置Listview
		listview.setVerticalScrollBarEnabled(true);
		adapter = new TraditionalAdapter(getActivity());
		listview.setAdapter(adapter);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the reply replace the list rather than extend it.
				pageNum = 1;
				adapter.clear();
				loadTopicDetail(activityid);
				onLoad();
			}
			
			@Override
			public void onLoadMore() {
				// Load-more asks for the next page; for example, after pages 1 and 2 are shown,
				// pageNum becomes 3 and that reply is appended.
				pageNum++;
				loadTopicDetail(activityid);
				// The refresh and load-more indicators are stopped right after the request is
				// sent, without waiting for the reply.
				onLoad();
			}
		});
		
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Every return to this fragment reloads from page 1.
		pageNum = 1;
		adapter.clear();
		loadTopicDetail(activityid);
	}
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();

		// java.sql.Date is a java.util.Date, so the formatter accepts it; the label reads year,
		// month and day, then hour:minute:second.
		Date curDate = new Date(System.currentTimeMillis());

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");

		String time = formatter.format(curDate);

		listview.setRefreshTime(time);
	}
	//加载数据
	protected void loadTopicDetail(String activityId) {
		userInformation = new UserInformation(getActivity());
		RequestMap params = new RequestMapChild(getActivity());
		params.put("classId", activityId);
		params.put("m", "getReceiptList");
		params.put("pageNum", pageNum + "");
		params.put("pageSize", "10");
		params.put("schoolId", userInformation.getSchoolId());
		params.put("type", "4");
		params.put("userId", userInformation.getUserId());
		RequestManager.getInstance().post(ConstulInfo.URL_API + "drama/receipt", params, requestListener, false, 30 * 1000, 1, 1);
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
			// Text that fails validation is dropped silently, leaving the list as it was and
			// showing no toast.
			if (!jsonValidator.validate(json))
				return;
			Gson gson = new Gson();
			switch (taskId) {
			case 1:
				TraditionalBean infoList = gson.fromJson(json,TraditionalBean.class);
				if (infoList.isSuccess()) {
					traditionTextview.setData(infoList.getNotice());
					// Clearing again on page 1 discards rows left from an earlier reply, so the
					// first page starts from an empty list.
					if (pageNum == 1)
						adapter.clear();
					adapter.addAll(infoList.getResult());
				}else{
					// A reply whose success flag is false is reported like a network failure.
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

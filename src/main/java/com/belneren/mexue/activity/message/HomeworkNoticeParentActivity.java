/*
 * Shows a parent the homework notices for the class of the first child on the account, loaded ten
 * at a time from the server's homework endpoint into a pull-to-refresh list. onCreate reads the
 * class id, shows a loading dialog and calls volleyHomeWorkParent. The shared requestListener
 * parses the reply into homeWork and routes it to homeWorkSuccess, homeWorkFail or noNetwork.
 * homeWorkSuccess first has chagagr move document-type attachments of each item to its download
 * list, then merges the page into homeWorkItemAll, which the adapter displays. Both back paths
 * return to MainActivity with the "aty" extra set to "login".
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.HomeworkNoticeParentAdapter;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.messsage.HomeWork;
import com.belneren.mexue.model.messsage.HomeWorkItem;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.util.EventStatUtils;
import com.belneren.mexue.util.LoadingDialogUtils;
import com.belneren.mexue.util.NoNetworkViewUtils;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ServerConfig;
import com.belneren.mexue.util.TitleBarUtils;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 通知作业页面
 */
public class HomeworkNoticeParentActivity extends BaseActivity implements
		View.OnClickListener {

	private String mHomeWork;
	XListView homework_list;
	private TextView no_homeWork;
	private HomeworkNoticeParentAdapter mAdapter;
	/**
	 * Page number sent to the server. homeWorkSuccess treats 1 as a fresh load that replaces
	 * homeWorkItemAll, and any other value as a further page appended to it.
	 */
	int pageNum = 1;
	private String classId = "";
	private TextView title_name;
	private TextView back;
	/**
	 * Items accumulated across pages. The adapter is built on this same list, and
	 * mAdapter.setAdapter is called again after each change.
	 */
	private List<HomeWorkItem> homeWorkItemAll = new ArrayList<HomeWorkItem>();
	private RequestManager rmInstance;
	/**
	 * Task id passed with the post and checked in onSuccess, so only replies tagged with it are
	 * handled there.
	 */
	static final int HomeWorkParent = ConstulInfo.ActionNet.HomeWorkParent.ordinal();
	private LoadControler mLoadControler = null;
	// 判断是否可以刷新
	boolean isRefresh = true;
	private TsApplication app;
	private String mNoMoreData;
	boolean isLoad = true;
	/**
	 * Last parsed server reply; it is set in onSuccess just before homeWorkSuccess reads it.
	 */
	HomeWork homeWork;
	View noNetworkInclude;
	private Button reloadBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homeworknotice_parent);
		
		rmInstance = RequestManager.getInstance();
		mHomeWork = getString(R.string.message_homework);
		TitleBarUtils.setTitle(this, mHomeWork);
		EventStatUtils.onEvent(this, "type", "check", "作业");
		initView();
		app = TsApplication.getAppInstance();
		// Precondition: the stored child list has at least one entry. Only the first child's class
		// is queried.
		classId = ((UserInfoItem) TokUseriChSingle.getUserUtils(this).getChildList().get(0)).getClassId();
		LoadingDialogUtils.showLoadingDialog(this,
				"HomeworkNoticeParentActivity");
		volleyHomeWorkParent();

		// Load-more stays off until homeWorkSuccess sees a page of at least ten items.
		homework_list.setPullLoadEnable(false);
		homework_list.setXListViewListener(new HomeWorkListViewListener(this));
	}

	/*
	 * init views
	 */
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_txt);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(mHomeWork);
		back = (TextView) findViewById(R.id.title_left_txt);
		back.setVisibility(View.VISIBLE);
		homework_list = (XListView) findViewById(R.id.homework_list);
		homework_list.setVisibility(View.VISIBLE);
		no_homeWork = (TextView) findViewById(R.id.no_homeWork);
		no_homeWork.setVisibility(View.GONE);
		back.setOnClickListener(this);
		mAdapter = new HomeworkNoticeParentAdapter(this, homeWorkItemAll);
		homework_list.setAdapter(mAdapter);
		mNoMoreData = getString(R.string.noMoreData);
		noNetworkInclude = findViewById(R.id.include_nonetwork_loding_id);
		reloadBtn = (Button)noNetworkInclude.findViewById(R.id.reload_btn);
		reloadBtn.setOnClickListener(new NoNetworkRetryListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.setCurrentActivity("HomeworkNoticeParentActivity");
		UMengUtils.onPageStart("chat.homework");
		UMengUtils.onActivityResume(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.title_left_txt:
			
			intent.setClass(HomeworkNoticeParentActivity.this,MainActivity.class);
			intent.putExtra("aty", "login");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}

	// 停止LoadXListView
			final void onStopLoadXListView() {
				// Ends both the refresh and the load-more animation, whichever was running, and
				// stamps the header with the current local time.
				homework_list.stopRefresh();
				homework_list.stopLoadMore();
				homework_list.setRefreshTime(new Date().toLocaleString());
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean result = false;
				// The back key mirrors the title-bar back button and returns true to consume the
				// event, so the default back handling does not also run.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Intent intent = new Intent();
					intent.setClass(HomeworkNoticeParentActivity.this,
							MainActivity.class);
					intent.putExtra("aty", "login");
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_out);
					result = true;
				} else {
					result = super.onKeyDown(keyCode, event);
				}
				return result;
			}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.homework");
		UMengUtils.onActivityPause(this);
	}

	
	/*
	 * 家长 作业
	 */
	final void volleyHomeWorkParent() {
		RequestMap map = new RequestMapChild(this);
		map.put("m", "getStudentHomework");
		// The page size of 10 matches the threshold homeWorkSuccess uses to enable load-more.
		map.put("pageNum", new StringBuilder(String.valueOf(pageNum)).toString());
		map.put("pageSize", "10");
		map.put("classId", classId);
		
		String BASE_URL = ServerConfig.BASE_URL + "homework";
		// The returned controller is kept so that onBackPressed and onDestroy can cancel the
		// request.
		mLoadControler = rmInstance.post(BASE_URL, map, requestListener, false,30000,1, HomeWorkParent);
	}
	
	final void noNetwork() {
		onStopLoadXListView();
		// Picks the no-network display variant by whether any homework is already loaded.
		if (homeWorkItemAll != null && homeWorkItemAll.size() > 0) {
			NoNetworkViewUtils.show(this, homework_list ,noNetworkInclude);
		} else {
			NoNetworkViewUtils.show(homework_list ,noNetworkInclude);
		}
	}
	
	
	final void homeWorkSuccess() {
		LoadingDialogUtils.dismissLoadingDialog();
		NoNetworkViewUtils.hide(homework_list ,noNetworkInclude);
		onStopLoadXListView();
		if (homeWork != null) {
			List<HomeWorkItem> temItems = homeWork.getHomeworkItemList();
			// An empty first page means there is no homework at all, so the list is replaced by
			// the empty message. An empty later page keeps the list and only shows a toast further
			// down.
			if (pageNum == 1 && temItems.size() == 0) {
				no_homeWork.setVisibility(View.VISIBLE);
				homework_list.setVisibility(View.GONE);
			} else {
				no_homeWork.setVisibility(View.GONE);
				homework_list.setVisibility(View.VISIBLE);
				// Attachments are split before the items enter homeWorkItemAll, so the adapter
				// only ever sees the split lists.
				chagagr(temItems);
				if (pageNum == 1) {
					homeWorkItemAll.clear();
					homeWorkItemAll.addAll(temItems);
				} else {
					homeWorkItemAll.addAll(temItems);
				}
				mAdapter.setAdapter(homeWorkItemAll);

				if (pageNum != 1) {
					
					// After a later page is appended, the list scrolls to the first new row. For
					// example, 10 old items plus 10 new ones give 20 - 10 = position 10.
					homework_list.setSelection(homeWorkItemAll.size()- temItems.size());
				}

				// A full page of ten suggests that more may follow. A shorter page leaves
				// load-more as it was, because nothing here switches it back off.
				if (temItems.size() >= 10) {
					homework_list.setPullLoadEnable(true);
				}

				if (temItems.size() == 0) {
					ToastUtils.show(this, mNoMoreData);
				}

			}

		}
	}

	/**
	 * Used when the server answers with success false. It shows a generic toast, and onSuccess
	 * then also toasts the server's own message.
	 */
	final void homeWorkFail() {
		LoadingDialogUtils.dismissLoadingDialog();
		onStopLoadXListView();
		
		ToastUtils.show(this, "网络连接异常，请稍后重试");
	}
	
	/**
	 * Moves each attachment whose type passes isFile from the item's files list to its fileDown
	 * list and leaves the rest in place. Because an element is removed during indexed iteration, j
	 * and fileSize both step back so the element shifted into slot j is checked next. With types
	 * [pdf, jpg], pdf is moved at j=0, j returns to 0, and jpg is then checked at the new index 0.
	 */
	private void chagagr(List<HomeWorkItem> temItems){
		if(temItems!=null){
			int temItemSize = temItems.size();
			for (int i = 0; i < temItemSize; i++) {
				HomeWorkItem temItem = temItems.get(i);
				List<FileModel> files = temItem.getFiles();
				List<FileModel> fileDown = temItem.getFileDown();
				int fileSize = files.size();
				for (int j = 0; j < fileSize; j++) {
					FileModel fileModel = files.get(j);
					String fileType = fileModel.getFileType();
					if (isFile(fileType)) {
						files.remove(fileModel);
						fileDown.add(fileModel);
						fileSize--;
						j--;
					}
				}
			}
		}
	}

	/**
	 * Matches by substring, so "docx" already passes through "doc" and "image/jpeg" matches none
	 * of the checks. Null or empty types return false.
	 */
	private boolean isFile(String fileType) {

		if (!TextUtils.isEmpty(fileType)
				&& (fileType.contains("doc") || fileType.contains("docx")
						|| fileType.contains("xls") || fileType.contains("xlsx")
						|| fileType.contains("ppt") || fileType.contains("pptx")
						|| fileType.contains("pdf") || fileType.contains("txt"))) {

			return true;
		} else {
			return false;
		}
	}
	
	
	
	
	/**
	 * interface:volley requestListener
	 */
	private RequestListener requestListener = new RequestListener(){

		// The reply must be JSON with a boolean success field. A body that fails this check falls
		// into the catch and is shown as a network failure.
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int taskId) {
			LoadingDialogUtils.dismissLoadingDialog();
			if (taskId == HomeWorkParent) {
				JSONObject root;
				try {
					root = new JSONObject(response);
					boolean result = root.getBoolean("success");
					if (result) {
						// The response is parsed a second time, with fastjson, into the HomeWork
						// model that homeWorkSuccess reads.
						homeWork = JSON.parseObject(response, HomeWork.class);
						homeWorkSuccess();
					} else {
						String msg = root.getString("message");
						homeWorkFail();
						ToastUtils.show(HomeworkNoticeParentActivity.this, msg);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					noNetwork();
				}
			}
		}

		@Override
		public void onError(String message, String url, int code) {
			LoadingDialogUtils.dismissLoadingDialog();
			noNetwork();
			
		}
		
	};


@Override
public void onBackPressed() {
	super.onBackPressed();
	// Cancels any in-flight request. onDestroy does the same, which also covers the back-key path
	// that onKeyDown consumes.
	if (mLoadControler != null) {
		mLoadControler.cancel();
	}
}

@Override
protected void onDestroy() {
	// Dismisses the loading dialog and cancels any pending request before teardown.
	LoadingDialogUtils.dismissLoadingDialog();
	if (mLoadControler != null) {
		mLoadControler.cancel();
	}
	super.onDestroy();
}


}

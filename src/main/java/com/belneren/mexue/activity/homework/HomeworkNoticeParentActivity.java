/*
 * Shows a parent the paged homework list for their child's class, fetched from the server ten
 * items per page. onCreate and the XListView listener set pageNum and call volleyHomeWorkParent.
 * The shared requestListener parses each reply into homeWork, and homeWorkSuccess merges it into
 * homeWorkItemAll, the list behind the adapter. isRefresh and isLoad block a second pull until a
 * reply or an error resets them, and requestSent tells callers whether the throttled request was
 * posted so they can restore pageNum. Results from the submit and check screens flip the committed
 * flag on the matching item in place, without a refetch.
 */
package com.belneren.mexue.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.welcome.WelCome;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.HomeworkNoticeParentAdapter;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.messsage.HomeWork;
import com.belneren.mexue.model.messsage.HomeWorkItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.publisher.activity.PublishHomeworkActivity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.GuidanceUtils;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class HomeworkNoticeParentActivity extends BaseActivity implements View.OnClickListener {
	private String mHomeWork;
	private XListView homework_list;
	private TextView back;
	private TextView title_name;
	private TextView no_homeWork;
	private TsApplication app;
	private String classId = "";
	private HomeWork homeWork;
	/**
	 * Accumulated rows shared with the adapter: a reply for page 1 replaces the contents, and
	 * replies for later pages are appended.
	 */
	private List<HomeWorkItem> homeWorkItemAll = new ArrayList<HomeWorkItem>();
	private HomeworkNoticeParentAdapter mAdapter;
	/**
	 * 1-based page index sent with each request. Refresh resets it to 1, load-more increments it,
	 * and failed or throttled load-mores step it back.
	 */
	private int pageNum = 1;
	/**
	 * Passed as the action id with each post and compared in requestListener, so only replies
	 * tagged with it are parsed as homework pages.
	 */
	private static final int HomeWorkParent = ConstulInfo.ActionNet.HomeWorkParent.ordinal();
	private GuidanceUtils mGuidanceUtils;
	private static final String GUIDANCE_KEY = "HomeworkNoticeParentActivity";

	private RequestManager rmInstance;

	private String mNoMoreData;

	private View noNetworkInclude;

	private Button reloadBtn;

	private LoadControler mLoadControler = null;
	/**
	 * Gates for the pull gestures. Each is cleared when a request of that kind is posted and set
	 * back to true in onSuccess and onError, so overlapping pulls are ignored.
	 */
	private boolean isRefresh = true;
	private boolean isLoad = true;
	/**
	 * Written by volleyHomeWorkParent; false when Utils.isFastClick reported a too-quick call and
	 * nothing was posted.
	 */
	private boolean requestSent = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleNoLogin finishes this screen and opens WelCome; the statements after it in
		// onCreate still execute.
		if (!SharedPreUtil.getInstance().getAutomatic()) {
			handleNoLogin();
		}
        setContentView(R.layout.activity_homework_notice_parent);
        rmInstance = RequestManager.getInstance();
        mHomeWork = getString(R.string.check_homework);
        MixpanelUtil.MixpanelCheck(this, mHomeWork);
        UmengStatistics.UmengParam(this, "type", "check", "作业");
        initView();
        app = TsApplication.getAppInstance();
        UserInformation user = TokUseriChSingle.getUserUtils(this);
        // Only the first child's class is queried, so the child list must hold at least one entry
        // or get(0) throws.
        classId = user.getChildList().get(0).getClassId();

        volleyHomeWorkParent();

        // Load-more stays off until some reply returns a full page of ten items (see
        // homeWorkSuccess).
        homework_list.setPullLoadEnable(false);
		homework_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if(isRefresh) {
					// The old page is kept so a throttled refresh can restore it. For example, on
					// page 3 a suppressed refresh puts pageNum back to 3 instead of leaving it at
					// 1.
					int previousPage = pageNum;
					pageNum = 1;
					volleyHomeWorkParent();
					if (requestSent) {
						isRefresh = false;
					} else {
						pageNum = previousPage;
						onStopLoadXListView();
					}
				}
			}

			@Override
			public void onLoadMore() {
				if(isLoad) {
					// pageNum is advanced before the call because volleyHomeWorkParent reads it.
					// If nothing was sent, pageNum steps back and the footer is closed.
					pageNum++;
					volleyHomeWorkParent();
					if (requestSent) {
						isLoad = false;
					} else {
						pageNum--;
						onStopLoadXListView();
					}
				}
			}
		});
        mGuidanceUtils = new GuidanceUtils(this, R.layout.dialog_guidance, GUIDANCE_KEY);
	}

    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(mHomeWork);
        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        homework_list = (XListView) findViewById(R.id.homework_notice_p_list);
        homework_list.setVisibility(View.VISIBLE);
        no_homeWork = (TextView) findViewById(R.id.historical_homework_parent_no_homework);
        no_homeWork.setVisibility(View.GONE);
        back.setOnClickListener(this);
        mAdapter = new HomeworkNoticeParentAdapter(this, homeWorkItemAll);
		homework_list.setAdapter(mAdapter);

		mNoMoreData = getString(R.string.xlist_load_no_data);

		noNetworkInclude = findViewById(R.id.include_no_network);

		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);

		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with whatever pageNum currently holds.
				volleyHomeWorkParent();
			}
		});
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request held from the most recent post, if one was made.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
        ShowDialog.dismissDialog();
        // Reports a usage statistic by broadcast, carrying module and entry codes and end as a
        // string.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "core");
        intent.putExtra("entryCode", "assignment");
        intent.putExtra("number",end+"");
        sendBroadcast(intent);
		super.onDestroy();
		
	}

    @Override
    protected void onResume() {
        super.onResume();
        app.setCurrentActivity(GUIDANCE_KEY);
        UMengUtils.onPageStart("chat.homework");
		UMengUtils.onActivityResume(this);
    }

    @Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_return:
			intent.setClass(this, MainActivity.class);
			intent.putExtra("aty", "login");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}

	private void onStopLoadXListView() {
		// Closes both the refresh header and the load-more footer and stamps the refresh time. It
		// is called from each reply path and when a request was throttled.
		homework_list.stopRefresh();
		homework_list.stopLoadMore();
		homework_list.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the title return button: it opens MainActivity with aty=login,
		// finishes with a slide animation and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.putExtra("aty", "login");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
        UMengUtils.onPageEnd("chat.homework");
		UMengUtils.onActivityPause(this);
	}

    /**
	 * volley请求作业首页
	 */
	private void volleyHomeWorkParent() {
		// When isFastClick reports a fast repeat, no dialog is shown and nothing is posted.
		// Callers then rely on requestSent to undo their pageNum change.
		requestSent = !Utils.isFastClick();
		if(requestSent) {
			ShowDialog.showDialog(this, GUIDANCE_KEY);
			RequestMap params = new RequestMapChild(this);
			params.put("m", "getStudentHomework");
			params.put("pageNum", pageNum+"");
			params.put("pageSize", "10");
			params.put("classId", classId);
			// Posts the current page with pageSize 10 and a 30000 ms timeout, tagged with
			// HomeWorkParent. The returned controller is kept for onBackPressed.
			mLoadControler = rmInstance.post(ConstulInfo.URL_API+"homework", params, requestListener, false,
					30000, 1, HomeWorkParent);


		}
	}
	private void noNetwork() {
		// With rows already shown, the no-network view that keeps the data is used; otherwise the
		// empty-state variant is shown.
		if(homeWorkItemAll!= null && homeWorkItemAll.size()>0) {
			NoNetwork.noNetworkHaveData(this, homework_list, noNetworkInclude);
		}else{
			NoNetwork.noNetworkNoData(homework_list, noNetworkInclude);
		}
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url,int actionId) {
			// Any reply means the server was reached, so the no-network view is hidden first.
			NoNetwork.haveNetwork(homework_list, noNetworkInclude);
			boolean isJson = true;
			JsonValidator jsonValidator = new JsonValidator();
			isJson = jsonValidator.validate(response);
			if (isJson) {
				// When isGradeUping returns true, loading ends and both gates unlock without
				// parsing the reply.
				if(ReqUiifQu.isGradeUping(response, HomeworkNoticeParentActivity.this)){
					ShowDialog.dismissDialog();
					onStopLoadXListView();
					isRefresh = true;
					isLoad = true;
					return;
				}
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				int nero = actionId;
				if(nero == HomeWorkParent) {
                    // A parse failure leaves homeWork null, so homeWorkSuccess only closes the
                    // loading UI and changes no rows.
                    if (response != null) {
                        homeWork = null;
                        try {
                            homeWork = gson.fromJson(reader, HomeWork.class);
                        } catch (JsonIOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        homeWorkSuccess();
                    } else {
                        homeWorkFail();
                    }
                }
			}else{
				homeWorkFail();
			}
			// Both gestures unlock after any reply.
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onError(String errorMsg, String url,int actionId) {
			if(actionId == HomeWorkParent){
				ShowDialog.dismissDialog();
				onStopLoadXListView();
				// Only a pending load-more is rolled back: isLoad is false then and pageNum
				// exceeds 1. For example, a failed load from page 2 to 3 returns pageNum to 2. A
				// refresh leaves pageNum at 1.
				if (!isLoad && pageNum > 1) {
					pageNum--;
				}
				noNetwork();
			}
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onRequest() {

		}
	};


	private void homeWorkSuccess(){
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		if (homeWork != null) {
            List<HomeWorkItem> homeWorkItem = homeWork.getHomeworkItemList();
			// An empty first page swaps the list for the no-homework text.
			if (pageNum == 1 && homeWorkItem.size() == 0) {
				no_homeWork.setVisibility(View.VISIBLE);
				homework_list.setVisibility(View.GONE);
			} else {
				no_homeWork.setVisibility(View.GONE);
				homework_list.setVisibility(View.VISIBLE);

                mGuidanceUtils.showGuidance();
                // Document attachments are moved into the download list before the rows are
                // merged.
                chagagr(homeWorkItem);
				if (pageNum == 1) {
					homeWorkItemAll.clear();
					homeWorkItemAll.addAll(homeWorkItem);
				} else {
					homeWorkItemAll.addAll(homeWorkItem);
				}
				mAdapter.setAdapter(homeWorkItemAll);
                if (pageNum != 1) {
                    // Scrolls to the first appended row. For example, with 20 rows and 10 new
                    // ones, the total is 30 and the selection is 30 - 10 = 20.
                    homework_list.setSelection(homeWorkItemAll.size()-homeWorkItem.size());
                } else {
                    homework_list.setSelection(0);
                }
                // A full page of ten suggests more may follow. Nothing here turns load-more off
                // again.
                if (homeWorkItem.size() >= 10) {
                    homework_list.setPullLoadEnable(true);
                }
				// A later page with zero items only shows the no-more-data toast.
				if(homeWorkItem.size() == 0){
					StaticClass.showToast2(HomeworkNoticeParentActivity.this, mNoMoreData);
				}
			}
		}
	}
	private void homeWorkFail() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	/**
	 * Moves, in place, each FileModel whose type isFile accepts from getFiles to getFileDown.
	 * After a removal, num and i are decremented so the element shifted into the removed slot is
	 * checked next. For example, with files [pdf, jpg], the pdf at index 0 is moved, num becomes
	 * 1, i returns to 0, and the jpg is tested and kept.
	 */
	private void chagagr(List<HomeWorkItem> homeWorks){
		if(homeWorks != null){
			int count = homeWorks.size();
			for(int x=0;x<count;x++) {
				HomeWorkItem homeWorkItem = homeWorks.get(x);
				List<FileModel> files = homeWorkItem.getFiles();
				List<FileModel> fileDown = homeWorkItem.getFileDown();
				int num = files.size();
				for(int i=0;i<num;i++) {
					FileModel fileModel  = files.get(i);
					if(isFile(fileModel.getFileType())){
						files.remove(fileModel);
						fileDown.add(fileModel);
						num--;
						i--;
					}
				}
			}
		}
	}
	private boolean isFile(String type) {

		// Substring matching means any type containing one of these markers counts, so "docx" is
		// already matched by "doc".
		return !TextUtils.isEmpty(type) && (type.contains("doc") || type.contains("docx") ||
				type.contains("xls") || type.contains("xlsx") || type.contains("ppt") ||
				type.contains("pptx") || type.contains("pdf") || type.contains("txt"));
	}
	private void handleNoLogin() {
        finish();
        Intent intent = new Intent();
        intent.setClass(this, WelCome.class);
        startActivity(intent);
    }
	//交作业请求码
	private static final int REQUEST_CODE_SEND_HOMEWORK = 0;
	//检查作业请求码
	private static final int REQUEST_CODE_CHECK_HOMEWORK = 1;

	private String submitHomeworkId;
	/**
	 * 进入交作业页面
	 * @param homeworkId 作业id
	 */
	public void startSubmitHomeworkActivity(String homeworkId) {
		// Remembered so onActivityResult can mark this row as submitted.
		submitHomeworkId = homeworkId;
		UMengUtils.onEvent(this, "homework_click_submit_33");
		Intent intent = new Intent();
		intent.putExtra("homeworkId", homeworkId);
		intent.setClass(this, PublishHomeworkActivity.class);
		//交作业类型：作业（家长）
		intent.putExtra("publisher_type", 32770);
		startActivityForResult(intent, REQUEST_CODE_SEND_HOMEWORK);
	}

	/**
	 * 进入检查作业页面
	 * @param homeworkId 作业id
	 */
	public void startCheckHomeworkActivity(String homeworkId) {
		UMengUtils.onEvent(this, "homework_click_preview_33");
		Intent intent = new Intent();
		intent.putExtra("homeworkId", homeworkId);
		intent.setClass(this, CheckHomeworkActivity.class);
		startActivityForResult(intent, REQUEST_CODE_CHECK_HOMEWORK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String id = null;
			switch (requestCode) {
				case REQUEST_CODE_SEND_HOMEWORK:
					// With no remembered id, the whole list reloads from page 1.
					if (TextUtils.isEmpty(submitHomeworkId)) {
						pageNum = 1;
						volleyHomeWorkParent();
						break;
					}
					// Otherwise the matching row is marked submitted locally and redrawn, and the
					// remembered id is cleared so a later result cannot reuse it.
					HomeWorkItem currentHomework = getHomeworkById(submitHomeworkId);
					if (currentHomework != null
							&& mAdapter != null) {
						currentHomework.setIfCommitedHomework(true);
						mAdapter.notifyDataSetChanged();
					}
					submitHomeworkId = null;
					break;
				case REQUEST_CODE_CHECK_HOMEWORK:
					// The check screen returns the homeworkId it handled, and that row is set back
					// to not submitted.
					if (data != null) {
						id = data.getStringExtra("homeworkId");
						if (id != null
								&& (currentHomework = getHomeworkById(id)) != null
								&& mAdapter != null){
							currentHomework.setIfCommitedHomework(false);
							mAdapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					;
			}
		}
	}

	/**
	 * 根据id从作业列表中获取作业对象
	 * @param id
	 * @return 找到返回对应的作业对象，没找到返回null
	 */
	private HomeWorkItem getHomeworkById(String id) {
		if (homeWorkItemAll == null
				|| homeWorkItemAll.size() == 0){
			return null;
		}
		HomeWorkItem homeWorkItem = null;
		// Scans the whole list without stopping early, so the last row with a matching id wins.
		// Each row's getId must be non-null or equals throws.
		for (HomeWorkItem item : homeWorkItemAll){
			if (item.getId().equals(id)){
				homeWorkItem = item;
			}
		}
		return homeWorkItem;
	}
}

/*
 * Shows the term-end exam list for the first child of the signed-in user. onCreate runs initView,
 * then shows a loading dialog, then posts the request, so the views exist before any callback can
 * touch them. requestListener hands a parsed ExamTermInfo to getSuccess, which fills the list or
 * shows the no-data image. Every failure path goes to getFail or hides the list the same way.
 * Tapping a row opens RandGrideActivity with that exam's id and name, and pressing back cancels
 * the request held in mLoadControler.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.setting.ExamAdapter;
import com.belneren.mexue.model.settiing.ExamInfo;
import com.belneren.mexue.model.settiing.ExamTermInfo;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.push.PushActionProcess;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;

import java.util.List;
import java.util.Map;

/**
 * 期末考试
 */
public class TermEndingExamActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;

	private ExamTermInfo general;
	private LoadControler mLoadControler = null;
	private UserInformation user;
	private TextView title_name;

	/**
	 * The action id is taken from the enum ordinal; it tags the post and is checked in both
	 * callbacks so only this request's responses are handled.
	 */
	private static final int ExamListTerm = ConstulInfo.ActionNet.ExamListTerm.ordinal();

	private RequestManager rmInstance;

	private ListView mList;
	private ImageView mNodata;
	private View mLine;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_term_ending);
		initView();
		// The dialog stays up until one of the result paths dismisses it: the push branch,
		// getSuccess, getFail, or the catch block.
		ShowDialog.showDialog(TermEndingExamActivity.this,"TermEndingExamActivity");
		volleyExamInfo();
	}

	private void initView() {
		rmInstance = RequestManager.getInstance();

		user = UserInformation.getInstance();

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.contact_student_rander);

		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		mList = (ListView) findViewById(R.id.term_list);
		mNodata = (ImageView) findViewById(R.id.exams_no_data);

		mLine = findViewById(R.id.term_line_top);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	private void volleyExamInfo() {
		String childId = "";
		// If the child list is null or empty, get(0) throws and is caught here, so an empty
		// childId is sent.
		try {
			childId = user.getChildList().get(0).getChildId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		String mIsSub = ConstulTokenUserid.getSubUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getMyExam");
		params.put("childId", childId);
		params.put("subUserId", mIsSub);
		// The returned controller is kept so onBackPressed can cancel this request.
		mLoadControler = rmInstance.post(
						ConstulInfo.URL_API + "exam",
						params, requestListener, false, 30000, 1, ExamListTerm);

	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String json, Map<String, String> headers,
				String url, int actionId) {
			Gson gson = new Gson();
			if (actionId == ExamListTerm) {
				try {
					// When processPushAction reports the response as handled, only the dialog is
					// closed and the list is left untouched.
					if (PushActionProcess.processPushAction(TermEndingExamActivity.this, json)){
						ShowDialog.dismissDialog();
					}else {
						if (json != null) {
							general = gson.fromJson(json,
									ExamTermInfo.class);
							getSuccess();
						} else {
							getFail();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowDialog.dismissDialog();
					mNodata.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == ExamListTerm) {
				getFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};

	private void getSuccess() {
		ShowDialog.dismissDialog();
		if (general != null) {
			final List<ExamInfo> rows = general.getRows();
			// An empty rows list is shown as "no data" with no toast, unlike a null parse result,
			// which goes to getFail.
			if (rows.size() == 0) {
				mNodata.setVisibility(View.VISIBLE);
				mList.setVisibility(View.GONE);
				mLine.setVisibility(View.GONE);
			} else {
				// A new adapter is built for each response, and the click listener below captures
				// this instance to look up the tapped row.
				final ExamAdapter mExamAda = new ExamAdapter(this, rows);
				mList.setAdapter(mExamAda);
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ExamInfo examInfo = (ExamInfo) mExamAda
								.getItem(position);

						String whichExamId = examInfo.getId();//考试ID
						String whichExamName = examInfo.getName();//考试Name

						Intent intent = new Intent(
								TermEndingExamActivity.this,
								RandGrideActivity.class);
						intent.putExtra("whichExamId", whichExamId);
						intent.putExtra("whichExamName", whichExamName);
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right,
								R.anim.out_to_left);
					}
				});

				// INVISIBLE keeps the divider's space in the layout, while the empty and failure
				// paths use GONE to remove it.
				mLine.setVisibility(View.INVISIBLE);
			}
		} else {
			getFail();
		}
	}

	private void getFail() {
		// Shared by the null-json, null-parse and request-error paths. It always shows the
		// network-error toast and swaps the list for the no-data image.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(TermEndingExamActivity.this, "网络连接异常，请稍后重试");
		mNodata.setVisibility(View.VISIBLE);
		mList.setVisibility(View.GONE);
		mLine.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request from the last post, if one was made.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
}

/*
 * Lets the user pick classes from a list and returns the chosen names and ids to the caller. The
 * list comes from the class list cached on the application when the "type" extra is "homework".
 * Otherwise it comes from a POST request to the homework endpoint, which Gson parses into a list
 * of SelectClassModer. Each model holds a "true"/"false" string flag. The adapter receives the
 * same list object, so selectAllClass and selectClass change the same flags the rows show.
 * classList and mAdapter are set by whichever load path runs, and confirming needs mAdapter to
 * exist.
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.message.SelectClassAdapter;
import com.belneren.mexue.model.messsage.SelectClassModer;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;

import java.util.List;
import java.util.Map;

public class SelectClassActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Tags this screen's request; the listener compares incoming actions against it, so callbacks
	 * for any other action are ignored.
	 */
	private static final int SelectClass = ConstulInfo.ActionNet.SelectClass.ordinal();
	private TextView title_name;
	private TextView back;
	private LinearLayout right;
	private ImageView title_right_image;
	private TextView title_right_tv;
	private ListView mListView;
	private CheckBox ch_all_class;
	private RelativeLayout select_all_class;
	private TextView tv_all_class;
	/**
	 * Drives the header checkbox: set by selectAllClass's toggle or recomputed by selectClass from
	 * the per-class flags.
	 */
	private boolean isSelectAllClass = false;
	/**
	 * Shared by the network callback, both selection methods and the adapter; null until loaded or
	 * after a failed parse.
	 */
	private List<SelectClassModer> classList;
	private SelectClassAdapter mAdapter;
	/**
	 * Handle of the pending request, cancelled from onBackPressed; stays null when the cached list
	 * is used.
	 */
	private LoadControler mLoadControler = null;
	private RequestManager rmInstance;
	private TsApplication app;
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener()
	{
		@Override
		public void onSuccess(String result, Map<String, String> responseHeaders, String requestUrl, int action) {
				Gson gson = new Gson();
				if (action == SelectClass) {
					if (result != null) {
						try {
							// Reads the body as a JSON array of class models; malformed JSON is
							// caught and leaves a null list, which getClassSuccess then reports as
							// a failure.
							classList = gson.fromJson(result,
									new TypeToken<List<SelectClassModer>>() {
									}.getType());
						} catch (JsonSyntaxException e) {
							classList = null;
						}
						getClassSuccess();
					} else {
						// A null body is handled the same as a network error.
						getClassFail();
					}
				}

			}

		@Override
		public void onError(String erroInfo, String requestUrl, int action) {
			if (action == SelectClass) {
				getClassFail();
			}
		}

		@Override
		public void onRequest() {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_class);
		app = (TsApplication) getApplication();
		rmInstance = RequestManager.getInstance();

		initView();
		// The caller must supply this extra, since equals is called on it directly; any value
		// other than "homework" loads from the network.
		String from = getIntent().getStringExtra("type");
		if (from.equals("homework")) {
			classList =  app.getClassList();
			if (classList != null) {
				// The cached list may carry flags from earlier use, so every class is reset to
				// unchecked before it is shown.
				allClassSetFalse();
				mAdapter = new SelectClassAdapter(SelectClassActivity.this, classList, 1);
				mListView.setAdapter(mAdapter);
			}
		} else {
		
			// The loading dialog is dismissed later by getClassSuccess or getClassFail.
			ShowDialog.showDialog(this,"SelectClassActivity");
			volleySelectClass();
		}
	
		
	}
	
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("选择班级");
		title_name.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		right = (LinearLayout) findViewById(R.id.title_right_layout);
		right.setVisibility(View.VISIBLE);
		title_right_image = (ImageView) findViewById(R.id.title_right_image);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_right_image.setImageResource(R.drawable.send_image);
		title_right_tv.setText(" 确定");
		title_right_tv.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
		mListView = (ListView) findViewById(R.id.select_class_list);
		// The "select all" row reuses the item layout and is inflated with no parent.
		View headView = LayoutInflater.from(SelectClassActivity.this).inflate(R.layout.select_class_item, null);
		select_all_class = (RelativeLayout) headView.findViewById(R.id.select_all_class);
		tv_all_class = (TextView) headView.findViewById(R.id.select_name);
		ch_all_class = (CheckBox) headView.findViewById(R.id.select_check);
		// The header checkbox ignores taps so the row's click listener can toggle it through
		// selectAllClass.
		ch_all_class.setClickable(false);
		tv_all_class.setText("全选班级");
		// The header is added here, before any setAdapter call, which older ListView versions
		// require.
		mListView.addHeaderView(headView);
		back.setOnClickListener(this);
		right.setOnClickListener(this);
		select_all_class.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.title_right_layout:
			// The class list may not have loaded yet
			if (mAdapter == null) {
				StaticClass.showToast2(this, "请选择班级");
				break;
			}
			String select_class = mAdapter.getSelectClass();
			String select_classId = mAdapter.getSelectClassId();
			// An empty id string means nothing is chosen: a prompt toast appears and the screen
			// stays open.
			if (select_classId.equals("")) {
				StaticClass.showToast2(this, "请选择班级");
			} else {
				// Returns "class_name" and "select_classId" with RESULT_OK.
				Intent intent = new Intent();
				intent.putExtra("class_name", select_class);
				intent.putExtra("select_classId", select_classId);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case R.id.select_all_class:
			selectAllClass();
			break;
		}
	}

	/**
	 * Flips isSelectAllClass, updates the header checkbox and text color, writes the matching flag
	 * to every class and refreshes the rows; does nothing while classList is null.
	 */
	private void selectAllClass() {
		if (classList != null) {
			if (isSelectAllClass == false) {
				isSelectAllClass = true;
				ch_all_class.setChecked(true);
				tv_all_class.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
				for (int i = 0; i < classList.size(); i++) {
					classList.get(i).setBool_satte("true");
					mAdapter.notifyDataSetChanged();
				}
			} else {
				isSelectAllClass = false;
				ch_all_class.setChecked(false);
				tv_all_class.setTextColor(getResources().getColor(R.color.title_right_tv_color));
				for (int i = 0; i < classList.size(); i++) {
					classList.get(i).setBool_satte("false");
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Scans the flags until the first one that is not "true". For example, flags true, true, false
	 * give false at the third and stop, while all true gives true. An empty list leaves the
	 * previous value. classList must be non-null.
	 */
	public void selectClass() {
		for (int i = 0; i < classList.size(); i++) {
			if (classList.get(i).getBool_satte().equals("true")) {
				isSelectAllClass = true;
			} else {
				isSelectAllClass = false;
				break;
			}
		}
		if (isSelectAllClass == true) {
			ch_all_class.setChecked(true);
			tv_all_class.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
		} else {
			ch_all_class.setChecked(false);
			tv_all_class.setTextColor(getResources().getColor(R.color.title_right_tv_color));
		}
	}

	/**
	 * The null branch returns without touching anything; otherwise every flag becomes "false"
	 * without refreshing the adapter.
	 */
	private void allClassSetFalse() {
		if (classList != null) {
			for (int i = 0; i < classList.size(); i++) {
				classList.get(i).setBool_satte("false");
			}
		} else {
			return;
		}
	}
		// 获取班级
		private void volleySelectClass() {

			// Token and user id go with the request, and "m" selects the getMyClasses operation on
			// the homework endpoint.
			String tokensp = ConstulTokenUserid.getToken(this);
			String userIdsp = ConstulTokenUserid.getUserId(this);
	
			RequestMap params = new RequestMap();
			params.put("token", tokensp);
			params.put("userId", userIdsp);
			params.put("m", "getMyClasses");
		
			// Tagged with SelectClass so requestListener routes the response here.
			mLoadControler =  rmInstance.post(ConstulInfo.URL_API+"homework",params, requestListener, false, 30000, 1, SelectClass);
		}

		/**
		 * A null list after parsing falls through to getClassFail; otherwise flags are cleared and
		 * a new adapter replaces any earlier one.
		 */
		private void getClassSuccess() {
			ShowDialog.dismissDialog();
			if (classList != null) {
				allClassSetFalse();
				mAdapter = new SelectClassAdapter(SelectClassActivity.this, classList, 1);
				mListView.setAdapter(mAdapter);
			} else {
				getClassFail();
			}

		}

		/**
		 * Closes the dialog and shows a network-error toast; if nothing had loaded, mAdapter stays
		 * null and confirming only shows the prompt.
		 */
		private void getClassFail() {
			ShowDialog.dismissDialog();
			StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		}
		/**
		 * Cancels any pending class request when the user leaves with the back key.
		 */
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			if(mLoadControler != null){
				mLoadControler.cancel();
			}
		}
}

/*
 * Shows a list of items fetched from the server and returns the one the user taps to the caller as
 * an activity result. On each resume, the shared list is emptied and loadDetail posts an
 * activityList request. The listener appends the parsed results to that same list, which the
 * adapter wraps, and refreshes the view. Tapping a row puts the chosen item under the CHOICE extra
 * with RESULT_OK and finishes; the back button finishes without setting a result.
 */
package com.belneren.mexue.main.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.belneren.sdk.model.ChoiceBean;
import com.belneren.sdk.model.ChoiceResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import me.maxwin.view.XListView;

public class ChoiceActivity extends BaseActivity {

	/**
	 * Extra key under which the chosen item is handed back to the caller.
	 */
	public static final String CHOICE = "Choice";
	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	public static final int READINGLIBRARYINTENT = 3;
	private XListView choice_listview;
	private TextView back_btn;

	private ChoiceAdapter adapter;
	private ArrayList<ChoiceResult> list = new ArrayList<ChoiceResult>();

	/**
	 * 外部接口调用跳转
	 * 
	 * @param context
	 * @return
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, ChoiceActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice);
		userInformation = TokUseriChSingle
				.getUserUtils(ChoiceActivity.this);
		// Only the first child entry is kept, and only when the child list is non-empty; otherwise
		// userInfoItem stays null.
		if (userInformation != null
				&& userInformation.getChildList() != null
				&& userInformation.getChildList().size() > 0) {
			userInfoItem = userInformation.getChildList().get(0);
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before each reload because onSuccess appends with addAll; without this, every
		// return to the screen would repeat the rows.
		list.clear();
		loadDetail();
	}

	private void initView() {

		back_btn = (TextView) findViewById(R.id.back_btn);
		choice_listview = (XListView) findViewById(R.id.choice_listview);

		choice_listview.setPullLoadEnable(false);
		choice_listview.setPullRefreshEnable(false);

		back_btn.setOnClickListener(this);

		// The adapter holds this same list instance, so appending to list and calling
		// notifyDataSetChanged is enough to redraw.
		adapter = new ChoiceAdapter(list, ChoiceActivity.this);

		choice_listview.setAdapter(adapter);

		choice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Subtracting 1 treats position as offset by one header row, so the first data row
				// arrives as position 1 and maps to list index 0. The cast fails at runtime unless
				// the item is Serializable.
				intent.putExtra(CHOICE, (Serializable) list.get(position - 1));
				setResult(RESULT_OK, intent);
				finish();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();

			break;
		default:
			break;
		}
	}

	protected void loadDetail() {
		// Credentials come from the UserInformation singleton, not from the userInformation field
		// set in onCreate.
		final UserInformation userInformation = UserInformation.getInstance();
		RequestMap requestMap = new RequestMap();
		requestMap.put("m", "activityList");
		requestMap.put("userId", userInformation.getUserId());
		requestMap.put("token", userInformation.getToken());
		requestMap.put("userType", "parent");
		requestMap.put("childId", userInformation.getChildId());

		// The final argument, 1, comes back as index in the listener, where case 1 handles this
		// response.
		RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read",
				requestMap, requestListener, false, 30 * 1000, 1, 1);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String content,
				Map<String, String> responseHeaders, String url, int index) {
			JsonValidator jsonValidator = new JsonValidator();
			if (jsonValidator.validate(content)) {
				Gson gson = new Gson();
				switch (index) {
				case 1:
					try {
						ChoiceBean choiceBean = gson.fromJson(
								content, ChoiceBean.class);
						if (choiceBean != null) {
							if (choiceBean.isSuccess()) {
								list.addAll(choiceBean
										.getResult());
								adapter.notifyDataSetChanged();
							} else {
								// A failed response only shows the server message, and the list
								// keeps its current rows.
								StaticClass.showToast2(
										ChoiceActivity.this,
										choiceBean.getMsg()
												.toString());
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
		public void onError(String error, String url, int index) {
			messageFail();
		}
	};

	/**
	 * Runs on network error; it closes any progress dialog and shows a generic connection-error
	 * toast.
	 */
	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(ChoiceActivity.this, "网络连接异常，请稍后重试");
	}

}

/*
 * Lets the user edit their display name and returns it to the calling screen. The field is
 * prefilled from the "realName" extra. The confirm text in the title bar checks that the trimmed
 * name is 2 to 15 characters, shows a loading dialog and posts an "update" request to
 * updateUserInfo with key "name". The listener parses a ModifyNameResult. On success the trimmed
 * name goes back as the "name" extra with RESULT_OK and the screen closes. Every other outcome
 * dismisses the dialog and shows a toast. onResume and onPause report the page to UMengUtils.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.settiing.ModifyNameResult;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity {

	private RequestManager rmInstance;

	// 网络请求
	private static final int modifyName = ConstulInfo.ActionNet.modifyName
			.ordinal();
	/**
	 * Kept only so onBackPressed can cancel the pending update.
	 */
	private LoadControler mLoadControler = null;

	private String nameModify,realname;
	// 实体类
	private ModifyNameResult modifyResult;

	private TextView title_name, back,rightBtn;

	private EditText nameMEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);
		iniView();
	}

	private void iniView() {
		// Without extras realname stays null and the field is left empty.
		if(getIntent().getExtras()!=null)
			realname = getIntent().getExtras().getString("realName");
		rmInstance = RequestManager.getInstance();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getString(R.string.modify_name_title));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		rightBtn = (TextView)findViewById(R.id.title_right_tv);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(getString(R.string.confirmation));
		rightBtn.setOnClickListener(this);
		nameMEdit = (EditText) findViewById(R.id.edit_modify_name);
		nameMEdit.setText(realname);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.title_right_tv:
			if (Verification()) {
				
				// The dialog is closed by whichever outcome method handles the response.
				ShowDialog.showDialog(this, "inviteParents");
				
				modifyName();
			}
			break;
		}
	}

	private boolean Verification() {
		boolean state = false;
		// The null check below cannot fail because toString never returns null; only the empty
		// check matters. For example, " A " trims to "A" (length 1) and is rejected.
		nameModify = nameMEdit.getText().toString().trim();
		if (nameModify != null && !nameModify.equals("")) {
			if (nameModify.length() >= 2 && nameModify.length() <= 15) {
				state = true;
			} else {
				StaticClass.showToast2(this,
						getString(R.string.modify_name_count_sut));
			}
		} else {
			StaticClass.showToast2(this,
					getString(R.string.modify_name_no_empt));
		}
		return state;
	}

	// 请求修改名称
	private void modifyName() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "update");
		params.put("key", "name");
		// Sends the trimmed name captured by the last Verification call.
		params.put("value", nameModify);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API
				+ "updateUserInfo", params, requestListener, false, 30000, 1,
				modifyName);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> header,
				String url, int action) {
			Log.v("http result", response);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (action == modifyName) {
					try {
						modifyResult = gson.fromJson(reader,
								ModifyNameResult.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A null parse result and non-JSON replies both show the network error toast;
					// a parsed failure shows the server's message.
					if (modifyResult != null) {
						if (modifyResult.isSuccess()) {
							modifySccess();
						} else
							modifyFail();
					} else
						modifyFailNoData();
				}
			} else {
				modifyFailNoData();
			}
		}

		@Override
		public void onError(String error, String url, int action) {
			// Only errors for the name update are reported.
			if (action == modifyName) {
				modifyFailNoData();
			}
		}
	};

	private void NetworkFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	
	private void modifyFailNoData() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}


	private void modifyFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, modifyResult.getMsg());
	}

	private void modifySccess() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, modifyResult.getMsg());
		
		Intent intent = new Intent();
        // The returned name is read from the field again and trimmed, matching what was sent
        // unless the text changed while the request was pending.
        intent.putExtra("name", nameMEdit.getText().toString().trim());
        setResult(RESULT_OK, intent);
        
        finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/*
	 * 取消网络连接
	 */
	@Override
	public void onBackPressed() {
		// The activity finishes first, then the in-flight request is cancelled.
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same page name as onPause so the start and end events pair up.
		UMengUtils.onPageStart("mine.detail.parentName");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.detail.parentName");
		UMengUtils.onActivityPause(this);
	}
}

/*
 * Lists the current user's contact groups. onCreate stores this instance in the static
 * activityInstance, sets up the views and posts a getGroupList request to the hd_group endpoint,
 * sending the user's phone as userName. The reply goes to requestListener: valid JSON that
 * ReqUiifQu.isGradeUping does not intercept is parsed with Gson into a Group and passed to
 * getClassSuccess, which fills the list or shows the no-data text. Invalid JSON, a request error
 * for this call, or a null Group ends in getClassFail's network-error toast. The LoadControler
 * saved from the post lets a back press cancel the request.
 */
package com.belneren.mexue.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.message.ContactGroupAdapter;
import com.belneren.mexue.model.messsage.Group;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.Map;

/**
 * 联系人分组
 */
public class ContactGroupActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView title_name,back;
	private ListView group_list;
	private TextView mNoData;
	private RequestManager rmInstance;
	private UserInformation user;
	/**
	 * The ordinal is passed as the request's method tag, and each callback compares against it to
	 * recognise this request's reply.
	 */
	private static final int SelectClass = ConstulInfo.ActionNet.SelectClass.ordinal();
	/**
	 * Static reference to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static ContactGroupActivity activityInstance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_group_aty);
		activityInstance = this;
		user = UserInformation.getInstance();
		rmInstance = RequestManager.getInstance();
		initView();
		volleySelectClass();
	}

	private void initView() {
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("联系人");
		back = (TextView)findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		group_list = (ListView)findViewById(R.id.contact_group_list);
		mNoData = (TextView)findViewById(R.id.self_group_show);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
		}
	}
	
	/** 获取群组列表-网络请求*/
	private void volleySelectClass() {
		String username = user.getPhone();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getGroupList");
		params.put("userName", username);
		// SelectClass is the last argument and comes back as method in every requestListener
		// callback.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params, requestListener, false, 30 * 1000, 1, SelectClass);
	}
	/** 网络请求回调*/
	private LoadControler mLoadControler = null;
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String response, Map<String, String> responseHead, String url, int method) {
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if(isJson){
				// When this check returns true, the response is considered handled: only the
				// dialog is dismissed and parsing is skipped.
				if (ReqUiifQu.isGradeUping(response,ContactGroupActivity.this)) {
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				// Responses carrying any other method tag are ignored.
				if(method == SelectClass){
					if(response != null){
						group = gson.fromJson(reader, Group.class);
						getClassSuccess();
					}else{
						getClassFail();
					}
				}
			}else{
				getClassFail();
			}
		}
		
		@Override
		public void onError(String errorMsg, String url, int method) {
			if(method == SelectClass){
				getClassFail();
			}
		}
		
		@Override
		public void onRequest() {}
	};
	private Group group;
	private ContactGroupAdapter contactGroupAdapter;
	
	private void getClassSuccess(){
		ShowDialog.dismissDialog();
		// A null Group is reported the same way as a network failure.
		if (group != null) {
			// A failure reported by the server shows the server's own msg instead of the generic
			// network toast.
			if(group.isSuccess()){
				// Zero groups hides the list and shows mNoData; one or more groups shows the list
				// and hides mNoData.
				if (group.getGroupList().size() > 0) {
					group_list.setVisibility(View.VISIBLE);
					mNoData.setVisibility(View.GONE);
					// A new adapter is built on each successful load, around the parsed Group.
					contactGroupAdapter = new ContactGroupAdapter(ContactGroupActivity.this,group);
					group_list.setAdapter(contactGroupAdapter);
				}else{
					mNoData.setVisibility(View.VISIBLE);
					group_list.setVisibility(View.GONE);
				}
			} else {
				StaticClass.showToast2(ContactGroupActivity.this, group.getMsg());
			}
		} else {
			getClassFail();
		}
	}
	
	private void getClassFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(ContactGroupActivity.this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the request if one was posted, so the callbacks do not work on a finishing
		// screen.
		if(mLoadControler!=null){
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if it still points here, so destroying an older instance does
		// not wipe a newer one's reference.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}
}

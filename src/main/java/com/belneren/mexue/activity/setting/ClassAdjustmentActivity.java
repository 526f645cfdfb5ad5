/*
 * Moves the logged-in parent's child to a different class and then forces a fresh login. onCreate
 * shows the first child's current class and keeps the submit button off. Tapping the class row
 * fetches all classes once, caches their names, and opens a picker. The picker reports back
 * through onArticleSelected, which turns submit on only for a class that differs from the current
 * one. Confirming posts the chosen class id. On success the app clears login state, turns off push
 * and its stored device account, and restarts at the login screen with every other screen cleared.
 */
package com.belneren.mexue.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.registration.SelectLoginOrReg;
import com.belneren.mexue.model.settiing.GradeItem;
import com.belneren.mexue.model.settiing.QueryClassResult;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.XGPushUtils;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.ArrayDialogFragment;
import com.belneren.xhuanxin.hxsdk.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassAdjustmentActivity extends BaseActivity implements ArrayDialogFragment.OnHeadlineSelectedListener {
	private String oldClassName;
	private TextView tv_content;
	private Button submit;
	/**
	 * Filled by the class query; its order matches mArray, so a picker index maps straight to a
	 * GradeItem.
	 */
	private List<GradeItem> gradeList;
	/**
	 * Class names shown in the picker. Once filled, later taps reuse it instead of querying again.
	 */
	private String[] mArray;
	/**
	 * Index of the last picked class. It stays 0 until the picker reports a choice.
	 */
	private int mWhich;
	private int QueryAllClass = ConstulInfo.ActionNet.QueryAllClass.ordinal();
	private int SubmitJoinclass = ConstulInfo.ActionNet.SubmitJoinclass.ordinal();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_adjustment);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.class_adjustment);
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		UserInformation mUser = UserInformation.getInstance();
		// Requires at least one child in the user's child list, and reads only the first one.
		oldClassName = mUser.getChildList().get(0).getClassName();
		RelativeLayout rl_class_adjustment_class = (RelativeLayout) findViewById(R.id.rl_class_adjustment_class);
		rl_class_adjustment_class.setOnClickListener(this);
		tv_content = (TextView) rl_class_adjustment_class.findViewById(R.id.tv_content);
		tv_content.setText(oldClassName);
		tv_content.setTextColor(getResources().getColor(R.color.edit_hint_color));
		submit = (Button) findViewById(R.id.btn_class_adjustment_confirm);
		submit.setOnClickListener(this);
		// Must come after setOnClickListener, which makes the view clickable again; reversing the
		// order would leave submit enabled before any class is picked.
		submit.setClickable(false);
	}
	@Override
	protected void onDestroy() {
		// Broadcasts a statistics event naming this module and entry, with the inherited end value
		// as the count.
		super.onDestroy();
		Intent intent = new Intent();
		intent.setAction("com.statistics.parent");
		intent.putExtra("moduleCode", "user_center");
		intent.putExtra("entryCode", "class_change");
		intent.putExtra("number", end+"");
		sendBroadcast(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			this.finish();			
			break;
		case R.id.rl_class_adjustment_class:
			// First tap, or a previous query that filled nothing, triggers the network query. It
			// opens the picker itself when results arrive.
			if (mArray==null||mArray.length==0) {
				ShowDialog.showDialog(this, "");
				volleyQueryAllClass();
			}else {
				showDialog(mArray);
			}
			break;
		case R.id.btn_class_adjustment_confirm:
			// Uses the picked index to find the class id to submit.
			GradeItem mGradeItem = gradeList.get(mWhich);
			showClassAdjustmentDialog(mGradeItem.getClassName(),mGradeItem.getId());
			break;

		default:
			break;
		}
	}

	private void showClassAdjustmentDialog(String className, final String id) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定将孩子调整到" + className + "?");
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Set before submitting so the helper is primed while the account switches. onStop
				// turns it off again.
				HXSDKHelper.getInstance().setShowAccountRemoved(true);
				volleySubmitJoinclass(id);
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		// One Gson instance shared by both response branches of this listener.
		Gson gson = new Gson();
		@Override
		public void onSuccess(String result, Map<String, String> mapHead, String actionUrl, int actionId) {
			Log.v("http result ", result);
			ShowDialog.dismissDialog();
			// One listener serves both requests, which are told apart by the action id passed with
			// each post.
			if(actionId == QueryAllClass){
				try {
					QueryClassResult mResult = gson.fromJson(result, QueryClassResult.class);
					if (mResult.isSuccess()) {
						gradeList = mResult.getResult();
						List<String> classList = new ArrayList<String>();
						for (GradeItem item : gradeList) {
							classList.add(item.getClassName());
						}
						// Example: classes A and B give mArray {"A","B"}. Picking "B" reports
						// index 1, which is gradeList.get(1).
						mArray = classList.toArray(new String[0]);
						showDialog(mArray);
					}else {
						StaticClass.showToast2(ClassAdjustmentActivity.this, mResult.getMsg());
					}
				} catch (Exception e) {
					// A parse failure on the class query is only printed, with no toast.
					e.printStackTrace();
				}
			}else if (actionId == SubmitJoinclass) {
				try {
					QueryClassResult mResult = gson.fromJson(result, QueryClassResult.class);
					if (mResult.isSuccess()) {
						// Logout sequence: stop automatic login, unregister push, clear the saved
						// device account, then drop the cached user.
						SharedPreUtil.getInstance().putAutomatic(false);
						XGPushUtils.unregisterPush(ClassAdjustmentActivity.this.getApplicationContext());
						SharedPreferences deviceAccountPre = getSharedPreferences("initXG", Context.MODE_PRIVATE);
						deviceAccountPre.edit().putString("deviceAccount", "").commit();

						TokUseriChSingle.destroyUser();
						Intent intent = new Intent(ClassAdjustmentActivity.this, SelectLoginOrReg.class);
						// NEW_TASK with CLEAR_TASK removes every existing screen, so no old-class
						// screen can be reached with Back.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("autoLogin", true);
						startActivity(intent);
						finish();
					}else {
						StaticClass.showToast2(ClassAdjustmentActivity.this, mResult.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					StaticClass.showToast2(ClassAdjustmentActivity.this, "网络连接异常，请稍后重试");
				}
			}
		}

		@Override
		public void onError(String error, String actionUrl, int actionId) {
			ShowDialog.dismissDialog();
			StaticClass.showToast2(ClassAdjustmentActivity.this, "网络连接异常，请稍后重试");
		}
	};
	
	private void volleyQueryAllClass() {
		RequestMap params = new RequestMapChild(ClassAdjustmentActivity.this);
		params.put("m", "queryAllClass");
		// Posts with a 30 second timeout and one retry, tagged QueryAllClass for the listener.
		rmInstance.post(ConstulInfo.URL_API+"changeclass", params, requestListener,false, 30000, 1, QueryAllClass);
	}
	private void volleySubmitJoinclass(String id) {
		ShowDialog.showDialog(this, "");
		RequestMap params = new RequestMapChild(ClassAdjustmentActivity.this);
		params.put("m", "submitJoinclass");
		params.put("classId",id);
		rmInstance.post(ConstulInfo.URL_API+"changeclass", params, requestListener,false, 30000, 1, SubmitJoinclass);
	}
	private void showDialog(String[] nameList) {
		ArrayDialogFragment arrayDialogFragment = ArrayDialogFragment.newInstance(nameList);
		arrayDialogFragment.show(getSupportFragmentManager(), "classList");
	}

	private void disableSubmit() {
		tv_content.setTextColor(getResources().getColor(R.color.edit_hint_color));
		submit.setClickable(false);
		submit.setBackgroundResource(R.drawable.login_btn_focuesd);
	}

	private void enableSubmit() {
		tv_content.setTextColor(getResources().getColor(R.color.dark_setting_tit));
		submit.setClickable(true);
		submit.setBackgroundResource(R.drawable.login_btn);
	}
	@Override
	public void onArticleSelected(String c_name,int which) {
		// Choosing the current class again turns submit back off and greys the text, so only a
		// real change can be submitted.
		if (c_name.equals(oldClassName)) {
			disableSubmit();
		}else {
			enableSubmit();
		}
		tv_content.setText(c_name);
		mWhich = which;
	}
	@Override
	protected void onStop() {
		super.onStop();
		HXSDKHelper.getInstance().setShowAccountRemoved(false);
	}
}

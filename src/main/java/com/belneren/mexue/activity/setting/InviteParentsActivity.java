/*
 * Lets the user invite a family member by entering a phone number and a name and picking a
 * relation from a grid, then posts these to the subuser API. Relations passed in the launching
 * intent are marked uncheckable in the grid. A picked relation arrives through sendRelation, and a
 * text watcher tracks the two fields; both flags together switch the confirm button's background.
 * Pressing confirm runs Verification, sets isCanClick false, shows a progress dialog and sends the
 * request. requestListener parses the reply into inviteResult and routes it to inviteSccess,
 * inviteFail or networkFail. On success RESULT_OK carries the chosen relation back to the caller,
 * while either back control returns RESULT_CANCELED.
 */
package com.belneren.mexue.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.belneren.mexue.adapter.setting.InviteParentsAdapter;
import com.belneren.mexue.model.settiing.InviteParentsResult;
import com.belneren.mexue.model.settiing.ParentsListItem;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InviteParentsActivity extends BaseActivity {

	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	/**
	 * Blocks repeat submits while a request is in flight. It is cleared in inviteFail, in networkFail,
	 * in onError and when the success dialog is confirmed.
	 */
	private boolean isCanClick = true;
	private EditText nameEdit;
	private PhoneEditText phoneEdit;
	private String name, phone, relation;
	private Button confirmBtn;
	private TextView back, title_name;
	private InviteParentsResult inviteResult;
	/**
	 * Action id attached to the request and checked in both listener callbacks, so replies for
	 * other action ids are not acted on.
	 */
	private static final int INVITES_PARENT = ConstulInfo.ActionNet.InviteParents.ordinal();
	/**
	 * getData replaces this list with the intent's "relationData" list; confirmStatus disables
	 * every grid relation found in it.
	 */
	private List<String> relationData = new ArrayList<String>();
	private List<ParentsListItem> allRelations = new ArrayList<ParentsListItem>();
	private boolean hasSetRelation = false;
	private boolean hasPhoneAndName = false;
	/**
	 * Set by onStop and cleared by onStart; inviteSccess reads it so no dialog is shown while the
	 * activity is stopped.
	 */
	private boolean isStoped;
	private Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_parents);
		rmInstance = RequestManager.getInstance();
		getData();
		initView();
	}

	private void getData() {
		relationData = getIntent().getStringArrayListExtra("relationData");
	}

	private void initView() {
		resources = getResources();
		String[] relations = resources.getStringArray(R.array.invite_parents_relation);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("邀请家人");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		confirmBtn.setOnClickListener(this);
		phoneEdit = (PhoneEditText) findViewById(R.id.edit_be_inviter_phone);
		nameEdit = (EditText) findViewById(R.id.edit_be_inviter_name);
		// When the phone field reports that its input is complete, focus moves on to the name
		// field.
		phoneEdit.setInputCompleteListener(new PhoneEditText.InputCompleteListener(){
			@Override
			public void onComplete() {
				nameEdit.requestFocus();
			}
		});
		GridView invitePGridV = (GridView) findViewById(R.id.grid_invite_Parents);
		// The grid items must be built and then marked by confirmStatus before the adapter
		// receives the list, so these three steps keep this order.
		addRelation(relations);
		confirmStatus();
		InviteParentsAdapter inviteParentsAdapter = new InviteParentsAdapter(this, allRelations);
		invitePGridV.setAdapter(inviteParentsAdapter);
		// Starts with the not-ready background, since no field is filled and no relation is chosen
		// yet.
		confirmBtn.setBackgroundResource(R.drawable.login_btn_focuesd);
		nameEdit.addTextChangedListener(watcher);
		phoneEdit.addTextChangedListener(watcher);
		try {
			phoneEdit.setBackgroundResource(R.drawable.edit_be_inviter_name_bg);
			nameEdit.setBackgroundResource(R.drawable.edit_be_inviter_name_bg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	private boolean isStoped(){
		return isStoped;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isStoped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStoped = true;
	}
	
	/**
	 * Uses the login_btn background only when hasPhoneAndName (from the watcher) and
	 * hasSetRelation (from sendRelation) are both true. This changes only the look; Verification
	 * still decides whether a submit goes out.
	 */
	private void submitButtonChangeStatus() {
		if (hasPhoneAndName && hasSetRelation) {
			confirmBtn.setBackgroundResource(R.drawable.login_btn);
		} else {
			confirmBtn.setBackgroundResource(R.drawable.login_btn_focuesd);
		}
	}

	/**
	 * For each grid relation, the inner loop sets canCheck true until it finds a match in
	 * relationData, then sets it false and stops. For example, with relationData ["Dad"], the
	 * "Dad" item becomes uncheckable and every other item becomes checkable. With an empty
	 * relationData the inner loop never runs, and canCheck is left as it was.
	 */
	private void confirmStatus() {
		for (int i = 0; i < allRelations.size(); i++) {
			ParentsListItem parentListD = allRelations.get(i);
			String listRelation = parentListD.getRelation();
			for (int j = 0; j < relationData.size(); j++) {
				if (listRelation.equals(relationData.get(j))) {
					parentListD.setCanCheck(false);
					break;
				} else {
					parentListD.setCanCheck(true);
				}
			}
		}
	}

	private void addRelation(String[] relations) {
		for (int i = 0; i < relations.length; i++) {
			ParentsListItem parentsListItem = new ParentsListItem();
			parentsListItem.setRelation(relations[i]);
			allRelations.add(parentsListItem);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			setResult(Activity.RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.li_child_relation:
			KeyBoardUtils.hideKeyboard(this);
			break;
		case R.id.btn_confirm:
			// Verification shows a toast for the first bad field. isCanClick stops a second tap
			// while a request is pending.
			if (Verification() && isCanClick) {
				isCanClick = false;
				ShowDialog.showDialog(this, "inviteParents");
				UMengUtils.onEvent(this, "invite_family_33");
				volleyInviteParents();
			}

			break;
		default:
			break;
		}
	}

	private void volleyInviteParents() {
		// phone and name were stored by Verification just before this call, and relation by
		// sendRelation.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "addSubUser");
		params.put("phone", phone);
		params.put("name", name);
		params.put("relation", relation);
		// The controller is kept so that onBackPressed can cancel the pending request.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "subuser", params, requestListener, false, 30 * 1000, 1, INVITES_PARENT);
	}

	private void networkFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		isCanClick = true;
	}

	private void inviteFail() {
		ShowDialog.dismissDialog();
		if (inviteResult != null) {
			StaticClass.showToast2(this, inviteResult.getMsg());
		}
		isCanClick = true;
	}

	private void inviteSccess() {
		ShowDialog.dismissDialog();
		Intent intent = new Intent();
		intent.putExtra("relation", relation);
		setResult(Activity.RESULT_OK, intent);
		// RESULT_OK is set even when the activity is stopped. In that case the dialog is skipped
		// and the activity is not finished here.
		if(!isStoped()){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(inviteResult.getMsg());
			// The dialog cannot be cancelled, so its OK button is the only way out; that button
			// finishes the activity and re-enables isCanClick.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					InviteParentsActivity.this.finish();
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					isCanClick = true;
				}
			});
			builder.show();
		}
	}

	/**
	 * The checks run in a fixed order: phone present, phone matches StaticClass.telRegex, name
	 * present, trimmed name 2 to 15 characters, relation chosen. The first failure shows a toast
	 * and the method returns false. For example, a valid phone with the name "A" gives the 2~15
	 * toast. phone and name are stored first, so the request sends exactly the values checked
	 * here.
	 */
	private boolean Verification() {
		boolean b = false;
		phone = PhoneEditText.getText(phoneEdit.getText());
		name = nameEdit.getText().toString().trim();
		if (phoneEdit != null && !PhoneEditText.getText(phoneEdit.getText()).equals("")) {
			if (!isMobileNO(phone)) {
				StaticClass.showToast2(this, "请填写正确的手机号码");
			} else if (nameEdit != null && !nameEdit.getText().toString().trim().equals("")) {
				if (name.length() < 2 || name.length() > 15) {
					StaticClass.showToast2(this, "请填写2~15个字");
				} else {
					if (relation != null && !relation.equals("")) {
						b = true;
					} else {
						StaticClass.showToast2(this, "请选择与该孩子的关系");
					}
				}
			} else {
				StaticClass.showToast2(this, "请填写被邀请人姓名");
			}
		} else {
			StaticClass.showToast2(this, "请填写被邀请人手机号码");
		}
		return b;
	}

	/**
	 * Null or empty input is rejected before the regex is applied.
	 */
	private boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		return mobiles.matches(StaticClass.telRegex);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// mLoadControler stays null until the first submit. After that, the latest request is
		// cancelled as the activity closes.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	public void sendRelation(String relation) {
		// hasSetRelation is only ever set to true in this class, so it stays set once a relation
		// has been picked.
		this.relation = relation;
		hasSetRelation = true;
		submitButtonChangeStatus();
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			Log.v("http result", response);
			JsonValidator jsonVal = new JsonValidator();
			// A response that is not valid JSON goes straight to networkFail.
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				// When ReqUiifQu.isGradeUping returns true, only the progress dialog is dismissed
				// and isCanClick is left unchanged.
				if (ReqUiifQu.isGradeUping(response, InviteParentsActivity.this)) {
					ShowDialog.dismissDialog();
				} else {
					JsonReader reader = new JsonReader(new StringReader(response));
					if (actionId == INVITES_PARENT) {
						// Resetting first means a failed parse leaves null, which goes to
						// networkFail instead of reusing an earlier reply.
						inviteResult = null;
						try {
							inviteResult = gson.fromJson(reader, InviteParentsResult.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A parsed reply whose isSuccess is false goes to inviteFail, which shows
						// the server's message.
						if (inviteResult != null) {
							if (inviteResult.isSuccess()) {
								inviteSccess();
							} else {
								inviteFail();
							}
						} else {
							networkFail();
						}
					}
				}
			} else {
				networkFail();
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == INVITES_PARENT) {
				networkFail();
			}
			// This runs for every action id, so the submit is re-enabled even when networkFail is
			// not called.
			isCanClick = true;
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity with RESULT_CANCELED and the same slide animation as
		// the title back button, then still passes the event on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The phone is read here as raw trimmed text, not through PhoneEditText.getText as in
			// Verification.
			String phone = phoneEdit.getText().toString().trim();
			String name = nameEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
				// The 2–15 length rule here is tested on the name, whichever field just changed.
				if (name.length() >= 2 && name.length() <= 15) {
					hasPhoneAndName = true;
				} else {
					hasPhoneAndName = false;
				}
			} else {
				hasPhoneAndName = false;
			}
			submitButtonChangeStatus();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here pairs with onPageEnd in onPause, under the same page name.
		UMengUtils.onPageStart("mine.invite.new");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.invite.new");
		UMengUtils.onActivityPause(this);
	}

}

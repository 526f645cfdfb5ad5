/*
 * Parent-side contacts screen that loads the user's class groups through a POST to the
 * communication endpoint (m=getMyClassList, type=parent) and lists them under a header row. A
 * response passes a JSON check, then a ReqUiifQu.isGradeUping check, and only then is parsed by
 * Gson into ContactGroupJson. When the intent's forward_chat extra is true, the screen runs in
 * forwarding mode. In that mode, fordStart passes the forward id and flag on to the screens it
 * opens and pushes this activity onto an application-wide stack. The right title button opens a
 * chat with a customer-service account. When forwarding, a confirmation dialog comes first, and
 * its RESULT_OK finishes the open ChatActivity and this screen.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.messsage.ContactGroup;
import com.belneren.mexue.model.messsage.ContactGroupJson;
import com.belneren.mexue.model.messsage.ContactGroupResult;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长联系人 全部列表
 */
public class ContactParAllActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 联系人 -> 所有分组 */
	private static final int ContactAllRecons = ConstulInfo.ActionNet.ContactAllRecons
			.ordinal();
	private TextView mTitleVi;
	private TextView mRightBtn;
	private View mBack;
	/** 联系人列表 */
	private ListView mContGroup;

	/** 联系人分组信息 */
	private List<ContactGroup> mConatctGroup = new ArrayList<ContactGroup>();

	/** 网络请求管理器 */
	private RequestManager rmInstance;
	/**
	 * Handle of the pending group request, cancelled from onBackPressed.
	 */
	private LoadControler mLoadControler = null;
	// 从那里进入的标识，聊天，或者是联系
	private String forward_msg_id;
	/**
	 * True only when opened with forward_chat; switches the title button to the confirm dialog and
	 * makes fordStart add forwarding extras.
	 */
	private boolean mIsFromChat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_all);

		rmInstance = RequestManager.getInstance();
		initView();
		volleyAllGrade();

	}

	/** 初始化 */
	private void initView() {

		initTitle();

		mContGroup = (ListView) findViewById(R.id.contact_list);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mHeadView = mInflater.inflate(
				R.layout.activity_contact_all_head_par, null);

		mHeadView.findViewById(R.id.group_all_par).setOnClickListener(this);
		mContGroup.addHeaderView(mHeadView);

		// Both extras are optional; forward_msg_id is null and the flag false when absent.
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		mIsFromChat = getIntent().getBooleanExtra("forward_chat", false);

	}

	/** 初始化 标题栏 */
	private void initTitle() {

		mTitleVi = (TextView) findViewById(R.id.title_name);
		mRightBtn = (TextView) findViewById(R.id.title_right_tv);
		mRightBtn.setTextColor(getResources().getColor(R.color.dark_grey));
		mBack = findViewById(R.id.title_return);

		mTitleVi.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.VISIBLE);

		mBack.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);

		mRightBtn.setText(getString(R.string.mexue_kefu_title));
		mTitleVi.setText(getString(R.string.address_list));

	}

	// 获取对应的年级
	private void volleyAllGrade() {

		ShowDialog.showDialog(this, "ContactParAllActivity");
		// Only "m" and "type" are added here; any other parameters come from RequestMapChild.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getMyClassList");
		params.put("type", "parent");

		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params,
				requestListener, false, 30000, 1, ContactAllRecons);

	}

	// 返回的分组信息
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result,
				Map<String, String> responseHeaders, String requestUrl,
				int action) {

			// A body that fails the JSON check is reported as a failure before any parsing.
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(result);
			if (isJson) {
				// When this check returns true, only the dialog is closed: no list update and no
				// toast.
				if (ReqUiifQu.isGradeUping(result, ContactParAllActivity.this)) {
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(result));
					if (action == ContactAllRecons) {
						if (result != null) {

							/** 成功返回的 联系人年级分组信息 */
							ContactGroupJson schoolInform = gson.fromJson(
									reader, ContactGroupJson.class);

							getClassesSuccess(schoolInform);
						} else {
							getClassesFail();
						}
					}
				}
			} else {
				getClassesFail();
			}
		}

		@Override
		public void onError(String erroInfo, String requestUrl, int action) {

			if (action == ContactAllRecons) {
				getClassesFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};

	/** 获取 年级分组 成功 */
	private void getClassesSuccess(ContactGroupJson schoolInform) {
		ShowDialog.dismissDialog();
		// A null result shows the network-error toast, but a result whose isSuccess is false only
		// closes the dialog, leaving the list empty.
		if (schoolInform != null) {

			boolean success = schoolInform.isSuccess();
			if (success) {
				ContactGroupResult result = schoolInform.getResult();
				// Replaces the initial empty list, so destroyBean and the adapter both see the
				// server's groups.
				mConatctGroup = result.getClasslist();

				ContactAllAda mContctAda = new ContactAllAda(this);
				mContGroup.setAdapter(mContctAda);

				mContctAda.setList(mConatctGroup);
				// Item clicks are wired only after the adapter exists; the header row has its own
				// click listener.
				mContGroup.setOnItemClickListener(this);
			}
		} else {
			getClassesFail();
		}
	}

	/** 获取 年级分组 失败 */
	private void getClassesFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onClick(View v) {

		// One intent serves every branch, each setting its own target class.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.group_all_par:
			intent.setClass(this, GroupGradeSelfActivity.class);
			// fordStart runs before startActivity so the forwarding extras are already on the
			// intent.
			fordStart(intent);
			this.startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.title_right_tv:
			// Chat needs a logged-in chat session; otherwise a toast appears and nothing opens.
			if (!DemoHXSDKHelper.getInstance().isLogined()) {
				StaticClass.showToast2(this, getString(R.string.chat_can_use));
				return;
			}

			if (mIsFromChat) {
				intent.setClass(this, ForwarAlertDialog.class);
				intent.putExtra("msg", getString(R.string.mexue_kefu_title));
				// Request code 1; the answer arrives in onActivityResult.
				startActivityForResult(intent, 1);
			} else {
				fowardtoChat(intent);
			}

			break;
		default:
			break;
		}
	}

	// CHAT FROM MEXUE
	private void fowardtoChat(Intent intent) {
		intent.setClass(ContactParAllActivity.this, ChatActivity.class);
		intent.putExtra("userId", "mexue_kefu");
		intent.putExtra("chatType", "1");
		intent.putExtra("whichPage", 1);
		intent.putExtra("nickName", this.getString(R.string.mexue_kefu));
		intent.putExtra("imageUrl", "");

		if (mIsFromChat) {
			intent.putExtra("forward_msg_id", forward_msg_id);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	// 点击年级分组
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions include the header row, which was added without data, so its item is null and
		// the check skips it.
		Object obje = parent.getItemAtPosition(position);
		if (null != obje) {
			ContactGroup groupInfo = (ContactGroup) obje;
			String groupId = groupInfo.getId();
			String name = groupInfo.getName();

			Intent intent = new Intent(ContactParAllActivity.this,
					SortParentActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupName", name);
			fordStart(intent);
			startActivity(intent);
		}
	}

	/**
	 * Outside forwarding mode the intent is left unchanged; inside it, the id and flag go under
	 * "_cont" keys and this activity joins the application's stack.
	 */
	private void fordStart(Intent intent) {

		if (mIsFromChat) {
			intent.putExtra("forward_msg_id_cont", forward_msg_id);
			intent.putExtra("forward_chat_cont", mIsFromChat);
			TsApplication.getAppInstance().getMfStacks().add(this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked, as the confirm dialog is the only activity started for a
		// result here.
		if (resultCode == RESULT_OK) {
			try {
				// 关闭聊天界面
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			// A fresh intent starts the customer-service chat, carrying the forward id, and then
			// this screen closes.
			Intent intent = new Intent();
			fowardtoChat(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page name "chat.contact" is paired with the matching end call in onPause.
		UMengUtils.onPageStart("chat.contact");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.contact");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the loading dialog in case the request is still pending when the activity is
		// destroyed.
		ShowDialog.dismissDialog();
		destroyBean();
		super.onDestroy();
	}

	/**
	 * Empties and drops the group list and clears the forwarding state.
	 */
	private void destroyBean() {
		if (null != mConatctGroup) {
			mConatctGroup.clear();
			mConatctGroup = null;
		}
		forward_msg_id = null;
		mIsFromChat = false;
	}

	// --------------分组列表适配器---------------------------------------
	class ContactAllAda extends BaseAdapter<ContactGroup> {

		public ContactAllAda(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// A new row is inflated once and its views are cached in the tag; recycled rows reuse
			// the holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_contact_group_list_par, null);
				viewHolder.mIndex = (TextView) convertView
						.findViewById(R.id.group_list_name);
				viewHolder.mLineBo = convertView.findViewById(R.id.line_dark_long);
				viewHolder.mLineShort = convertView.findViewById(R.id.line_dark_short);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ContactGroup contactUser = (ContactGroup) getItem(position);

			String trueName = contactUser.getName();

			viewHolder.mIndex.setText(trueName);
			if(position == this.getCount() - 1){
				viewHolder.mLineBo.setVisibility(View.VISIBLE);
				viewHolder.mLineShort.setVisibility(View.GONE);
			}else{
				viewHolder.mLineBo.setVisibility(View.GONE);
				viewHolder.mLineShort.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {

			TextView mIndex;
			View mLineBo;
			View mLineShort;

		}

	}

}

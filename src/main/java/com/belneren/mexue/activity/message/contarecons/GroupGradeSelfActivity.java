/*
 * Shows the chat groups the logged-in user belongs to and opens a group chat on tap, optionally
 * forwarding a message into it. onCreate reads the forward extras, then posts getGroupsByUserId
 * with the user's phone number. requestListener parses the reply into the group field, and
 * getClassSuccess binds it, shows the no-data text, or toasts the server message. A tap requires a
 * chat login; in forward mode it first asks for confirmation through ForwarAlertDialog and
 * continues in onActivityResult, otherwise it goes straight to startToChat. mGroupInfo carries the
 * tapped group across that round trip.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.belneren.mexue.model.messsage.GroupKind;
import com.belneren.mexue.model.messsage.GroupKindJson;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity handles title-bar clicks and group list taps itself.
 */
public class GroupGradeSelfActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener  {

	/*
	 * 网络Code码
	 */
	private static final int SelectClassNew = ConstulInfo.ActionNet.SelectClassNew.ordinal();
	/*
	 * 界面控件
	 */
	private TextView mTitleVi;
	private ListView mContGroup;
	private View mBack;
	private TextView mNoData;
	
	/*
	 * Volley
	 */
	private RequestManager rmInstance;
	/**
	 * Bound group list, taken from group on success and cleared in destroyBean.
	 */
	private List<GroupKind> mConatctGroup = new ArrayList<GroupKind>();
	/**
	 * Last parsed reply, written by the listener and read by getClassSuccess.
	 */
	private GroupKindJson group;
    /**
     * Id of a message to forward, read from the forward_msg_id_cont extra; it is passed on only
     * when mIsFromChat is true.
     */
    private String forward_msg_id;
    /**
     * True when the forward_chat_cont extra is set (default false); it switches item taps into the
     * confirm-then-forward path.
     */
    private boolean mIsFromChat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);{
			this.setContentView(R.layout.contact_group_aty);
			rmInstance = RequestManager.getInstance();
			initView();
			volleySelfGroup();
		}
	}

	private void initView() {// 初始化控件
		initTitle();
		mContGroup = (ListView) findViewById(R.id.contact_group_list);
		mNoData = (TextView) findViewById(R.id.self_group_show);
		Intent intent = getIntent();
		forward_msg_id = intent.getStringExtra("forward_msg_id_cont");
		mIsFromChat = intent.getBooleanExtra("forward_chat_cont", false);

	}

	private void initTitle() {
		mTitleVi = (TextView) findViewById(R.id.title_name);
		mTitleVi.setVisibility(View.VISIBLE);
		mBack = findViewById(R.id.title_return);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		mTitleVi.setText(getString(R.string.group_chat));
	}

	/**
	 * 获取网络数据
	 */
	private LoadControler mLoadControler = null;
	private void volleySelfGroup(){
		// The user's phone number is sent as userName to pick whose groups are listed.
		UserInformation userIn = TokUseriChSingle.getUserUtils(this);
		String userName = userIn.getPhone();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getGroupsByUserId");
		params.put("userName", userName);
		// SelectClassNew tags the reply for the listener; the LoadControler is kept so
		// onBackPressed can cancel the request.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener, false, 30000, 1,SelectClassNew);
	}

	/**
	 * Outcomes: no parsed body toasts a network error, a false success flag toasts the server's
	 * msg, an empty group list shows the no-data text, and a non-empty list is bound.
	 */
	private void getClassSuccess() {
		ShowDialog.dismissDialog();
		if(group != null){
			if(group.isSuccess()){
				// With at least one group the list replaces the no-data text and taps are enabled;
				// for example, a reply with 2 groups shows 2 rows.
				if(group.getGroupList().size() > 0){
					mContGroup.setVisibility(View.VISIBLE);
					mNoData.setVisibility(View.GONE);
					mConatctGroup = group.getGroupList();
					GroupAllAda mContctAda = new GroupAllAda(this,mConatctGroup);
					mContGroup.setAdapter(mContctAda);
					mContGroup.setOnItemClickListener(this);
				}else {
					mNoData.setVisibility(View.VISIBLE);
					mContGroup.setVisibility(View.GONE);
				}
			}else{
				StaticClass.showToast2(this, group.getMsg());
			}
		}else{
			getClassFail();
		}
	}

	private void getClassFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
							  String url, int actionId) {
			final JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				// When ReqUiifQu.isGradeUping returns true for the reply, only the dialog is
				// closed and nothing is parsed.
				if(ReqUiifQu.isGradeUping(response, GroupGradeSelfActivity.this)){
					ShowDialog.dismissDialog();
				}else{
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					if (actionId == SelectClassNew) {
						if(response!= null){
							// The parsed reply is stored in the field rather than passed as an
							// argument, because getClassSuccess reads it from there.
							group = gson.fromJson(reader, GroupKindJson.class);
							getClassSuccess();
						}else{
							getClassFail();
						}
					}
				}
			} else {
				getClassFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == SelectClassNew) {
				getClassFail();
			}
		}

		@Override
		public void onRequest() {
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(null!=mLoadControler){
			mLoadControler.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opening a chat needs a logged-in chat session; otherwise a toast is shown and nothing
		// opens.
		boolean islogged = DemoHXSDKHelper.getInstance().isLogined();
		if (!islogged) {
			StaticClass.showToast2(this,getString(R.string.chat_can_use));
		}else{
			Object obje=parent.getItemAtPosition(position);
			if (obje!=null) {
				// Kept in a field so onActivityResult can still reach the tapped group after the
				// confirmation dialog returns.
				mGroupInfo = (GroupKind) obje;
				if (mIsFromChat) {
					Intent intent = new Intent(this, ForwarAlertDialog.class);
					intent.putExtra("msg", mGroupInfo.getName());
					// onActivityResult does not check request code 1; only RESULT_OK matters
					// there.
					startActivityForResult(intent, 1);
				} else {
					startToChat();
				}
			}
		}
	}
	private GroupKind mGroupInfo;
	/**
	 * Opens ChatActivity for mGroupInfo with chatType 2, so it must run only after onItemClick has
	 * set mGroupInfo.
	 */
	private void startToChat() {
		String groupId = mGroupInfo.getId();
		String kind = mGroupInfo.getKind();
		Intent mIntent = new Intent(this,ChatActivity.class);
		mIntent.putExtra("groupId", groupId);
		mIntent.putExtra("chatType",2);
		// isSelfGroup is added only for a non-empty kind other than group_class: a kind of
		// "custom" adds it, while null, empty or "group_class" leave it out.
		if(!TextUtils.isEmpty(kind)&&!kind.equals("group_class")){
			mIntent.putExtra("isSelfGroup", true);
		}
		// The message id to forward is attached only in forward mode.
		if (mIsFromChat) {
			mIntent.putExtra("forward_msg_id", forward_msg_id);
		}
		startActivity(mIntent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed dialog continues the forward; any other result falls through to super.
		if (resultCode == RESULT_OK) {//确定按钮点击事件
			try {
				// Closes the chat screen reached through ChatActivity's static instance; any
				// exception is swallowed so the new chat still opens.
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			// startToChat runs before popActivityRegist is called on the application instance.
			startToChat();
			TsApplication.getAppInstance().popActivityRegist();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onDestroy() {
		ShowDialog.dismissDialog();
		destroyBean();
		super.onDestroy();
	}

	private void destroyBean() {
		// 销毁Activity时释放Bean内存
		group = null;
		// Besides the list, destroyBean also resets the forward extras and the tapped group.
		if(mConatctGroup!=null){
			mConatctGroup.clear();
			mConatctGroup =null;
		}

		forward_msg_id = null;
		mIsFromChat = false;
		mGroupInfo = null;
	}

	/**
	 * Adapter over GroupKind rows; the constructor hands the list to setList, so the adapter can
	 * bind as soon as it is created.
	 */
	class GroupAllAda extends BaseAdapter<GroupKind> {

		public GroupAllAda(Context context,List<GroupKind> mDatas){
			super(context);
			setList(mDatas);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_group_kind_self, null);
				viewHolder.mIndex = (TextView) convertView.findViewById(R.id.group_list_name);
				viewHolder.mGroupIcon = (ImageView) convertView.findViewById(R.id.group_icon);
				viewHolder.mLineBo = (View) convertView.findViewById(R.id.line_dark_long);
				viewHolder.mLineShort = (View) convertView.findViewById(R.id.line_dark_short);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			GroupKind groupInfo = getItem(position);
			String kind = groupInfo.getKind();
			// The icon depends on the kind: group_class gets the class-group icon, and anything
			// else, including null, gets the self-group icon; calling equals on the constant keeps
			// a null kind from throwing.
			if("group_class".equals(kind)){
				viewHolder.mGroupIcon.setImageResource(R.drawable.group_icon);
			}else{
				viewHolder.mGroupIcon.setImageResource(R.drawable.mess_self_group);
			}
			String trueName = groupInfo.getName();
			viewHolder.mIndex.setText(trueName);
			// The last row gets the long divider and all others the short one; both are set every
			// time because rows are recycled.
			if(position == (getCount()-1)){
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
			ImageView mGroupIcon;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fixed analytics page name, matched by the same name in onPageEnd in onPause.
		UMengUtils.onPageStart("chat.contact.groups");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.contact.groups");
		UMengUtils.onActivityPause(this);
	}


}

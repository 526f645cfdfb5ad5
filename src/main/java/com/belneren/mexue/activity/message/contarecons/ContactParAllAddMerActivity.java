/*
 * Lists the parent's classes fetched from the communication API and, when one is tapped, opens
 * SortSelectParentActivity for that class. onCreate sets the layout, reads the contact list and
 * group id passed in by the caller, then posts the getMyClassList request. The reply arrives in
 * requestListener, which checks that it is JSON, parses it into ContactGroupJson and hands it to
 * getClassesSuccess or getClassesFail. The classes are bound through the inner ContactAllAda
 * adapter, below a header view whose group_all_par row is hidden. The caller's contact list and
 * group id are passed on unchanged to the next screen, together with the tapped class's id.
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
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.messsage.ContactGroup;
import com.belneren.mexue.model.messsage.ContactGroupJson;
import com.belneren.mexue.model.messsage.ContactGroupResult;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is both the title-bar click listener for the back button and the list item
 * listener, so onClick and onItemClick both live here.
 */
public class ContactParAllAddMerActivity extends BaseActivity
        implements View.OnClickListener,AdapterView.OnItemClickListener {

	/*
	 * 网络Code码
	 */
	private static final int ContactAllRecons = ConstulInfo.ActionNet.ContactAllRecons.ordinal();
	/*
	 * 界面控件
	 */
	private TextView mTitleVi;
	private View mBack;
	private ListView mContGroup;

	/*
	 * Volley
	 */
	private RequestManager rmInstance;
	/**
	 * Class list from the last successful reply; replaced wholesale in getClassesSuccess, then
	 * cleared and nulled in destroyBean.
	 */
	private List<ContactGroup> mConatctGroup = new ArrayList<ContactGroup>();
	/**
	 * Contacts handed in under the contact_sera extra; this screen never changes them and only
	 * forwards them to SortSelectParentActivity on item click.
	 */
	private List<ContactUser> contactGroup = new ArrayList<ContactUser>();
	/**
	 * Group id from the groupId extra, forwarded under the key groupIdAdd.
	 */
	private String mGroupIdAdd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs before volleyAllGrade so the ListView and the extras are already in place
		// when the reply callback binds the adapter.
		super.onCreate(savedInstanceState);{
			this.setContentView(R.layout.activity_contact_all);
			rmInstance = RequestManager.getInstance();
			initView();
			volleyAllGrade();
		}
	}

	private void initView() {// 初始化控件
		initTitle();
		mContGroup = (ListView) findViewById(R.id.contact_list);
		LayoutInflater in = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header takes list position 0, so every class row is shifted down by one position in
		// the ListView; its group_all_par row is hidden on this screen.
		View head = in.inflate(R.layout.activity_contact_all_head_par, null);
		head.findViewById(R.id.group_all_par).setVisibility(View.GONE);
		mContGroup.addHeaderView(head);
        Intent mIntent = getIntent();
        // Unchecked cast of the serializable extra; getSerializableExtra returns null if the
        // caller supplied no contact_sera extra.
        contactGroup = (List<ContactUser>) mIntent.getSerializableExtra("contact_sera");
        mGroupIdAdd = mIntent.getStringExtra("groupId");
	}

	private void initTitle(){
		mTitleVi = (TextView) findViewById(R.id.title_name);
		mBack = findViewById(R.id.title_return);
		mTitleVi.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		mTitleVi.setText(getString(R.string.address_list));
	}

	/**
	 * 获取网络数据
	 */
	private LoadControler mLoadControler = null;
	private void volleyAllGrade(){
		// The progress dialog opened here is closed by getClassesSuccess, getClassesFail or
		// onDestroy.
		ShowDialog.showDialog(this, "ContactParAllAddMerActivity");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getMyClassList");
		params.put("type", "parent");
		// The last argument is the action code that requestListener compares against; the returned
		// LoadControler is kept so onBackPressed can cancel the request.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication", params, requestListener, false, 30000, 1,ContactAllRecons);
	}
	/**
	 * A null parsed reply goes to getClassesFail; a non-null reply whose success flag is false
	 * only closes the dialog and leaves the list empty, with no toast.
	 */
	private void getClassesSuccess(ContactGroupJson schoolInform) {
		ShowDialog.dismissDialog();
		if(schoolInform != null){
			boolean success = schoolInform.isSuccess();
			if(success){
				ContactGroupResult result = schoolInform.getResult();//被包含的类
				mConatctGroup = result.getClasslist();
				ContactAllAda mContctAda = new ContactAllAda(this);
				mContGroup.setAdapter(mContctAda);
				// The adapter is attached first and then filled through setList; item taps are
				// enabled only once data is bound.
				mContctAda.setList(mConatctGroup);
				mContGroup.setOnItemClickListener(this);
			}
		}else{
			getClassesFail();
		}
	}

	private void getClassesFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
							  String url, int actionId) {
			final JsonValidator jsonValidator = new JsonValidator();
			// A body that fails JSON validation is handled the same way as a network failure.
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				// When ReqUiifQu.isGradeUping returns true for the reply, only the dialog is
				// closed and the body is not parsed.
				if (ReqUiifQu.isGradeUping(response, ContactParAllAddMerActivity.this)) {
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					// Only replies tagged with ContactAllRecons are handled; any other action code
					// is ignored.
					if (actionId == ContactAllRecons) {
						if (response != null) {
							ContactGroupJson schoolInform = gson.fromJson(reader,ContactGroupJson.class);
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
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == ContactAllRecons) {
				getClassesFail();
			}
		}

		@Override
		public void onRequest() {
		}
	};

	@Override
	public void onClick(View v) {// 控件点击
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
		// getItemAtPosition takes the header into account: tapping the header returns its null
		// data, so the null check skips it, and position 1 maps to the first class.
		Object obje=parent.getItemAtPosition(position);
		if (obje!=null) {
			ContactGroup groupInfo = (ContactGroup) obje;
			String groupId = groupInfo.getId();
			Intent mIntent = new Intent(this,SortSelectParentActivity.class);
			mIntent.putExtra("groupId", groupId);
			mIntent.putExtra("contWhich", 1);
			// The list is cast to Serializable so it can travel as an extra; contWhich is set to 1
			// for this entry point.
			mIntent.putExtra("contact_sera", (Serializable) contactGroup);
			mIntent.putExtra("groupIdAdd", mGroupIdAdd);
			startActivity(mIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The simple class name serves as the analytics page name and is paired with onPageEnd in
		// onPause.
		UMengUtils.onPageStart(getClass().getSimpleName());
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(getClass().getSimpleName());
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first; the class-list request is then
		// cancelled if one was started.
		super.onBackPressed();
		if(null!=mLoadControler){
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is also closed here, which covers a request still running when the activity
		// is destroyed.
		ShowDialog.dismissDialog();
		destroyBean();
		super.onDestroy();
	}

	private void destroyBean() {
		// 销毁Activity时释放Bean内存
		if(mConatctGroup!=null){
			mConatctGroup.clear();
			mConatctGroup =null;
		}
	}

	/**
	 * Adapter over ContactGroup rows that shows only each class's name; its positions do not count
	 * the list header.
	 */
	class ContactAllAda extends BaseAdapter<ContactGroup>{

		public ContactAllAda(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A row is inflated only when no recycled view is offered; the ViewHolder stored in
			// the tag avoids repeated findViewById calls on reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_contact_group_list_par, null);
				viewHolder.mIndex = (TextView) convertView.findViewById(R.id.group_list_name);
				viewHolder.mLineBo = (View) convertView.findViewById(R.id.line_dark_long);
				viewHolder.mLineShort = (View) convertView.findViewById(R.id.line_dark_short);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ContactGroup contactUser = getItem(position);
			String trueName = contactUser.getName();
			viewHolder.mIndex.setText(trueName);
			// The last row shows the long divider and all others the short one; with three
			// classes, position 2 gets the long line and positions 0 and 1 the short one. Both
			// views are set every time because a recycled row may carry the other state.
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
		}
	}
}

/*
 * Runs a sign-up screen for a drama activity: on creation it fetches the child's profile and the
 * allowed article types for the activity id passed in the intent, fills the form, and on Next
 * validates the parent's input and submits it. Both requests share requestListener, which tells
 * them apart by actionId, the ordinal of the matching ConstulInfo.ActionNet value. A successful
 * submit opens a phone, PC or image upload screen with the returned code. When that screen returns
 * RESULT_OK, this one passes RESULT_OK back and closes. A failed fetch swaps the form for a reload
 * panel.
 */
package com.belneren.mexue.activity.drama;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.drama.ArticleType;
import com.belneren.mexue.model.drama.GetOperaApplyInfo;
import com.belneren.mexue.model.drama.GetOperaApplyInfoResult;
import com.belneren.mexue.model.drama.SubmitOperaApplyInfo;
import com.belneren.mexue.publisher.activity.PhoneUploadActivity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.Map;

/**
 * @ClassName: DramaSignupActivity
 * @Description: 戏剧类活动报名页
 * 
 */
public class DramaSignupActivity extends BaseActivity {

	/**
	 * uptypeContainer is shown only after text_up_container is tapped; its visibility later
	 * decides both the uploadArticleType sent and which upload screen opens.
	 */
	private LinearLayout textUpContainer, imageUpContainer, uptypeContainer;

	private String mActivityId;

	private View noNetworkInclude;

	private LinearLayout mContent;

	private ImageView mAvatar;// 孩子头像

	private TextView mName;// 孩子姓名

	private TextView mSex;// 性别

	private TextView mAge;// 年龄

	private TextView mProvince;// 省

	private TextView mCity;// 市

	private TextView mSchool;// 学校

	private TextView mGrade;// 年级

	private TextView mClass;// 班级

	private EditText mETParentName; // 家长姓名

	private EditText mETPhone; // 联系方式

	private EditText mETGuideTeacher;// 指导老师姓名

	private EditText mETAddress;// 家庭住址

	private TextView mHeadTeacher;

	/**
	 * Set from the fetched hasGuideTeacher flag, where 1 means true; when true, Next refuses an
	 * empty guide teacher name, otherwise the parameter is left out of the submit.
	 */
	private boolean mHasGuideTeacher;

	private GridView mGridView;

	/**
	 * Stays null until a grid item is tapped, and while null Next stops with a toast.
	 */
	private ArticleType mArticleType;

	private RelativeLayout mRLGuideTeacher;

	private View mLine;

	/**
	 * 进入戏剧班级报名页的请求码
	 */
	public static final int DRAMASINGNUP = 0x1007;

	/**
	 * Changed only by the radio group listener and starts at 0, so with no radio change the phone
	 * upload path is taken.
	 */
	private int mUploadType; // 0: 手机上传，1：PC上传

	/**
	 * 获取报名页信息
	 */
	private static final int GET_OPERA_APPLY_INFO = ConstulInfo.ActionNet.getOperaApplyInfo
			.ordinal();

	/**
	 * 提交报名申请
	 */
	private static final int SUBMIT_OPERA_APPLY_INFO = ConstulInfo.ActionNet.submitOperaApplyInfo
			.ordinal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drama_sign_up);
		// The activity id is read before the first fetch, which sends it as activityId; the submit
		// sends it again.
		mActivityId = getIntent().getStringExtra("activityId");
		initView();
		volleyGetOperaApplyInfo();
	}

	private void initView() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("报名页");
		TextView back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		mContent = (LinearLayout) findViewById(R.id.rl_content);
		noNetworkInclude = (View) findViewById(R.id.include_no_network);
		Button reLoad = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reLoad.setOnClickListener(this);

		mAvatar = (ImageView) findViewById(R.id.my_children_avatar);
		mName = (TextView) findViewById(R.id.my_children_name);
		mSex = (TextView) findViewById(R.id.tv_mychild_sex);
		mAge = (TextView) findViewById(R.id.tv_mychild_age);
		mProvince = (TextView) findViewById(R.id.tv_mychild_province);
		mCity = (TextView) findViewById(R.id.tv_mychild_city);
		mSchool = (TextView) findViewById(R.id.tv_mychild_school);
		mGrade = (TextView) findViewById(R.id.tv_mychild_grade);
		mClass = (TextView) findViewById(R.id.tv_mychild_classes);
		mETParentName = (EditText) findViewById(R.id.et_parent_name);
		mETPhone = (EditText) findViewById(R.id.et_phone);
		mETGuideTeacher = (EditText) findViewById(R.id.et_guide_teacher);
		mRLGuideTeacher = (RelativeLayout) findViewById(R.id.rl_guide_teacher);
		mLine = findViewById(R.id.line);
		mETAddress = (EditText) findViewById(R.id.et_address);

		textUpContainer = (LinearLayout) findViewById(R.id.text_up_container);
		imageUpContainer = (LinearLayout) findViewById(R.id.image_up_container);
		uptypeContainer = (LinearLayout) findViewById(R.id.up_type_container);

		imageUpContainer.setOnClickListener(this);
		textUpContainer.setOnClickListener(this);
		mHeadTeacher = (TextView) findViewById(R.id.tv_head_teacher);
		mGridView = (GridView) findViewById(R.id.gv_article_type);
		RadioGroup rg_upload_type = (RadioGroup) findViewById(R.id.rg_upload_type);
		rg_upload_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only rb_upload_two maps to 1; any other checked id, including -1 when
						// the group is cleared, maps back to 0.
						switch (checkedId) {
						case R.id.rb_upload_two:
							mUploadType = 1;
							break;

						default:
							mUploadType = 0;
							break;
						}
					}
				});
		Button next = (Button) findViewById(R.id.bt_next);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any id not listed below, such as the title_return back view, closes the page.
		default:
			finish();
			break;

		case R.id.text_up_container:
			// Selecting one container deselects the other, so after a tap on either only the
			// tapped one is selected; that state is what the upload-method check under bt_next
			// tests.
			uptypeContainer.setVisibility(View.VISIBLE);
			textUpContainer.setSelected(true);
			imageUpContainer.setSelected(false);
			break;
		case R.id.image_up_container:
			uptypeContainer.setVisibility(View.GONE);
			imageUpContainer.setSelected(true);
			textUpContainer.setSelected(false);
			break;

		case R.id.bt_next:
			// Checks run in screen order and stop at the first failure with a toast: parent name,
			// phone (empty, then StaticClass.telRegex), guide teacher when required, article type,
			// upload method. The address is optional and may be sent empty.
			String parentName = mETParentName.getText().toString().trim();

			if (TextUtils.isEmpty(parentName)) {
				Toast.makeText(this, "请输入家长姓名", Toast.LENGTH_SHORT).show();
				return;
			}

			String phone = mETPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
				return;
			} else if (!phone.matches(StaticClass.telRegex)) {
				Toast.makeText(this, "请输入正确格式的电话号码", Toast.LENGTH_SHORT).show();
				return;
			}

			String guideTeacher = null;
			if (mHasGuideTeacher) {
				guideTeacher = mETGuideTeacher.getText().toString().trim();
				if (TextUtils.isEmpty(guideTeacher)) {
					Toast.makeText(this, "请输入指导老师姓名", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (mArticleType == null) {
				Toast.makeText(this, "请选择文章类型", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!(textUpContainer.isSelected() || imageUpContainer.isSelected())) {
				Toast.makeText(this, "请选择上传方式", Toast.LENGTH_SHORT).show();
				return;
			}

			String address = mETAddress.getText().toString().trim();

			// Example: tapping text_up_container makes uptypeContainer visible, so "0" is sent;
			// tapping image_up_container hides it and "1" is sent. mUploadType is sent alongside
			// in both cases.
			if (uptypeContainer.getVisibility() == View.VISIBLE) {
				volleySubmitOperaApplyInfo(parentName, phone, address, guideTeacher,
						mArticleType.getType(), "0");
			} else {
				volleySubmitOperaApplyInfo(parentName, phone, address, guideTeacher,
						mArticleType.getType(), "1");
			}

			break;

		case R.id.btn_reload:
			// The reload button refetches; a later success hides the no-network panel again.
			volleyGetOperaApplyInfo();
			break;

		}
	}

	/**
	 * 获取报名页信息
	 */
	private void volleyGetOperaApplyInfo() {
		// The dialog opened here is dismissed in both onSuccess and onError of requestListener.
		ShowDialog.showDialog(this, "");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getOperaApplyInfo");
		params.put("activityId", mActivityId);

		rmInstance.get(ConstulInfo.URL_API + "drama", params, requestListener,
				false, 30000, 1,
				GET_OPERA_APPLY_INFO);
	}

	/**
	 * 提交报名申请
	 * 
	 * @param parentName
	 *            家长姓名
	 * @param phone
	 *            手机
	 * @param address
	 *            家庭住址
	 * @param guideTeacher
	 *            指导老师姓名
	 * @param articleType
	 *            文章类型
	 * @param uploadArticleType
	 *            上传方式
	 */
	private void volleySubmitOperaApplyInfo(String parentName, String phone,
			String address, String guideTeacher, int articleType,
			String uploadArticleType) {
		ShowDialog.showDialog(this, "");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "submitOperaApplyInfo");
		params.put("parentName", parentName);
		params.put("phone", phone);
		params.put("address", address);
		params.put("uploadArticleType", uploadArticleType);
		// Left out entirely when no guide teacher is required, since guideTeacher stays null in
		// that case.
		if (guideTeacher != null)
			params.put("guideTeacher", guideTeacher);
		params.put("articleType", String.valueOf(articleType));
		params.put("uploadType", String.valueOf(mUploadType));
		params.put("activityId", mActivityId);
		rmInstance.get(ConstulInfo.URL_API + "drama", params, requestListener,
				false, 30000, 1,
				SUBMIT_OPERA_APPLY_INFO);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			// Dismissed before parsing so it closes even if parsing below throws.
			ShowDialog.dismissDialog();
			try {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				// Any actionId other than the two handled here is ignored after the dialog closes.
				if (actionId == GET_OPERA_APPLY_INFO) {
					// Only acts when the panel is showing, as after an onError followed by a
					// reload.
					if (noNetworkInclude != null
							&& noNetworkInclude.getVisibility() == View.VISIBLE) {
						noNetworkInclude.setVisibility(View.GONE);
						mContent.setVisibility(View.VISIBLE);
					}
					GetOperaApplyInfo getOperaApplyInfo = gson.fromJson(
							reader, GetOperaApplyInfo.class);
					if (getOperaApplyInfo.isSuccess()) {
						getOperaApplyInfoSuccess(getOperaApplyInfo);
					} else {
						// A failed result with an empty message shows nothing.
						if (!TextUtils.isEmpty(getOperaApplyInfo.getMsg()))
							StaticClass.showToast2(DramaSignupActivity.this,
									getOperaApplyInfo.getMsg());
					}
				} else if (actionId == SUBMIT_OPERA_APPLY_INFO) {
					SubmitOperaApplyInfo llignupGets = gson.fromJson(reader,
							SubmitOperaApplyInfo.class);
					if (llignupGets.isSuccess()) {
						Intent intent = new Intent();
						// The same visibility test used when submitting picks the next screen.
						// Visible with mUploadType 0 opens PhoneUploadActivity, and visible with 1
						// opens UploadPcActivity with the returned url as well. Hidden opens
						// DramaUpLoadImageActivity. All use DRAMASINGNUP so onActivityResult can
						// close this page.
						if (uptypeContainer.getVisibility() == View.VISIBLE) {
							if (mUploadType == 0) {
								intent.setClass(DramaSignupActivity.this,
										PhoneUploadActivity.class);
								intent.putExtra("code", llignupGets.getResult()
										.getCode());
								intent.putExtra("title", "报名页");
								startActivityForResult(intent, DRAMASINGNUP);
							} else {
								intent.setClass(DramaSignupActivity.this,
										UploadPcActivity.class);
								intent.putExtra("code", llignupGets.getResult()
										.getCode());
								intent.putExtra("url", llignupGets.getResult()
										.getUrl());
								startActivityForResult(intent, DRAMASINGNUP);
							}
						} else {
							startActivityForResult(
									DramaUpLoadImageActivity.getIntent(
											DramaSignupActivity.this, "",
											llignupGets.getResult().getCode(),
											"报名页"), DRAMASINGNUP);

						}
					} else {
						if (!TextUtils.isEmpty(llignupGets.getMsg())) {
							StaticClass.showToast2(DramaSignupActivity.this,
									llignupGets.getMsg());
						}
					}
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			ShowDialog.dismissDialog();
			// Only a failed fetch swaps the form for the reload panel; a failed submit just closes
			// the dialog, leaving the form filled so it can be sent again.
			if (actionId == GET_OPERA_APPLY_INFO) {
				if (noNetworkInclude != null) {
					mContent.setVisibility(View.GONE);
					noNetworkInclude.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	protected void getOperaApplyInfoSuccess(GetOperaApplyInfo getOperaApplyInfo) {
		GetOperaApplyInfoResult result = getOperaApplyInfo.getResult();
		// mAvatar is assigned in initView, so in practice this returns early only when the
		// response has no result.
		if (mAvatar != null && result != null) {// 有一个为空则表示后台没有取到值

		} else {
			return;
		}
		mHasGuideTeacher = result.getHasGuideTeacher() == 1 ? true : false;
		if (mHasGuideTeacher) {
			mRLGuideTeacher.setVisibility(View.VISIBLE);
			mLine.setVisibility(View.VISIBLE);
		} else {
			// The guide teacher row is not made visible here, so focus moves from phone straight
			// to address and skips that field.
			mETPhone.setNextFocusForwardId(R.id.et_address);
		}
		// An empty photo url skips loading and leaves the avatar as laid out.
		if (!"".equals(result.getPhotoUrl()))
			PicassoHelp.loadImage(this, result.getPhotoUrl(), mAvatar);
		mName.setText(result.getName());
		mSex.setText(result.getSex());
		mAge.setText(result.getAge() + "岁");
		mProvince.setText(result.getProvince());
		mCity.setText(result.getCity());
		mSchool.setText(result.getSchoolName());
		mGrade.setText(result.getGradeName());
		mClass.setText(result.getClassName());
		mHeadTeacher.setText(result.getHeadTeacher());

		// A new adapter is built on every successful fetch, so a reload clears the checked item in
		// the grid.
		TypeAdapter adapter = new TypeAdapter(this);
		mGridView.setAdapter(adapter);
		adapter.setList(result.getArticleType());
		mGridView.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped position drives both the checkbox shown and mArticleType, so the two stay
			// in step.
			TypeAdapter adapter = (TypeAdapter) parent.getAdapter();
			adapter.setSelection(position);
			mArticleType = adapter.getItem(position);
		}
	};

	/**
	 * Grid adapter that shows each ArticleType as a checkbox with at most one checked position,
	 * acting like a radio list.
	 */
	static class TypeAdapter extends BaseAdapter<ArticleType> {

		/**
		 * -1 means no position is checked.
		 */
		private int mSelection = -1;

		public TypeAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_article_type, parent, false);
			}
			ArticleType item = getItem(position);
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb);
			// Set on every bind because convertView is reused and would otherwise keep the checked
			// state of the row it showed before.
			cb.setChecked(mSelection == position ? true : false);
			cb.setText(item.getTypeName());
			return convertView;
		}

		/**
		 * Redraws only when the position really changes, so tapping the checked item again does
		 * nothing.
		 */
		public void setSelection(int selection) {
			if (mSelection != selection) {
				mSelection = selection;
				notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so RESULT_OK from any screen launched here finishes this
		// page with RESULT_OK for its caller.
		if (resultCode == RESULT_OK) { // 手机或PC提交成功
			setResult(RESULT_OK);
			finish();
		}
	}

}

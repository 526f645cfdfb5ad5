/*
 * Shows a full-screen dialog for editing a drama association's logo, name, slogan, instructor,
 * expert, member count and brief, and reports the edited values through
 * OnDramaActivitysDialogListener. Values given to setData are kept in fields and copied into the
 * edit fields when the view is created, or at once if the view already exists. Tapping the logo
 * opens DramaAssociationLogoChangeActivity, and its result sets photoUrl and shows the chosen
 * local image. The sure button checks that all six text fields are filled before calling the
 * listener and dismissing. The name field's text is also saved as a draft in an application-wide
 * map on pause and restored on resume.
 */
package com.belneren.mexue.activity.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.util.CircleTransform;
import com.belneren.mexue.util.CustomStaticsUtils;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.ToolCallPop;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DramaActivitysEditDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Set by the one-argument constructor, or in onCreate from the host activity when the
	 * no-argument constructor was used.
	 */
	private Context mContext;
	private View mLayout;
	private LinearLayout contentContainer;
	private Button sureBtn,cancelBtn;
	private EditText nameEdit,briefEdit,sloganEdit,instructorEdit,expertEdit,countEdit;
	private OnDramaActivitysDialogListener listener;
	/**
	 * Default values from setData, kept so onCreateView can fill the fields when setData runs
	 * before the view exists.
	 */
	private String name,slogan,instructor,expert,count,brief;
	private ImageView logoView;
	/**
	 * photoUrl comes from the logo picker result and is what the listener receives as logoId;
	 * logoUrl is only the image shown at first.
	 */
	private String photoUrl,logoUrl;

	
	public DramaActivitysEditDialog(Context context) {
		this.mContext = context;
	}

	/**
	 * The framework uses the no-argument constructor when it recreates the fragment; mContext is
	 * then filled in onCreate.
	 */
	public DramaActivitysEditDialog() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			mContext = getActivity();
		}
		setStyle(STYLE_NORMAL,
				android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
	}
	
	
	private void autoFocus() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.dialog_drama_activitys_edit,
				container);
		logoView = (ImageView) mLayout.findViewById(R.id.logo);
		sureBtn = (Button) mLayout.findViewById(R.id.sure_btn);
		cancelBtn = (Button) mLayout.findViewById(R.id.cancel_btn);
		nameEdit = (EditText) mLayout.findViewById(R.id.name);
		briefEdit = (EditText) mLayout.findViewById(R.id.brief);
		sloganEdit = (EditText) mLayout.findViewById(R.id.slogan);
		instructorEdit = (EditText) mLayout.findViewById(R.id.instructor);
		expertEdit = (EditText) mLayout.findViewById(R.id.expert);
		countEdit = (EditText) mLayout.findViewById(R.id.count);
		contentContainer = (LinearLayout) mLayout.findViewById(R.id.content_container);
		
		logoView.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// Consuming every touch on the content area keeps those events from reaching mLayout's
		// listener, so taps inside the form do not close the dialog.
		contentContainer.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mLayout.findViewById(R.id.sl_comm_bot).getTop();
				int y = (int) event.getY();

				// Any touch that ends on the layout outside the content area closes the dialog.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return true;
			}
		});
		//禁止编辑时返回页面
		nameEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is always consumed; the dialog only closes if the activity is finishing or
				// no instance state has been saved since the last resume.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (getActivity().isFinishing() || bundle == null) {
						dismiss();
					}
					return true;
				} else {
					return false;
				}
			}
		});
		// 添加 字符监听器
		countEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,
					int start, int before, int count) {
				// 监听文本输入。

			    //在这里处理接收到的文本。
				if (!TextUtils.isEmpty(s)) {
					String content = s.toString();
					if (!TextUtils.isEmpty(content)){
						// A count starting with 0 is rejected outright: typing "05" clears the
						// field and shows a toast. Clearing calls this method again with empty
						// text, which the isEmpty check skips.
						String first = content.substring(0, 1);
						//过滤首位为0
						if ("0".equals(first)) {
							countEdit.setText("");
							StaticClass.showToast2(mContext, "请输入正确的人数");
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			} 

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		
		//录入默认值
		PicassoHelp.loadImage(mContext, logoUrl, logoView);
		// Values from an earlier setData call are shown here. If setData was not called, the
		// fields stay empty.
		nameEdit.setText(name);
		sloganEdit.setText(slogan);
		instructorEdit.setText(instructor);
		expertEdit.setText(expert);
		countEdit.setText(count);
		briefEdit.setText(brief);
		return mLayout;
	}
	
	public LoadControler mLoadControler = null;
	/**
	 * Holds the last saved state between onSaveInstanceState and onResume. The back-key handler on
	 * nameEdit reads it to decide whether dismiss may run.
	 */
	private Bundle bundle;
	public RequestManager rmInstance;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			bundle = outState;
		}

	}
	
	
	
	/**
	 * 默认数据
	 */
	public void setData(String logoUrl, String name, String slogan,
			String instructor, String expert, String count, String brief) {
		
		// Each value is stored for onCreateView and, if the matching view already exists, shown at
		// once, so this works both before and after the dialog is shown.
		this.logoUrl = logoUrl;
		if (null != logoView) {
			PicassoHelp.loadImage(mContext, logoUrl, logoView);
		}
		this.name = name;
		if (null != nameEdit) {
			nameEdit.setText(name);
		}
		
		this.slogan = slogan;
		if (null != sloganEdit) {
			sloganEdit.setText(slogan);
		}
		
		this.instructor = instructor;
		if (null != instructorEdit) {
			instructorEdit.setText(instructor);
		}
		
		this.expert = expert;
		if (null != expertEdit) {
			expertEdit.setText(expert);
		}
		
		this.count = count;
		if (null != countEdit) {
			countEdit.setText(count);
		}
		
		this.brief = brief;
		if (null != briefEdit) {
			briefEdit.setText(brief);
		}
		
	}

	/**
	 * Draft map shared through the application object. It is read when the dialog object is
	 * constructed, so TsApplication.applicationContext must be set by then. The key held in
	 * comment stores the name field draft.
	 */
	private Map<String, String> mCommentDraft = TsApplication.applicationContext
			.getmCommentDraft();
	private String comment = "comment";
	/**
	 * 将制表符和换行替换为空格
	 */
	public String replaceBlank(String str) {
		// Example: "a\tb\r\nc" becomes "a b  c", with each of the three characters turned into one
		// space. A null input gives an empty string.
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher matcher = p.matcher(str);
			dest = matcher.replaceAll(" ");
		}
		return dest;
	}

	/**
	 * Like getSendBtn and getContentEdt, this uses views created in onCreateView, so the view must
	 * already exist.
	 */
	public void showKey(String str) {
		nameEdit.setHint(str);
	}

	public Button getSendBtn() {
		return sureBtn;
	}

	public EditText getContentEdt() {
		return nameEdit;
	}

	public void setOnClickListener(final ToolCallPop tool) {
		// This replaces the sure button's listener, so the validation in onClick no longer runs.
		// Only a non-empty trimmed name is required; it is passed to tool, then the dialog closes
		// and the field is cleared.
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(nameEdit.getText().toString().trim())){
					InputMethodManager imm = (InputMethodManager) nameEdit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
					tool.contentString(nameEdit.getText().toString().trim());
					DramaActivitysEditDialog.this.dismiss();
					nameEdit.setText("");
				}
			}
		});
	}
	
	/**
	 * 恢复缓存的评论草稿
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Clearing the saved state here lets the back key on nameEdit dismiss again once the
		// dialog is active.
		bundle = null;
		if (mCommentDraft != null) {
			// A non-empty draft overwrites whatever setData put in the name field, and the cursor
			// moves to its end.
			String draft = mCommentDraft.get(comment);
			if (!TextUtils.isEmpty(draft)) {
				nameEdit.setText(draft);
				nameEdit.setSelection(draft.length());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCommentDraft != null) {
			// An empty or whitespace-only name removes the draft rather than storing an empty one.
			if (TextUtils
					.isEmpty(nameEdit.getText().toString().trim())) {
				mCommentDraft.remove(comment);// 移除
			} else {
				mCommentDraft.put(comment, nameEdit.getText().toString()
						.trim());// 缓存评论草稿
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logo:	
			 // Fast repeated taps are ignored. Without mounted external storage the picker is not
			 // opened; instead a toast is shown and a statistics event carrying the storage state
			 // is posted.
			 if (!Utils.isFastClick()) {
			 if (!FileUtils.isMounted()) {
			 ToastUtil.showToast(getActivity().getApplicationContext(),
			 getResources().getString(
			 R.string.Insufficient_storage));
			 sendCustomStatstic(true, "log_header_image", "", "", 0,
			 getResources().getString(
			 R.string.Insufficient_storage)
			 + " "
			 + Environment
			 .getExternalStorageState(), "");
			 } else {
				// HEAD_CHANGER must match the case in onActivityResult.
				startActivityForResult(DramaAssociationLogoChangeActivity.getIntent(getActivity()), DramaAssociationLogoChangeActivity.HEAD_CHANGER);
			 }
			 }
			break;
		case R.id.sure_btn:
			//隐藏键盘
			EditTextUtils.hideSoftInput(mContext, nameEdit);
			// Fields are checked in the order name, slogan, instructor, expert, count, brief. The
			// first one that is empty after trimming shows its toast and returns, leaving the
			// dialog open.
			if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
				StaticClass.showToast2(mContext, "请填写社团名称");
				return;
			}
			
			if(TextUtils.isEmpty(sloganEdit.getText().toString().trim())){
				StaticClass.showToast2(mContext, "请填写口号信息");
				return;
			}
			
			if(TextUtils.isEmpty(instructorEdit.getText().toString().trim())){
				StaticClass.showToast2(mContext, "请填写辅导员信息");
				return;
			}
			
			if(TextUtils.isEmpty(expertEdit.getText().toString().trim())){
				StaticClass.showToast2(mContext, "请填写专家信息");
				return;
			}
			
			if(TextUtils.isEmpty(countEdit.getText().toString().trim())){
				StaticClass.showToast2(mContext, "请填写社团人数");
				return;
			}
			
			if(TextUtils.isEmpty(briefEdit.getText().toString().trim())){
				StaticClass.showToast2(mContext, "请填专家简介");
				return;
			}
			
			// photoUrl stays null unless a logo was picked in this dialog, and the listener
			// receives it as logoId.
			if(null != listener){
				listener.onDramaActivitys(photoUrl,nameEdit.getText().toString().trim(),sloganEdit.getText().toString().trim(),
						instructorEdit.getText().toString().trim(),expertEdit.getText().toString().trim(),
						countEdit.getText().toString().trim(),briefEdit.getText().toString().trim());
			}
			// No break follows, so after a successful submit execution falls into the cancel case
			// and dismisses the dialog.
			nameEdit.setText("");
		case R.id.cancel_btn://取消
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void setOnDramaActivitysListener(OnDramaActivitysDialogListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Values arrive trimmed in the order logo, name, slogan, instructor, expert, count, brief,
	 * with count coming after expert.
	 */
	public interface OnDramaActivitysDialogListener {
		void onDramaActivitys(String logoId,String name, String slogan, 
				String instructor,String expert, String count, String brief);
	}

	public void sendCustomStatstic(Boolean on_off, String function,
			String response, String status, int actionId, String error,
			String requestJson) {
		// The statistics record built by CustomStaticsUtils is posted to Constants.LOGURL only
		// when on_off is true. The RequestManager instance is fetched on first use, and the
		// returned controller is kept in mLoadControler.
		if (on_off) {
			if (null == rmInstance) {
				rmInstance = RequestManager.getInstance();
			}
			RequestMap params = CustomStaticsUtils.getCustomStatstic(mContext,
					response, status, actionId + "", error, function,requestJson);

			mLoadControler = rmInstance.post(Constants.LOGURL, params, null,
					false, 30000, 0, 16385);
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so a cancelled picker leaves photoUrl and the shown
		// logo unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case DramaAssociationLogoChangeActivity.HEAD_CHANGER:
				if (null != data) {
					// 获取图片headerImgUrl
					photoUrl = data.getStringExtra("photoUrl");
					// 获取图片对应的本地路径
					String filePath = data.getStringExtra("filePath");
					// The local file, not the returned URL, is drawn, cropped to a circle by
					// CircleTransform, with the default avatar shown if loading fails.
					if (!TextUtils.isEmpty(filePath)) {
						Picasso.with(mContext)
						.load(new File(filePath))
						.config(Bitmap.Config.RGB_565)
						.noPlaceholder()
						.error(R.drawable.grow_up_default_avatar)
						.transform(new CircleTransform()).into(logoView);
					}
				}
				break;
			}
		}
	}
}

/*
 * A fragment hosted by SendSmallFlowersActivity where the user picks one evaluation point from a
 * grid and sends a flower with a short message. onAttach caches the host and the default message
 * array. onCreateView inflates the layout once, reuses it on later calls, and fills the grid from
 * the activity's evaluate-type response with the first item preselected. The edit field's hint
 * cycles through the default messages, and if the field is empty when sending, the current hint is
 * sent instead. Verification sets pointId and content, then the activity's vollerySend receives
 * them.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.KeyboardListenRelativeLayout;
import com.belneren.mexue.view.MGridView;
import com.belneren.sdk.utils.PrefUtil;

import java.util.Random;

public class SendSmallFlowersFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "SendSmallFlowersFragment";

	private MGridView tag_gridView;
	private Button btn_send;
	private EditText content_edit;
	private ImageView logo;
	private TextView user_name;
	private TagFlowersAadpter tagAdapter;
	private String pointId, student_name, content;

	private View view;

	private LinearLayout small_red_flower_linear, mFlowersLi;
	private ScrollView small_red_flower_scroll;
	private SendSmallFlowersActivity mActivity;
	private TextView mTvRefresh;
	private String[] mDefaultContents;
	/**
	 * Index of the next default message to show as a hint; getNextDefaultContent wraps it back to
	 * 0 when it reaches the array length.
	 */
	private int mContentIndex = 0;
	private Resources mResources;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a SendSmallFlowersActivity, otherwise this cast throws
		// ClassCastException.
		mActivity = (SendSmallFlowersActivity) activity;
		mResources = mActivity.getResources();
		// Loaded here because initView, called later from onCreateView, picks a random starting
		// index from this array.
		mDefaultContents = mResources
				.getStringArray(R.array.send_flower_default_content);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls; on reuse it is detached from its old parent,
		// since a view that still has a parent cannot be added to a new container.
		if (view == null) {
			view = inflater.inflate(R.layout.send_small_red_flowers, container, false);
			initView();
			tagAdapter = new TagFlowersAadpter(mActivity);
			tag_gridView.setAdapter(tagAdapter);
			getData();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	public String getPointId() {
		return pointId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 显示用户名
		showHint();
	}

	/**
	 * 显示用户名
	 */
	private void showHint() {
		if (mActivity.getUserInfoItem() != null) {
			student_name = mActivity.getUserInfoItem().getRealName();
			String hint = new StringBuilder(getActivity().getResources()
					.getString(R.string.gei))
					.append(student_name)
					.append(getActivity().getResources().getString(
							R.string.send_small_flowers_hint)).toString();
			SpannableString msp = new SpannableString(hint);

			// The span covers indices 1 to name length + 1, so it matches the name only when
			// R.string.gei is one character; for a two-letter name it colors indices 1 and 2.
			msp.setSpan(new ForegroundColorSpan(mActivity.getResources()
					.getColor(R.color.title_bar_bottom_line)), 1, student_name
					.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			user_name.setText(msp);
		}
	}

	private void getData() {
		// Fills the adapter only when it is still empty and the response holds at least one point;
		// otherwise pointId stays unset and sending shows the select-evaluation toast.
		if (tagAdapter.getCount() == 0
				&& mActivity.getEvaluateTypeResponse() != null
				&& mActivity.getEvaluateTypeResponse().getResult() != null
				&& mActivity.getEvaluateTypeResponse().getResult().getPoints() != null
				&& mActivity.getEvaluateTypeResponse().getResult().getPoints().size() > 0) {
			tagAdapter.setList(mActivity.getEvaluateTypeResponse().getResult().getPoints());
			tagAdapter.getItem(0).setSelect(true);
			pointId = tagAdapter.getItem(0).getId();
		}
	}

	private void initView() {
		logo = (ImageView) view.findViewById(R.id.logo);
		logo.setBackgroundResource(R.drawable.flowerpage_flower_big);
		user_name = (TextView) view.findViewById(R.id.user_name);
		tag_gridView = (MGridView) view.findViewById(R.id.gridview);
		content_edit = (EditText) view.findViewById(R.id.edittext);
		content_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The refresh control shows only while the field is empty, because the hint it
				// changes is visible only then; setting the hint does not fire this listener.
				mTvRefresh.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE
						: View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Random start in [0, length); an empty array makes nextInt throw
		// IllegalArgumentException. With five messages and a start of 4, index 4 is shown, the
		// index becomes 5, and the next refresh wraps to 0.
		mContentIndex = new Random().nextInt(mDefaultContents.length);
		setEditTextHint();

		mTvRefresh = (TextView) view.findViewById(R.id.ib_refresh_content);
		mTvRefresh.setOnClickListener(this);
		btn_send = (Button) view.findViewById(R.id.send_btn);
		small_red_flower_linear = (LinearLayout) view
				.findViewById(R.id.scroll_linear);
		small_red_flower_scroll = (ScrollView) view
				.findViewById(R.id.scrollview);
		small_red_flower_scroll.setFocusable(false);
		/* 设置按钮、列表和布局的点击事件 */
		btn_send.setOnClickListener(this);
		tag_gridView.setOnItemClickListener(this);
		small_red_flower_linear.setOnClickListener(this);
		mFlowersLi = (LinearLayout) view.findViewById(R.id.container);

	}

	private void showRefreshBtnTips() {
		// A stored preference flag ensures the guide dialog appears only the first time on this
		// device.
		boolean booleanPref = PrefUtil.getBooleanPref(mActivity,
				"refresh_default_text", false);
		if (!booleanPref) {
			PrefUtil.savePref(mActivity, "refresh_default_text", true);
			final Dialog dialog = new Dialog(mActivity, R.style.dialog);
			dialog.setCancelable(false);
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.dialog_refresh_default_text, null);
			final ImageView ivRefresh = (ImageView) view
					.findViewById(R.id.iv_refresh_text);
			// Posted so the dialog layout is measured before the icon's measured size is read.
			view.post(new Runnable() {

				@Override
				public void run() {
					int[] location = new int[2];
					mTvRefresh.getLocationInWindow(location);
					int tvTop = location[1];
					Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
					lp.gravity = Gravity.TOP | Gravity.LEFT;
					// Centres the icon vertically on the refresh control: a top of 400 and an icon
					// height of 60 give y = 400 - 30 + 3 = 373.
					lp.y = tvTop - ivRefresh.getMeasuredHeight() / 2 + 3; // y轴上边距
					int tvLeft = location[0];
					int tvWidth = mTvRefresh.getMeasuredWidth();
					int tvRight = tvLeft + tvWidth;
					// Aligns the icon's right edge with the control's right edge: left 600 and
					// width 80 put the right edge at 680, minus the icon width.
					lp.x = tvRight - ivRefresh.getMeasuredWidth();
					dialogWindow.setAttributes(lp);
				}
			});
			ivRefresh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			dialog.show();
		}
	}

	protected void setEditTextHint() {
		content_edit.setHint(getNextDefaultContent());
	}

	private String getNextDefaultContent() {
		if (mContentIndex == mDefaultContents.length) {
			mContentIndex = 0;
		}
		return mDefaultContents[mContentIndex++];
	}

	KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener KeyboardState = new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
		@Override
		public void onKeyboardStateChanged(int state) {
			// Only state -3 is handled, by scrolling to the bottom and refocusing the message
			// field; every other state is ignored.
			switch (state) {
			case -3:
				small_red_flower_scroll.fullScroll(ScrollView.FOCUS_DOWN);
				content_edit.requestFocus();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			if (Verification()) {
				KeyBoardUtils.hideKeyboard(getActivity());
				// content was just set by Verification through checkContent, so the trimmed text
				// or hint is sent.
				mActivity.vollerySend("1", pointId, content);
			}
			break;
		case R.id.scroll_linear:
			KeyBoardUtils.hideKeyboard(getActivity());
			break;
		case R.id.ib_refresh_content:
			UMengUtils.onEvent(getActivity(), "flower_send_click_change_33");
			setEditTextHint();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking the already selected item does nothing; otherwise every item is deselected
		// except the clicked one, which keeps exactly one selection.
		if (!tagAdapter.getItem(position).isSelect()) {
			for (int i = 0; i < tagAdapter.getCount(); i++) {
				if (i == position) {
					tagAdapter.getItem(position).setSelect(true);
					pointId = tagAdapter.getItem(position).getId();
				} else {
					tagAdapter.getItem(i).setSelect(false);
				}
			}
			tagAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Requires a selected point first, then validates the typed text, or the hint when nothing is
	 * typed.
	 */
	private boolean Verification() {

		if (TextUtils.isEmpty(pointId)) {
			StaticClass.showToast2(mActivity, getActivity().getResources()
					.getString(R.string.please_select_evaluation));
			return false;
		}

		String text = content_edit.getText().toString();
		// The hint is never null here because initView sets it before any click is possible.
		String hint = content_edit.getHint().toString();
		if (!TextUtils.isEmpty(text)) {
			return checkContent(text);
		} else {
			return checkContent(hint);
		}
	}

	private boolean checkContent(String text) {
		// Whitespace-only input trims to empty and is rejected; on success the trimmed string is
		// stored in content as a side effect.
		text = text.trim();
		if (TextUtils.isEmpty(text)) {
			StaticClass.showToast2(mActivity, getActivity().getResources()
					.getString(R.string.please_enter_text));
			return false;
		}
		content = text;
		return true;
	}

	public void setGetFocus() {
		// Lets the container's children take focus again, for example the message field.
		mFlowersLi.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}

	public void setCloseFocus() {
		// Stops any child of the container from receiving focus.
		mFlowersLi.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	public TagFlowersAadpter getAdapter() {
		return tagAdapter;
	}

}

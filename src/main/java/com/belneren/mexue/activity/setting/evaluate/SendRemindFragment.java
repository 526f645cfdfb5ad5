/*
 * A fragment that lets the user send a notice to a student. It runs inside
 * SendSmallFlowersActivity and reads its data from there. It shows a hint with the student's name
 * in color and a grid of evaluation points taken from the host's evaluate-type response, with the
 * first point selected. Only one point can be selected at a time, and its id is kept in pointId.
 * Send checks that a point is chosen, then passes "-1", pointId and the trimmed text to the host's
 * vollerySend. The text box hint cycles through a default phrase array, starting at a random
 * index.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Random;

public class SendRemindFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView logo;
	private TextView user_name,mTvRefresh;
	private MGridView tag_gridView;
	private EditText content_edit;
	private Button btn_send;
	private String student_name;
	private TagFlowersAadpter tagAdapter;
	/**
	 * Holds the same host activity as MaActivity; this field is used to read data and MaActivity
	 * to send.
	 */
	private SendSmallFlowersActivity mActivity;
	private View view ;
	private SendSmallFlowersActivity MaActivity;
	/**
	 * Set by Verification right before a send, so it holds the text as it was at that moment,
	 * trimmed.
	 */
	private String content;
	/**
	 * Set by getData, onItemClick or setPointId; a send goes ahead only when it is non-empty.
	 */
	private String pointId;
	private String[] mDefaultContents;
	/**
	 * Index of the next hint in mDefaultContents; getNextDefaultContent wraps it back to 0.
	 */
	private int mContentIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		mActivity = (SendSmallFlowersActivity) getActivity();
		MaActivity = (SendSmallFlowersActivity)getActivity();
		
		// The root view is cached, so setup and getData run only once. When the view is reused, it
		// is detached from its old parent first, if it still has one, because a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.send_small_red_flowers,container, false);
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after every view creation, so the hint is rebuilt even when the cached root view is
		// reused.
		showHint();
	}

	private void showHint() {
		// With no user info, the name text keeps its layout default.
		if (mActivity.getUserInfoItem() != null) {
			student_name = mActivity.getUserInfoItem().getRealName();
			String hint = new StringBuilder(getActivity().getResources().getString(R.string.gei)).append(student_name)
					.append(getActivity().getResources().getString(R.string.send_small_flowers_hint)).toString();
			// The span covers the name itself: a three-character name colors characters 1 to 3,
			// with an exclusive end of 4.
			SpannableString msp = new SpannableString(hint);
			//"1" 为“给”这个字
		 	msp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.title_bar_bottom_line)), 1, student_name.length()+1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			user_name.setText(msp);
		}
	}

	private void getData() {
		// The adapter is filled only while it is empty, so a second call keeps the user's
		// selection. If there are no points, pointId stays null and send shows a toast.
		if (tagAdapter.getCount() == 0) {
			if (mActivity.getEvaluateTypeResponse() != null && mActivity.getEvaluateTypeResponse().getResult()!= null && mActivity.getEvaluateTypeResponse().getResult().getPoints() != null && mActivity.getEvaluateTypeResponse().getResult().getPoints().size() > 0) {
				tagAdapter.setList(mActivity.getEvaluateTypeResponse().getResult().getPoints());
				tagAdapter.getItem(0).setSelect(true);
				pointId = tagAdapter.getItem(0).getId();
			}
		}
	}


	public String getPointId() {
		return pointId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	private void initView() {
		logo = (ImageView) view.findViewById(R.id.logo);
		user_name = (TextView) view.findViewById(R.id.user_name);
		tag_gridView = (MGridView) view.findViewById(R.id.gridview);
		content_edit = (EditText) view.findViewById(R.id.edittext);
		btn_send = (Button) view.findViewById(R.id.send_btn);
		scroll = (ScrollView)view.findViewById(R.id.scrollview);

		mDefaultContents = getActivity().getResources().getStringArray(R.array.send_remind_default_content);
		// nextInt needs a non-empty array and throws on length 0; the random start makes the first
		// hint vary.
		mContentIndex = new Random().nextInt(mDefaultContents.length);
		setEditTextHint();

		mTvRefresh = (TextView)view.findViewById(R.id.ib_refresh_content);
		mTvRefresh.setOnClickListener(this);
		
		btn_send.setOnClickListener(this);
		tag_gridView.setOnItemClickListener(this);
		mRemindLi = (LinearLayout) view.findViewById(R.id.container);
		logo.setBackgroundResource(R.drawable.flowerpage_notice_big);
	}

	protected void setEditTextHint() {
		content_edit.setHint(getNextDefaultContent());
	}

	private String getNextDefaultContent() {
		// The wrap check runs before the read. For length 3: index 2 returns item 2 and moves to
		// 3, and the next call resets to 0 and returns item 0.
		if (mContentIndex == mDefaultContents.length) {
			mContentIndex = 0;
		}
		return mDefaultContents[mContentIndex++];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			if (Verification()) {
				// The keyboard is hidden before the host starts the send.
				KeyBoardUtils.hideKeyboard(getActivity());
				MaActivity.vollerySend("-1", pointId, content);
			}
			break;
			case R.id.ib_refresh_content:
				// Records an analytics event, then moves the hint to the next default phrase.
				UMengUtils.onEvent(getActivity(),"flower_send_click_change_33");
				setEditTextHint();
				break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the item that is already selected does nothing. Otherwise the loop selects only
		// the tapped item, updates pointId and redraws the grid.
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
	 * Checks only pointId and shows a toast when it is empty. Reading the text into content is a
	 * side effect that the send path relies on.
	 */
	private boolean Verification() {
		boolean isOK = false;
		content = content_edit.getText().toString().trim();
		
		if (!TextUtils.isEmpty(pointId)) {
			isOK = true;
		} else {
			StaticClass.showToast2(mActivity, getActivity().getResources().getString(R.string.please_select_evaluation));
			return isOK;
		}

		return isOK;
	}

	private ScrollView scroll;
	private LinearLayout mRemindLi;
	/**
	 * Lets the container take focus ahead of its children; setCloseFocus stops the children from
	 * taking focus.
	 */
	public void setGetFocus(){
		mRemindLi.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}
	
	public void setCloseFocus(){
		mRemindLi.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
	/**
	 * Scrolls the form to the bottom for state -3 and ignores every other state.
	 */
	KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener KeyboardState = new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

		@Override
		public void onKeyboardStateChanged(int state) {
			switch (state) {
			case -3:
				scroll.fullScroll(View.FOCUS_DOWN);
				break;
			default:
				break;
			}
		}
	};

	public TagFlowersAadpter getAdapter() {
		return tagAdapter;
	}
	
	

}

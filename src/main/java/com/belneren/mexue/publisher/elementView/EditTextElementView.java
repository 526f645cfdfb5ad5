/*
 * Edit box for a publisher post that copies every change into its bound EditTextElement and
 * colours each topic match that TopicUtils.findTopic reports. initView inflates the layout,
 * attaches the text watcher, and wires two buttons that start activities for a result from the
 * hosting PublishActivity. init fills the box from the application's temp topic, or else from the
 * element's stored content. The watcher keeps the spans it applied in mColorSpans, so each pass
 * removes exactly those before colouring again.
 */
package com.belneren.mexue.publisher.elementView;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belneren.mexue.R;
import com.belneren.mexue.topic.activity.TopicSearchActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.publisher.activity.PublishActivity;
import com.belneren.mexue.publisher.activity.TeamFeedBackActivitys;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.publisher.element.EditTextElement;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.TopicUtils;

import java.util.ArrayList;
import java.util.List;

public class EditTextElementView extends
		BasePublisherElementView<EditTextElement> {

	private EditText editText;
	private PublisherWatcher mPublisherWatcher;
	private List<String> mTopicList = new ArrayList<String>();
	/**
	 * Spans added by the watcher on its last pass, kept so the next pass can remove them before
	 * colouring again.
	 */
	private List<CharacterStyle> mColorSpans = new ArrayList<CharacterStyle>();
	private Button buttom;

	/**
	 * Request code for the hot-activities screen; the topic search button uses 100.
	 */
	public static final int ACTIVITYS = 101;

	private Button hotActivitysBtn;

	/**
	 * 为true时显示话题和热门活动入口
	 */
	private boolean isGrowth;

	public EditTextElementView(Context context) {
		super(context);
		initView();
	}

	public EditTextElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run after initView, because the hint is applied to the editText created there.
		initView();
		initAttrs(attrs);
	}

	public boolean isGrowth() {
		return isGrowth;
	}

	/**
	 * Shows or hides both buttons together, overriding the visibility initView gave the
	 * hot-activities button from the is_open_yp preference.
	 */
	public void setGrowth(boolean isGrowth) {
		this.isGrowth = isGrowth;
		if (isGrowth()) {
			buttom.setVisibility(View.VISIBLE);
			hotActivitysBtn.setVisibility(View.VISIBLE);
		} else {
			buttom.setVisibility((View.GONE));
			hotActivitysBtn.setVisibility((View.GONE));
		}
	}

	/**
	 * The value goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE;
	 * only the topic button changes.
	 */
	public void setState(int state) {
		buttom.setVisibility(state);
	}

	private void initAttrs(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.EditTextElementView);
		if (ta != null) {
			// Reads the first attribute of the EditTextElementView styleable and uses it as the
			// hint only when it is not empty.
			String hint = ta.getString(0);
			if (!TextUtils.isEmpty(hint) && editText != null) {
				editText.setHint(hint);
			}
			// Returns the TypedArray to its pool; every read must happen before this.
			ta.recycle();
		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.publisher_editbox,
				this);
		editText = (EditText) findViewById(R.id.publisher_editbox);
		// Lets clickable spans in the text respond to taps.
		editText.setMovementMethod(LinkMovementMethod.getInstance());
		// 为EditText添加监听
		mPublisherWatcher = new PublisherWatcher();
		// The watcher is attached before any text is set, so the setText calls in init and setText
		// also write into the element.
		editText.addTextChangedListener(mPublisherWatcher);
		buttom = (Button) findViewById(R.id.bt_inset_topic);
		hotActivitysBtn = (Button) findViewById(R.id.bt_inset_hot_activitys);
		buttom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast requires the view's context to be a PublishActivity; the result comes
				// back to that activity under request code 100.
				Intent intent = new Intent(v.getContext(),
						TopicSearchActivity.class);
				((PublishActivity) v.getContext()).startActivityForResult(
						intent, 100);
			}
		});

		hotActivitysBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PublishActivity editActivity = (PublishActivity) v.getContext();
				TeamFeedBackHotActivitysBean activitysBean = editActivity.activitysBean;
				Intent intent = new Intent(v.getContext(),
						TeamFeedBackActivitys.class);
				// Sends an empty string when the activity has no activitysBean yet.
				intent.putExtra("activitysId", activitysBean != null ? editActivity.activitysBean
						.getActivityId() : "");
				editActivity.startActivityForResult(intent, ACTIVITYS);
			}
		});

		// The preference defaults to false, so the button starts hidden unless it is set.
		boolean isOpen = PrefUtil.getBooleanPref(
				hotActivitysBtn.getContext(), "is_open_yp", false);
		if (isOpen) {
			hotActivitysBtn.setVisibility(View.VISIBLE);
		} else {
			hotActivitysBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 在编辑框光标处插入话题
	 * 
	 * @param insertTopic
	 */
	public void insetTopic(String insertTopic) {
		if (!TextUtils.isEmpty(insertTopic)) {
			int selectionStart = editText.getSelectionStart();
			// 如果当然指针的位置小于0则在编辑框的头部插入话题标签
			if (selectionStart < 0) {
				selectionStart = 0;
			}
			Editable editable = editText.getText();
			// The trailing space separates the topic from what follows; the insert fires the
			// watcher, which colours the new topic.
			editable.insert(selectionStart, insertTopic + " ");
		}
	}

	@Override
	protected void init() {
		// 获取当前话题
		String tempTopic = TsApplication.getInstance().getTempTopic();
		if (!TextUtils.isEmpty(tempTopic)) {
			editText.setText(tempTopic);
		} else {
			// Either setText fires the watcher, which writes the text back into mPublishElement.
			editText.setText(mPublishElement.getContent());
		}
	}

	private class PublisherWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s != null) {
				// Runs even for empty text, so clearing the box also clears the element's content.
				mPublishElement.setContent(s.toString());
			}
			// 当s不为空的时候才匹配话题
			if (!TextUtils.isEmpty(s)) {
				String content = s.toString();
				mTopicList.clear();
				mTopicList.addAll(TopicUtils.findTopic(s.toString()));

				Editable editable = editText.getText();
				int i = 0;
				// 删除之前添加的颜色span
				for (i = 0; i < mColorSpans.size(); i++) {
					editable.removeSpan(mColorSpans.get(i));
				}
				mColorSpans.clear();
				// 每次添加都是从头开始，避免出错
				int index = 0;
				int size = mTopicList.size();
				// Each topic is searched from the end of the previous match, so repeated topics
				// colour successive occurrences: for "t t" with topics [t, t], the first search
				// matches 0..1 and the second starts at 1 and matches 2..3. A miss sets index to
				// -1, which indexOf treats as 0, so the next search starts over from the
				// beginning.
				for (i = 0; i < size; i++) {
					String topic = mTopicList.get(i);
					index = content.indexOf(topic, index);
					if (index != -1) {
						CharacterStyle colorSpan = new ForegroundColorSpan(
								0xff2bc2f4);
						int nextIndex = index + topic.length();
						// With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge of a topic is
						// not coloured until the next pass.
						editable.setSpan(colorSpan, index, nextIndex,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mColorSpans.add(colorSpan);
						index = nextIndex;
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * 设置内容
	 */
	public void setText(String text) {
		editText.setText(text);
	}

	/**
	 * 获取EditText内容
	 */
	public String getText() {
		// Trims leading and trailing whitespace, unlike the element content, which the watcher
		// stores untrimmed.
		return editText.getText().toString().trim();
	}

	public void setActivitysName(String activitysName) {
		hotActivitysBtn.setText(activitysName);
	}

}

/*
 * Shows the comments on one record, whose id comes from the launching intent, and lets the user
 * add a comment. onCreate shows a progress dialog and posts a loadComments request. The shared
 * requestListener tells the replies apart by their reqType ordinal, fills the comment list and
 * builds the adapter. Sending puts the new comment at the top of the list at once and posts it;
 * dropSentComment takes it out again if the reply is not a success. Leaving through the title
 * button or the back key writes the final count into the application's item list and the activity
 * result, and cancels the latest request.
 */
package com.belneren.mexue.activity.growup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.growup.CommentAdapter;
import com.belneren.mexue.model.growup.Comment;
import com.belneren.mexue.model.growup.DynamicItem;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

/**
 * 评论页面
 */
public class Comments extends BaseActivity implements View.OnClickListener {

	/**
	 * These enum ordinals are passed as reqType to post and compared in requestListener, so one
	 * listener can serve both requests.
	 */
	private static final int CommitGet = ConstulInfo.ActionNet.CommitGet.ordinal();
	private static final int CommitSend = ConstulInfo.ActionNet.CommitSend.ordinal();
	private TextView back;
	private ListView comment_list;
	private EditText input_comment;
	private Button send_content;
	private CommentAdapter commentAdapter;
	private TextView title_name;
	private TsApplication app;
	/**
	 * Null until the load reply is parsed; backActivity and sendcpmment check it before use, and
	 * the adapter is built from it.
	 */
	private List<Comment> comment;
	private String recordId = "";
	private String content = "";
	private String commnetType = "0";
	private String replyUserId = "";
	/**
	 * Holds the last text seen by onTextChanged. afterTextChanged reads it to pick the send button
	 * colour; onTextChanged runs before afterTextChanged on each edit, so it is set by then.
	 */
	private CharSequence temp;
	/**
	 * Index into app.getDynamicItemAll() whose comment count backActivity updates; it is -1 when
	 * the intent carries no value.
	 */
	private int dynamicItemPosition;
	private UserInformation user;
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	/**
	 * Holds the entry added by the latest send, so dropSentComment can take it out;
	 * dropSentComment also clears it.
	 */
	private Comment sentComment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments_aty);
		app = (TsApplication) getApplication();
		user = UserInformation.getInstance();
		rmInstance = RequestManager.getInstance();
		initView();
		Intent intent = getIntent();
		recordId = intent.getStringExtra("recordId");
		dynamicItemPosition = intent.getIntExtra("dynamicItemPosition", -1);
		// The dialog stays up until commentGetSuccess or messageFail dismisses it.
		ShowDialog.showDialog(Comments.this, "Comments");
		volleyMessage();
		MobclickAgent.onEvent(this, "growth_list_comment");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("评论");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		comment_list = (ListView) findViewById(R.id.comment_list);
		input_comment = (EditText) findViewById(R.id.comment_text_tv_input);
		send_content = (Button) findViewById(R.id.comment_send);
		back.setOnClickListener(this);
		send_content.setOnClickListener(this);
		// Returning false hides the keyboard on any touch but leaves scrolling and item clicks to
		// the list.
		comment_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Communal.hideKeyboard(Comments.this);
				return false;
			}
		});
		input_comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input gives the 194,194,194 colour and any other input gives the
				// 97,203,245 colour.
				if (temp.length() == 0) {
					send_content.setTextColor(Color.argb(255, 194, 194, 194));
				} else {
					send_content.setTextColor(Color.argb(255, 97, 203, 245));
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return:
				backActivity();
				break;
			case R.id.comment_send:
				sendcpmment();
				break;
			default:
				break;
		}

	}

	private void sendcpmment() {
		// The text is trimmed, so input of only spaces counts as empty and is not sent.
		content = input_comment.getText().toString().trim();
		// This is logged before the empty check, so a tap with an empty box is counted with value
		// 0.
		MobclickAgent.onEventValue(this, "growth_list_comment_send", null, content.length());
		// 1.创建评论实体
		// 2.将评论实体放入到适配器中
		// 3.刷新适配器
		if(commentAdapter!=null && content.length()>0){
			// commentAdapter is only set once the load succeeds, so a tap on send does nothing
			// until the list has arrived.
			Comment entity = new Comment();
			entity.setContent(content);
			entity.setCreateTime(Communal.getDate());
			entity.setPhotoUrl(user.getPhotoUrl());
			entity.setName(user.getRealName());
			if(comment != null){
				// The new entry goes in at index 0, at the top of the list. It is shown before the
				// server replies, and is taken out again if the send does not succeed.
				comment.add(0, entity);
				sentComment = entity;
			}
			commentAdapter.setAdapterData(comment);
			// Clearing the box does not change what is sent, because sendMessage reads the content
			// field already set above.
			input_comment.setText("");
			sendMessage();
		}

	}

	/**
	 * 回到上级界面
	 */
	private void backActivity() {
		// This is skipped when the load never succeeded, so no result is set and the stored count
		// stays as it was. For example, 5 loaded comments plus one send still waiting for its
		// reply gives "6", because the pending entry is still in the list.
		if (comment != null) {
			((DynamicItem) app.getDynamicItemAll().get(dynamicItemPosition))
					.setCommentCount(comment.size() + "");
			Intent intent = new Intent();
			intent.putExtra("commentCount", comment.size() + "");
			setResult(RESULT_OK, intent);
		}
		if (null != mLoadControler) {
			mLoadControler.cancel();
		}
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through backActivity so the count result is set, and returning true
		// marks it as handled. Other keys get the default handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// 以下网络请求
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> userTag, String url, int reqType) {

			Log.v("http result", result);
			Gson gson = new Gson();
			// The reader parses the same result string that was validated; when the JSON is
			// invalid, neither branch below reads it.
			JsonReader reader = new JsonReader(new StringReader(result));
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(result);
			if (isJson) {
				if (reqType == CommitGet) {
					if (result != null) {
						// The parsed list replaces any earlier one before the adapter is built
						// from it.
						comment = gson.fromJson(reader, new TypeToken<List<Comment>>() {}.getType());
						commentGetSuccess();
					} else {
						messageFail();
					}
				} else if (reqType == CommitSend) {
					GeneralMsg generalMsg = gson.fromJson(reader, GeneralMsg.class);
					// The success flag is compared as the string "true". Any other value counts as
					// a failed send and removes the shown entry, with no toast.
					if (generalMsg.getSuccess().equals("true")) {
						MixpanelUtil.MixpanelComment(Comments.this);
						MixpanelUtil.MixpanelCommentIncrement(Comments.this);
					} else {
						dropSentComment();
					}
				}
			} else {
				// A non-JSON reply to a send also removes the shown entry; the shared failure
				// handling then runs for either request.
				if (reqType == CommitSend) {
					dropSentComment();
				}
				messageFail();
			}
		}

		@Override
		public void onError(String error1, String url, int regType) {
			// Errors on any other request type are ignored.
			if (regType == CommitGet || regType == CommitSend) {
				if (regType == CommitSend) {
					dropSentComment();
				}
				messageFail();
			}
		}

		@Override
		public void onRequest() {

		}

	};

	/**
	 * 获取评论volley
	 */
	private void volleyMessage() {
		// The parameters name the server method ("loadComments") and the record; CommitGet tags
		// the reply for requestListener.
		RequestMapChild requestmap = new RequestMapChild(this);
		requestmap.put("m", "loadComments");
		requestmap.put("recordId", recordId);
		mLoadControler = rmInstance.post("https://api.growth.example/mobile/api/growth",
				requestmap, requestListener, false,
				30000, 2, CommitGet);
	}

	/**
	 * 发送评论volley
	 */
	private void sendMessage() {
		RequestMapChild requestmap = new RequestMapChild(this);
		requestmap.put("m", "comment");
		requestmap.put("recordId", recordId);
		requestmap.put("content", content);
		// commnetType and replyUserId keep their field values "0" and "", since nothing in this
		// class changes them.
		requestmap.put("commnetType", commnetType);
		requestmap.put("replyUserId", replyUserId);
		// Overwrites mLoadControler, so backActivity can cancel only the most recently started
		// request.
		mLoadControler = rmInstance.post("https://api.growth.example/mobile/api/growth",
				requestmap, requestListener, false,
				30000, 2, CommitSend);
	}

	/**
	 * 评论信息获取成功
	 */
	private void commentGetSuccess() {
		ShowDialog.dismissDialog();
		if (comment != null) {
			// A fresh adapter is built each time the load succeeds; after that, sendcpmment and
			// dropSentComment pass changes through setAdapterData.
			commentAdapter = new CommentAdapter(this, comment, "", "");
			comment_list.setAdapter(commentAdapter);
		}
	}

	private void dropSentComment() {
		// The entry is matched through List.remove(Object), so the entry's equals decides what is
		// removed. Nothing is removed when no send is pending or the list never loaded.
		if (sentComment != null && comment != null) {
			comment.remove(sentComment);
			if (commentAdapter != null) {
				commentAdapter.setAdapterData(comment);
			}
		}
		sentComment = null;
	}

	/**
	 * 信息获取失败
	 */
	private void messageFail() {
		// Load and send failures both use this; the dialog must be dismissed here after a failed
		// load, because commentGetSuccess is not reached.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first, then the latest request is cancelled; unlike
		// backActivity, this path sets no result.
		super.onBackPressed();
		if (null != mLoadControler) {
			mLoadControler.cancel();
		}
	}
}

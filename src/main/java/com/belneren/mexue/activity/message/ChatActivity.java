/*
 * Shows a chat screen whose history is built from four parallel arrays in this class, and lets the
 * user add text messages to it locally. onCreate turns each array index into one ChatMsgEntity and
 * hands the list to the adapter, along with the chat type from the intent. send adds to the same
 * list and refreshes the adapter. The voice and keyboard buttons swap between the text box and the
 * press-to-talk button, and the picture button opens ShowImageActivity.
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.selectpictrue.ShowImageActivity;
import com.belneren.mexue.adapter.message.ChatMsgViewAdapter;
import com.belneren.mexue.model.messsage.ChatMsgEntity;
import com.belneren.mexue.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener{
	private TextView title_name;
	private TextView back;
	private ListView chat_history;
	private EditText chat_input;
	private Button btn_send;
	private ImageButton select_pic;
	private ImageButton btn_key;
	private ImageButton btn_voice;
	private Button press_talk;			
	private List<ChatMsgEntity> history_data;
	private ChatMsgViewAdapter chatMsgViewAdapter;	
	private CharSequence temp;
	private String contString;
	private String chatType;
	/**
	 * content, time, user_name and isme are read at the same index in onCreate. The loop runs over
	 * content.length, so all four must keep the same length (20 each).
	 */
	private String[] content = { "你嚎！", "你嚎！你在哪里？", "我在王八里上网。你呢？", "我也在王八里。",
			"你是哪里人？", "我是鬼州人。你呢？", "我是山洞人。", "你似男似女？", "我当然是难生了。你肯定是女生吧？", "是啊。",
			"你霉不霉？", "还行吧，人家都说我是大霉女。你衰不衰？", "还好啊，很多人都说我是大衰哥。", "真的呀？咱们多怜惜好不好？",
			"好鸭，你的瘦鸡号码多少？", "咱别用瘦鸡，瘦鸡多贵呀，你有球球(qq)吗？", "有啊。", "你兽鸡号多少呀？",
			"＊＊＊＊＊＊＊＊＊＊＊，你真可爱，我很想同你奸面。", "慢慢来啊，虽然隔得远，蛋也有鸡会." };// 对话内容
	private String[] time = { "2015-03-18 20:38", "2015-03-18 20:40",
			"2015-03-19 09:45", "2015-03-19 09:46", "2015-03-19 09:47",
			"2015-03-19 09:49", "2015-03-19 09:54", "2015-03-20 09:35",
			"2015-03-20 10:35", "2015-03-20 09:36", "2015-03-20 09:37",
			"2015-03-20 09:38", "2015-03-20 09:39", "2015-03-20 09:40",
			"2015-03-20 09:41", "2015-03-20 09:42", "2015-03-20 09:43",
			"2015-03-20 09:44", "2015-03-20 09:45", "2015-03-20 09:46" };// 对话时间
	private String[] user_name = { "菜花的家长", "菜花的家长", "菜花的家长", "二牛的家长", "牡丹的家长",
			"百合的家长", "菜花的家长", "大牛的家长", "大牛的家长", "大牛的家长", "大牛的家长", "大牛的家长",
			"大牛的家长", "大牛的家长", "大牛的家长", "大牛的家长", "大牛的家长", "大牛的家长", "大牛的家长",
			"大牛的家长" };// 信息来源
	/**
	 * "1" marks a message as the user's own, and send sets "1" as well.
	 */
	private String[] isme = { "0", "1", "0", "1", "0", "1", "0", "1", "0", "1",
			"0", "1", "0", "1", "0", "0", "0", "1", "0", "1" };// 判断是否是自己发的短信

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_aty);
		initView();
		Intent intent = getIntent();
		// This may be null if the intent has no "chatType"; it is passed as is to the adapter and
		// to each sent message.
		chatType=intent.getStringExtra("chatType");
		history_data = new ArrayList<ChatMsgEntity>();
		for (int i = 0; i < content.length; i++) {
			ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
			chatMsgEntity.setContent(content[i]);
			chatMsgEntity.setCreateTime(time[i]);
			chatMsgEntity.setSenderName(user_name[i]);
			chatMsgEntity.setMe(isme[i]);
			history_data.add(chatMsgEntity);
		}
		chatMsgViewAdapter = new ChatMsgViewAdapter(chatType,ChatActivity.this, history_data);
		chat_history.setAdapter(chatMsgViewAdapter);
	    // Selecting position size, one past the last index, puts the list at its newest message.
	    chat_history.setSelection(history_data.size());
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("聊天");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		chat_history = (ListView) findViewById(R.id.chat_history);
		select_pic = (ImageButton)findViewById(R.id.chat_small_picturn);
		btn_voice = (ImageButton)findViewById(R.id.chat_small_voice);
		btn_key = (ImageButton)findViewById(R.id.chat_small_key);
		btn_send = (Button) findViewById(R.id.chat_send);
		chat_input = (EditText) findViewById(R.id.chat_text_tv_input);
		press_talk = (Button)findViewById(R.id.chat_speak);
		back.setOnClickListener(this);
		select_pic.setOnClickListener(this);
		btn_voice.setOnClickListener(this);
		btn_key.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		press_talk.setOnClickListener(this);
		// The send button turns 97,203,245 once the box has text and 194,194,194 when it is empty,
		// the same switch as on the comment screen.
		chat_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (temp.length() == 0) {
					btn_send.setTextColor(Color.argb(255, 194, 194, 194));
				} else {
					btn_send.setTextColor(Color.argb(255, 97, 203, 245));
				}

			}
		});
	}
	@Override
	public void onClick(View v) {
		  switch (v.getId()) {
		case R.id.title_return:
			this.finish();
			break;
	       case R.id.chat_small_voice:
			// This only acts while the keyboard button is hidden, so repeat taps do nothing. Voice
			// mode hides the text box and shows press_talk, and chat_small_key reverses it.
			if(btn_key.getVisibility()==View.GONE){
				btn_key.setVisibility(View.VISIBLE);
				btn_voice.setVisibility(View.GONE);
				press_talk.setVisibility(View.VISIBLE);
				chat_input.setVisibility(View.GONE);
			}
			break;	
		case R.id.chat_small_key:
			if(btn_voice.getVisibility()==View.GONE){
				btn_voice.setVisibility(View.VISIBLE);
				btn_key.setVisibility(View.GONE);
				press_talk.setVisibility(View.GONE);
				chat_input.setVisibility(View.VISIBLE);
			}
			break;
	    case R.id.chat_small_picturn:
			Intent intent = new Intent(ChatActivity.this, ShowImageActivity.class);
			startActivity(intent);
			break;
		case R.id.chat_send:
			send();
			break;
		default:
			break;
		}
	}
	private void send() {
		// The text is not trimmed, so a message of only spaces is still added.
		contString=chat_input.getText().toString();
		if(chatMsgViewAdapter!=null && contString.length()>0){
			// The entry gets fixed sender values and message type "0". Nothing here sends it over
			// the network; it only joins the local history list.
			ChatMsgEntity chatMsgEntity=new ChatMsgEntity();
			chatMsgEntity.setCreateTime(DateUtil.getDate());
			chatMsgEntity.setSenderName("大牛");
			chatMsgEntity.setMe("1");
			chatMsgEntity.setChatType(chatType);
			chatMsgEntity.setMessageType("0");
			chatMsgEntity.setPhotoUrl("");
			chatMsgEntity.setContent(contString);
			chatMsgEntity.setSenderId("");
			chatMsgEntity.setImageUrl(null);
			chatMsgEntity.setSoundUrl(null);
			// The entry is appended at the end, so the newest message is last, matching the scroll
			// to the bottom below.
			history_data.add(chatMsgEntity);
			if(chatMsgViewAdapter!=null){
				//更新Adapter中Data  
				chatMsgViewAdapter.setColl(history_data);
				// The box is cleared after setColl, so the new message is already in the adapter;
				// the watcher then turns the send button back to the empty colour.
				chat_input.setText("");
				//滚动ListView,使其指向底部  
				chat_history.smoothScrollToPosition(chatMsgViewAdapter.getCount());  
			}
		}
	}

	
}

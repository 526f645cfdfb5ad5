/*
 * Holds the content, time, avatar and name views of one chat message row so a recycled row is
 * refilled without new lookups.
 */
package com.belneren.mexue.adapter.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a {@link ChatMsgViewAdapter} message.
 */
public class ChatMsgViewHolder {
	final ChatMsgViewAdapter adapter;
	TextView contentText;
	TextView sendTimeText;
	ImageView userHeadImage;
	TextView userNameText;

	ChatMsgViewHolder(ChatMsgViewAdapter adapter) {
		this.adapter = adapter;
	}
}

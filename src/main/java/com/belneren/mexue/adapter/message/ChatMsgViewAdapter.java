/*
 * Renders chat messages in two row layouts: messages whose getMe() is "0" use the received layout,
 * and others use the sent layout. getItemViewType returns the type and also stores it in the
 * shared type field, which getView reads after calling it. For chat type "0", received rows show
 * the sender name; for other chat types, received rows hide the avatar and name. The send time is
 * formatted for each row and shown or hidden by comparing its day with the previous message's.
 */
package com.belneren.mexue.adapter.message;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.ChatMsgEntity;
import com.belneren.mexue.util.TimeUtil;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {

	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;// 收到对方的消息
		int IMVT_TO_MSG = 1;// 自己发送出去的消息
	}

	public ChatMsgViewHolder viewHolder = null;
	private List<ChatMsgEntity> coll;

	private LayoutInflater inflater;

	private FragmentActivity context;

	/**
	 * Set as a side effect of getItemViewType; true means the row is a message received from the
	 * other party.
	 */
	private boolean type;
	private String chatType;

	public ChatMsgViewAdapter(String type, FragmentActivity context,
			List<ChatMsgEntity> coll) {
		this.chatType = type;
		this.context = context;
		this.coll = coll;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Replaces the backing list and redraws; the new list is used as given.
	 */
	public void setColl(List<ChatMsgEntity> coll) {

		this.coll = coll;

		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// A null getMe() makes this equals call throw; "0" marks a received message.
		type = coll.get(position).getMe().equals("0") ? true : false;
		return type ? IMsgViewType.IMVT_COM_MSG : IMsgViewType.IMVT_TO_MSG;
	}

	@Override
	public int getViewTypeCount() {

		// Must match the two type constants so the list recycles a received-layout view only for
		// received rows and a sent-layout view only for sent rows.
		return 2;
	}

	@Override
	public int getCount() {

		return coll.size();
	}

	@Override
	public Object getItem(int position) {

		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Called first so the type field reflects this position before the branches below read it.
		int itemType = getItemViewType(position);
		if (convertView == null) {

			// The holder is also kept in the public viewHolder field, which each getView call
			// reassigns to the row being bound.
			viewHolder = new ChatMsgViewHolder(this);

			switch (itemType) {

			case IMsgViewType.IMVT_COM_MSG:

				convertView = inflater.inflate(R.layout.chat_msg_item, null);
				viewHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_chatcontent);
				viewHolder.sendTimeText = (TextView) convertView
						.findViewById(R.id.tv_sendtime);
				viewHolder.userHeadImage = (ImageView) convertView
						.findViewById(R.id.iv_userhead);
				viewHolder.userNameText = (TextView) convertView
						.findViewById(R.id.tv_username);

				break;

			case IMsgViewType.IMVT_TO_MSG:

				convertView = inflater.inflate(R.layout.chat_msg_item_right,
						null);

				viewHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_chatcontent_right);
				viewHolder.sendTimeText = (TextView) convertView
						.findViewById(R.id.tv_sendtime_right);
				viewHolder.userHeadImage = (ImageView) convertView
						.findViewById(R.id.iv_userhead_right);
				viewHolder.userNameText = (TextView) convertView
						.findViewById(R.id.tv_username_right);

				break;
			}

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ChatMsgViewHolder) convertView.getTag();
		}

		// Sent rows are left as inflated in both chat types; only received rows are adjusted.
		if (chatType.equals("0")) {

			if (type) {
				viewHolder.userNameText.setText(coll.get(position).getSenderName());
			}
		} else {

			if (type) {
				viewHolder.userHeadImage.setVisibility(View.GONE);
				viewHolder.userNameText.setVisibility(View.GONE);
			}
		}

		String time = TimeUtil.formatTime(coll.get(position).getCreateTime());
		// The first row's time is always shown. From the second message on, the
		// time shows when it falls on another day than the previous one and is hidden otherwise.
		if (position == 0) {
			viewHolder.sendTimeText.setVisibility(View.VISIBLE);
		}
		// Example: messages at 9:00 and 15:00 on one day and at 8:00 the next show their times on
		// rows 0 and 2, while row 1's time is hidden.
		if (coll.size() > 1) {
			if (position > 0) {
				if (!TimeUtil.isSameDay(coll.get(position).getCreateTime(),
						coll.get(position - 1).getCreateTime())) {

					viewHolder.sendTimeText.setVisibility(View.VISIBLE);

				} else {
					viewHolder.sendTimeText.setVisibility(View.GONE);
				}
			}
		}

		viewHolder.contentText.setText(coll.get(position).getContent());
		viewHolder.sendTimeText.setText(time);

		return convertView;
	}

}

/*
 * Builds one conversation-list row per chat conversation, telling a group chat from a one-to-one
 * chat by matching the conversation name against every known group id. Each row gets its
 * closed-chat and draft markers from preference and application state, plus the unread count. When
 * the conversation has messages, it also gets a digest of the last message, the time, a
 * failed-send marker, a name and an avatar. Group rows use a group icon and a digest prefixed with
 * the sender name and a possible @-mention tag, while one-to-one rows read names, pictures and
 * medals from message attributes. Closed ids and drafts are reloaded each time
 * notifyDataSetChanged runs.
 */
package com.belneren.mexue.adapter.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.belneren.mexue.R;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.util.CircleTransform;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.SmileUtils;
import com.belneren.xhuanxin.utils.AtSomebodyUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会话列表adapter
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
	/**
	 * The name colors are resolved once in the constructor and reused for every row.
	 */
	private int mBlueCol;
	private int mDarkCol;

	private int mKeFuCol;
	/**
	 * Compared with the other party of a conversation's last message to detect the
	 * customer-service chat; the constructor assigns the same value again.
	 */
	private String mKeFuId = "mexue_kefu";
	private LayoutInflater inflater;
	private List<EMConversation> conversationList;
	private Context context;
	/**
	 * Draft texts keyed by conversation name, captured at construction and reloaded in
	 * notifyDataSetChanged.
	 */
	private Map<String, String> mChatDraft = TsApplication.applicationContext
			.getmChatDraft();
	/**
	 * Read only once in the constructor, so a change to the preference takes effect only in a new
	 * adapter.
	 */
	private boolean isOpenMedal;
	/**
	 * Ids of closed chats kept as one string; a group counts as closed when this string contains
	 * its id as a substring.
	 */
	private String mChatCloseIds;
	/**
	 * A single circular transform is shared by every avatar load.
	 */
	private CircleTransform circleTransform;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId,
			List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		// Keeps the same list handed to the superclass, and getItem and getCount read it directly.
		conversationList = objects;
		this.context = context;
		inflater = LayoutInflater.from(context);
		Resources resources = context.getResources();
		mBlueCol = resources.getColor(R.color.message_head_noti);
		mDarkCol = resources.getColor(R.color.dark_setting_tit);
		mKeFuCol = resources.getColor(R.color.kefu_name_text_col);
		mKeFuId = "mexue_kefu";
		mChatCloseIds = PrefUtil.getChatIds(context);
		circleTransform = new CircleTransform();
		isOpenMedal = PrefUtil.getBooleanPref(context, "if_open_growth_medal", false);
	}

	@Override
	public EMConversation getItem(int position) {
		return conversationList.get(position);
	}
	@Override
	public int getCount() {
		return conversationList != null ? conversationList.size() : 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated against the parent without being attached, so its layout
			// attributes apply.
			convertView = inflater.inflate(R.layout.hx_row_chat_history, parent, false);
		}
		// The tag is null only on a newly inflated row, so the view lookups run once per row view.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgState = convertView.findViewById(R.id.msg_state);
			holder.isClose = (ImageView)convertView.findViewById(R.id.isclose);
			holder.draft = (ImageView)convertView.findViewById(R.id.send_draft);
			holder.iv_medal = (ImageView)convertView.findViewById(R.id.iv_medal);
			convertView.setTag(holder);
		}
		// 获取与此用户/群组的会话
		EMConversation conversation = getItem(position);
		// 获取用户username或者群组groupid
		String username = conversation.getUserName();
		// Each bind scans all groups for an id equal to the conversation name, and the first match
		// makes this a group row.
		List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		boolean isGroup = false;
		EMContact contact = null;

		for (EMGroup group : groups) {
			if (group.getGroupId().equals(username)) {
				isGroup = true;
				contact = group;
				break;
			}
		}

		// The closed icon can appear only on group rows, and only when the stored id string
		// contains this name.
		if (isGroup) {
			if(!TextUtils.isEmpty(mChatCloseIds) && mChatCloseIds.contains(username)){
				holder.isClose.setVisibility(View.VISIBLE);
			}else{
				holder.isClose.setVisibility(View.GONE);
			}
		} else {
			holder.isClose.setVisibility(View.GONE);
		}

		// The draft icon shows only when a non-empty draft is stored under this conversation name;
		// if the map is missing, it is hidden.
		if(mChatDraft != null){
			String content = mChatDraft.get(username);
			if(!TextUtils.isEmpty(content)){
				holder.draft.setVisibility(View.VISIBLE);
			}else{
				holder.draft.setVisibility(View.GONE);
			}
		}else{
			holder.draft.setVisibility(View.GONE);
		}

		// A group row shows its nick, or the id when there is none, and setSelfGroup chooses its
		// color and icon. A one-to-one row only gets its color here; setNickPhoto sets its name
		// and avatar, and only when a last message exists.
		if (isGroup) {
			holder.name.setText(contact.getNick() != null ? contact.getNick() : username);
			String descri = ((EMGroup) contact).getDescription();
			setSelfGroup(holder, descri);
		} else {// 是人
			holder.name.setTextColor(mDarkCol);
		}

		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadLabel
					.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
			// shift.
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}
		// With zero messages, the message, time, state, avatar and medal views are not set on this
		// bind.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			// Sets a plain digest first; for group rows setTextMessage then replaces it with the
			// sender-prefixed version.
			holder.message.setText(SmileUtils.getSmiledText(getContext(),
					getMessageDigest(lastMessage, (this.getContext()))), TextView.BufferType.SPANNABLE);

			holder.time.setText(TimeUtils.messageAdaptTime(new Date(lastMessage.getMsgTime())));
			// The failure marker shows only for an outgoing message whose send failed.
			if (lastMessage.direct == EMMessage.Direct.SEND
					&& lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}
			setNickPhoto(holder, isGroup, lastMessage);
			setTextMessage(holder, isGroup, lastMessage, username);
			// The customer-service check runs last, so its name, color and avatar replace whatever
			// was set above.
			boolean isKeFu = isKeFuPhoName(holder,lastMessage);
			if(isKeFu){
				holder.name.setText(getStrng(context, R.string.mexue_kefu));
				holder.name.setTextColor(mKeFuCol);
				Picasso.with(context).load(R.drawable.mexue_kefu_icon).transform(circleTransform).into(holder.avatar);
			}
		}
		return convertView;
	}

	/**
	 * 是否客服消息
	 * 
	 * @param holder
	 * 
	 * @param lastMessage
	 * @return
	 */
	private boolean isKeFuPhoName(ViewHolder holder, EMMessage lastMessage) {
		// The other party is the recipient for a sent message and the sender for a received one.
		String objeId;
		if(lastMessage.direct == EMMessage.Direct.SEND){
			objeId = lastMessage.getTo();
		}else{
			objeId = lastMessage.getFrom();
		}
		return mKeFuId.equals(objeId);
	}

	/**
	 * Passes a null holder, which the two-argument version never reads.
	 */
	private boolean isKeFuPhoName( EMMessage lastMessage) {
		return isKeFuPhoName(null, lastMessage);
	}

	/**
	 * 判断是否是本校和本班群组
	 * 
	 * @param holder
	 * @param descri
	 */
	private void setSelfGroup(ViewHolder holder, String descri) {
		// A description of group_self or group_org gets the self-group icon and dark text.
		// Anything else, including an empty description, gets the generic group icon and blue
		// text.
		if (TextUtils.isEmpty(descri) || (!descri.equals("group_self") && !descri.equals("group_org"))) {
			//---///picasso加载图片
			Picasso.with(context)
					.load(R.drawable.group_icon)
					.transform(circleTransform)
					.into(holder.avatar);
			holder.name.setTextColor(mBlueCol);
		} else {
			//---///picasso加载图片
			Picasso.with(context)
					.load(R.drawable.mess_self_group)
					.transform(circleTransform)
					.into(holder.avatar);
			holder.name.setTextColor(mDarkCol);
		}
	}

	private void setTextMessage(ViewHolder holder, boolean isGroup,
			EMMessage lastMessage, String userName) {

		// Only group rows are changed here; one-to-one rows keep the digest set in getView.
		if (isGroup) {// 是群聊，设置相应图标，显示extend里的昵称
			String searchMessage = getMessageDigest(lastMessage, (getContext()));
			String nickName = "";
			// A revoked message skips the sender prefix. Otherwise nickname N and digest D become
			// "N:D".
			if (!lastMessage.getBooleanAttribute(
					"REVOKE_FLAG", false)) {
				try {
					// The attribute read with no default throws when the attribute is missing, and
					// the sender id is then used instead.
					nickName = lastMessage.getStringAttribute("userName");
				} catch (EaseMobException e) {
					e.printStackTrace();
					// 这里的昵称，如果取不到就把消息发送者的id赋给他
					nickName = lastMessage.getFrom();
				}
				searchMessage = nickName + ":" + searchMessage;
				SmileUtils.getSmiledText(getContext(), searchMessage);
			}
			// 群消息被 @设置特殊显示
			Set<String> atStrings = AtSomebodyUtils.getInstance(context).getAtGroupIds();
			Spannable span = null;
			// When this group is among the groups flagged for an @-mention, the prefix and two
			// spaces go in front of the text, and only the prefix's characters are colored.
			if (atStrings.contains(userName)) {
				String atSomebodypref = context.getResources().getString(R.string.atSomebodypref);
				searchMessage = atSomebodypref + "  " + searchMessage;
				span = SmileUtils.getSmiledText(getContext(), searchMessage);
				span.setSpan(new ForegroundColorSpan(Color.parseColor("#CC0033")), 0, atSomebodypref.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.message.setText(span, TextView.BufferType.SPANNABLE);
			} else {
				span = SmileUtils.getSmiledText(getContext(), searchMessage);
				holder.message.setText(span, TextView.BufferType.SPANNABLE);
			}
		}
	}

	private void setNickPhoto(ViewHolder holder, boolean isGroup,
			EMMessage lastMessage) {
		String nickName;
		String photo;
		if (!isGroup) {// 不是群聊，获取到与此会话对象的聊天记录
			// The medal is set only when the switch is on: the attribute read depends on the
			// message direction, and an empty URL hides the view. When the switch is off, the
			// medal view is not touched on one-to-one rows.
			if(isOpenMedal){
				try {
					String url;
					if(lastMessage.direct == EMMessage.Direct.SEND) {
						url =  lastMessage.getStringAttribute("toMedalUrl",null);
					}else{
						url = lastMessage.getStringAttribute("medalImageUrl",null);
					}
					if(!TextUtils.isEmpty(url)){
						holder.iv_medal.setVisibility(View.VISIBLE);
						Picasso.with(context).load(url).into(holder.iv_medal);
					}else {
						holder.iv_medal.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			nickName = "";
			photo = null;
			// A sent message takes the recipient's name and picture attributes, and a received one
			// takes the sender's. A missing name falls back to the sender id, and a missing
			// picture leaves photo null.
			if (lastMessage.direct == EMMessage.Direct.SEND) {
				try {
					nickName = lastMessage.getStringAttribute("toUserName");
				} catch (EaseMobException e) {
					e.printStackTrace();
					nickName = lastMessage.getFrom();
				}
				try {
					photo = lastMessage.getStringAttribute("toHeadImage");
				} catch (EaseMobException e) {
				}

			} else {
				try {
					nickName = lastMessage.getStringAttribute("userName");
				} catch (EaseMobException e) {
					nickName = lastMessage.getFrom();
				} catch (Exception e) {
				}
				try {
					photo = lastMessage.getStringAttribute("headImage");
				} catch (EaseMobException e) {
				} catch (Exception e) {
				}
			}
			holder.name.setText(nickName);
			// The customer-service avatar is loaded later in getView, so the photo attribute is
			// skipped for it.
			if(!isKeFuPhoName(lastMessage)){
				// 设置用户头像
				PicassoHelp.loadImage(context, photo, holder.avatar);
			}
		} else {// 是聊天组
			holder.iv_medal.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 * 
	 * @param message
	 * @param context
	 * @return
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		// Builds the preview text from the message type. A received location returns at once,
		// formatted with the sender id. An image gives its label plus the file name, and a text
		// flagged as a voice call gets the voice-call label in front. Unknown types give an empty
		// string.
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStrng(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = getStrng(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getStrng(context, R.string.message_item_voice);
			break;
		case VIDEO: // 视频消息
			digest = getStrng(context, R.string.video);
			break;
		case TXT: // 文本消息
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getStrng(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}
		return digest;
	}

	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * Kept as the row view's tag so the view lookups are not repeated on recycled rows.
	 */
	private static class ViewHolder {
		/** 和谁的聊天记录 */
		TextView name;
		/** 消息未读数 */
		TextView unreadLabel;
		/** 最后一条消息的内容 */
		TextView message;
		/** 最后一条消息的时间 */
		TextView time;
		/** 用户头像 */
		ImageView avatar;
		/** 最后一条消息的发送状态 */
		View msgState;
		/** 聊天关闭图标 */
		ImageView isClose;

		/** 草稿图片 */
		ImageView draft;

		/** 成长手册勋章图片 */
		ImageView iv_medal;
	}

	@Override
	public void notifyDataSetChanged() {
		// The list redraws on its next layout pass, so rows bound then see the closed ids and
		// drafts reloaded below.
		super.notifyDataSetChanged();
		mChatCloseIds = PrefUtil.getChatIds(context);
		mChatDraft = TsApplication.applicationContext
				.getmChatDraft();
	}
}

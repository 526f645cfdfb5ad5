/*
 * Holds the attribute keys and names used for chat messages, together with the static helpers that
 * revoke a message. sendRevokeMessage checks a sent message and sends a CMD message with action
 * REVOKE_FLAG that carries the original id under "msgId". If that send succeeds, it rewrites the
 * local copy as a flagged text message. On the receiving side, receiveRevokeMessage finds the
 * original by id and rewrites it the same way, while revokeMessage deletes it from its
 * conversation instead. The receive and delete paths both act only when the command's sender
 * matches the original's sender.
 */
package com.belneren.xhuanxin.model;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.belneren.mexue.main.MainActivity;

public class Constant {

	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String EASE_ATTR_REVOKE = "REVOKE_FLAG";

	public static final String EASE_ATTR_REVOKE_MSG_ID = "msgId";

	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	public static final String GROUP_USERNAME = "item_groups";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String IS_MODIFICATION_GROUP_NAME = "isModificationGroupName";

	public static final String REVOKE = "Revoke";

	public static void revokeMessage(Context context, EMMessage message) {
		try {
			String msgId = message.getStringAttribute(Constant.EASE_ATTR_REVOKE_MSG_ID);
			EMMessage.ChatType type = message.getChatType();
			String username = "";
			// A one-to-one conversation is keyed by the other party (the sender here), while a
			// group conversation is keyed by the group id, which is the recipient.
			if (type == EMMessage.ChatType.Chat) {
				username = message.getFrom();
			} else {
				username = message.getTo();
			}
			if (EMChatManager.getInstance() != null) {
				EMConversation conversation = EMChatManager.getInstance().getConversation(username);
				EMMessage target = conversation.getMessage(msgId);
				// Only the original sender may revoke. If the message is not found, the removal
				// below still runs with that id.
				if (target != null && !TextUtils.equals(message.getFrom(), target.getFrom())) {
					return;
				}
				conversation.removeMessage(msgId);
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}


	public static void sendRevokeMessage(Context context, final EMMessage message, final EMCallBack callBack) {
		// Only messages whose status is SUCCESS can be revoked; any other status reports error
		// code 0.
		if (message.status != EMMessage.Status.SUCCESS) {// 只发送成功的消息
			callBack.onError(0, "sending");
			return;
		}
		long currTime = System.currentTimeMillis();
		long msgTime = message.getMsgTime();
		// The window is 120000 ms, which is two minutes. A message sent at time t is rejected at
		// t+130000, and so is a message timestamped later than the current clock. Both cases
		// report code 1.
		if (currTime < msgTime || currTime - msgTime > 120000) {// 判断是否在消息二分钟内
			callBack.onError(1, "maxtime");
			return;
		}

		String msgId = message.getMsgId();
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);

		// The command goes to the original's recipient and takes the group chat type when needed,
		// so it reaches the same conversation.
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
		}

		cmdMsg.setReceipt(message.getTo());

		CmdMessageBody cmdBody = new CmdMessageBody(Constant.EASE_ATTR_REVOKE);

		cmdMsg.addBody(cmdBody);
		cmdMsg.setAttribute(Constant.EASE_ATTR_REVOKE_MSG_ID, msgId);
		EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

			@Override
			public void onSuccess() {
				// The local copy becomes a text message holding this marker string and carrying
				// REVOKE_FLAG=true, so the UI can show it as revoked. The caller's onSuccess runs
				// only after this update.
				TextMessageBody body = new TextMessageBody("revoke_message_by_self");
				message.addBody(body);
				message.setType(EMMessage.Type.TXT);
				message.setAttribute(Constant.EASE_ATTR_REVOKE, true);
				EMChatManager.getInstance().updateMessageBody(message);
				callBack.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String error) {
				callBack.onError(code, error);
			}
		});

	}



	public static boolean receiveRevokeMessage(Context context, EMMessage revokeMsg) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(revokeMsg.getFrom());
		EMConversation conversationTo = EMChatManager.getInstance().getConversation(revokeMsg.getTo());
		boolean result = false;
		// Without a "msgId" attribute there is nothing to revoke, and the method returns false.
		String msgId = revokeMsg.getStringAttribute(EASE_ATTR_REVOKE_MSG_ID, null);
		if (msgId == null) {
			return false;
		}
		// Lookup order is the in-memory message store, then the sender's conversation, then the
		// recipient's conversation, which is the group case.
		EMMessage msg = EMChatManager.getInstance().getMessage(msgId);
		if (msg == null) {
			msg = conversation.loadMessage(msgId);
		}
		if (msg == null) {
			msg = conversationTo.loadMessage(msgId);
		}
		if (msg == null || !TextUtils.equals(revokeMsg.getFrom(), msg.getFrom())) {
			return false;
		}
		// The replacement text comes from the command's "cheHuiTitle" attribute and falls back to
		// "remove".
		String cheHuiName = revokeMsg.getStringAttribute("cheHuiTitle", "remove");
		TextMessageBody body = new TextMessageBody(cheHuiName);
		msg.addBody(body);
		msg.setType(EMMessage.Type.TXT);
		msg.setAttribute(Constant.EASE_ATTR_REVOKE, true);
		result = EMChatManager.getInstance().updateMessageBody(msg);
		// For an unread message, it is fetched by position from whichever conversation holds it,
		// trying the sender's conversation first.
		if (msg.isUnread()) {
			int position = conversation.getMessagePosition(msg);
			if (position != -1) {
				conversation.getMessage(position);
			} else {
				position = conversationTo.getMessagePosition(msg);
				if (position != -1) {
					conversationTo.getMessage(position);
				}
			}
		}

		// The main screen's message indicator is refreshed on its UI thread, but only when that
		// activity instance exists.
		if (MainActivity.instance != null)
			MainActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MainActivity.instance.visibilityMsgPoint();
				}
			});
		msg.isAcked = true;
		// The return value is the result of updateMessageBody; isAcked is set on the in-memory
		// object only after that update.
		return result;
	}
}

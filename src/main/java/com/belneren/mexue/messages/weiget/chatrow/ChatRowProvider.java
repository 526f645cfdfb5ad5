/*
 * Contract for chat message rows: an adapter asks it for a message's row type, for the number of
 * row types, and for a ChatRow built for that message.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.belneren.mexue.messages.weiget.row.ChatRow;

/**
 * chat消息行渲染器
 */
public interface ChatRowProvider {
    /**
     * 消息对应的行类型
     */
    int getMessageViewType(EMMessage message);

    ChatRow createChatRow(EMMessage message, int position, BaseAdapter adapter);

    /**
     * 消息行渲染器类型数量
     */
    int getViewTypeCount();
}

/*
 * Shows a conversation's messages in a ListView whose adapter reads the whole message list again
 * on every refresh. Each message maps to a view type: built-in kinds take types 0 to 13 as kind *
 * 2 + direction (1 for sent), and a custom provider's types follow from 14. getView reuses a
 * recycled row when it has one and hands each row the message, its position and the fragment's
 * listener. init has to run first; until then the conversation is null and the list is empty.
 */
package com.belneren.mexue.messages.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belneren.mexue.messages.weiget.chatrow.ChatRowProvider;
import com.belneren.mexue.messages.weiget.chatrow.EaseChatFeedbackRow;
import com.belneren.mexue.messages.weiget.chatrow.EaseChatRowBigExpression;
import com.belneren.mexue.messages.weiget.chatrow.EaseChatRowFile;
import com.belneren.mexue.messages.weiget.chatrow.EaseChatRowImage;
import com.belneren.mexue.messages.weiget.chatrow.EaseChatRowText;
import com.belneren.mexue.messages.weiget.chatrow.EaseChatRowVoice;
import com.belneren.mexue.messages.weiget.chatrow.EaseChatWordsChatRow;
import com.belneren.mexue.messages.weiget.row.ChatRow;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest at the top, each shown by the row of its kind and
 * direction (a custom provider, when given, shows the kinds it claims).
 */
public class EaseChatMessageList extends ListView {

    /**
     * Each kind takes two view types, one per direction, so KIND_COUNT must stay one more than the
     * largest kind; for example a sent image is 1 * 2 + 1 = 3 and a received word card is 6 * 2 +
     * 0 = 12.
     */
    private static final int KIND_TEXT = 0;
    private static final int KIND_IMAGE = 1;
    private static final int KIND_VOICE = 2;
    private static final int KIND_FILE = 3;
    private static final int KIND_BIG_EXPRESSION = 4;
    private static final int KIND_FEEDBACK = 5;
    private static final int KIND_WORDS = 6;
    private static final int KIND_COUNT = 7;

    private EMConversation conversation;
    private EaseChatFragment.ChatFragmentListener listener;
    private ChatRowProvider customProvider;
    private final MessageAdapter messageAdapter = new MessageAdapter();

    public EaseChatMessageList(Context context) {
        super(context);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called once by EaseChatFragment after the conversation exists; it attaches the adapter and
     * scrolls to the newest message.
     */
    public void init(EMConversation conversation, EaseChatFragment.ChatFragmentListener listener, ChatRowProvider customProvider) {
        this.conversation = conversation;
        this.listener = listener;
        this.customProvider = customProvider;
        setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void refresh() {
        messageAdapter.reload();
    }

    /**
     * The last index is the newest message; on an empty list the selection is left alone.
     */
    public void refreshSelectLast() {
        messageAdapter.reload();
        if (messageAdapter.getCount() > 0) {
            setSelection(messageAdapter.getCount() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private List<EMMessage> messages = new ArrayList<>();

        void reload() {
            // Replaces the list with the conversation's current messages and redraws every row.
            messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            // A position out of range gives null, not an exception.
            return position >= 0 && position < messages.size() ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * For example, a provider that reports 3 types gives 7 * 2 + 3 = 17 types in total.
         */
        @Override
        public int getViewTypeCount() {
            int custom = customProvider == null ? 0 : customProvider.getViewTypeCount();
            return KIND_COUNT * 2 + custom;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if (customProvider != null) {
                int type = customProvider.getMessageViewType(message);
                // A negative type means the provider does not claim this message, so it falls back
                // to the built-in kinds.
                if (type >= 0) {
                    return KIND_COUNT * 2 + type;
                }
            }
            return kindOf(message) * 2 + (message.direct() == EMMessage.Direct.SEND ? 1 : 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // ListView only hands back a recycled view of the same view type, so a reused row is
            // already of the right class; only the data is set again.
            ChatRow row = convertView instanceof ChatRow ? (ChatRow) convertView : createRow(message, position);
            row.setUpView(message, position, listener);
            return row;
        }

        private ChatRow createRow(EMMessage message, int position) {
            // Uses the same test as getItemViewType, so the created row matches the view type it
            // was counted under.
            if (customProvider != null && customProvider.getMessageViewType(message) >= 0) {
                return customProvider.createChatRow(message, position, this);
            }
            Context context = getContext();
            switch (kindOf(message)) {
                case KIND_IMAGE:
                    return new EaseChatRowImage(context, message, position, this);
                case KIND_VOICE:
                    return new EaseChatRowVoice(context, message, position, this);
                case KIND_FILE:
                    return new EaseChatRowFile(context, message, position, this);
                case KIND_BIG_EXPRESSION:
                    return new EaseChatRowBigExpression(context, message, position, this);
                case KIND_FEEDBACK:
                    return new EaseChatFeedbackRow(context, message, position, this);
                case KIND_WORDS:
                    return new EaseChatWordsChatRow(context, message, position, this);
                default:
                    return new EaseChatRowText(context, message, position, this);
            }
        }
    }

    private static int kindOf(EMMessage message) {
        switch (message.getType()) {
            case IMAGE:
                return KIND_IMAGE;
            case VOICE:
                return KIND_VOICE;
            case FILE:
                return KIND_FILE;
            default:
                break;
        }
        // Image, voice and file messages are matched by type alone; every other type is checked in
        // order for a word card, then feedback, then a big expression, so a message with both
        // tradionalExt and feedbackInfoKey shows as a word card.
        if (message.getStringAttribute("tradionalExt", "").length() > 0) {
            return KIND_WORDS;
        }
        if (message.getStringAttribute("feedbackInfoKey", "").length() > 0) {
            return KIND_FEEDBACK;
        }
        if (message.getBooleanAttribute("em_is_big_expression", false)) {
            return KIND_BIG_EXPRESSION;
        }
        return KIND_TEXT;
    }
}

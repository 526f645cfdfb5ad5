package com.belneren.mexue.messages.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.bean.NewNoticeBean;
import com.belneren.mexue.messages.bean.NewPushBean;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The message tab's list: three fixed rows (school notices, the mexue_kefu chat, push messages)
 * and then the conversations that have messages, newest first.
 */
public class EaseConversationListFragment extends Fragment {

    public static final int FIXED_ROWS = 3;
    private static final String KEFU_ID = "mexue_kefu";

    public interface ConversationItemListener {
        void onItemClick(int position, EMConversation conversation);

        void onItemLongClick(int position, EMConversation conversation);
    }

    public final ConversationAdapter conversationAdapter = new ConversationAdapter();
    private ConversationItemListener conversationItemListener;
    private Fragment hostFragment;
    private ListView listView;

    public void setHostFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public void setConversationItemListener(ConversationItemListener listener) {
        this.conversationItemListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
        listView = (ListView) view.findViewById(R.id.conversation_list);
        listView.setAdapter(conversationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (conversationItemListener != null) {
                    conversationItemListener.onItemClick(position, conversationAdapter.getConversation(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (conversationItemListener != null) {
                    conversationItemListener.onItemLongClick(position, conversationAdapter.getConversation(position));
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the conversations from the chat client; the list shows them once it is on screen. */
    public void refresh() {
        if (hostFragment != null && hostFragment.isDetached()) {
            return;
        }
        conversationAdapter.setConversations(loadConversations());
    }

    private List<EMConversation> loadConversations() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    public class ConversationAdapter extends BaseAdapter {

        private List<EMConversation> conversations = new ArrayList<>();
        private EMConversation kefuConversation;
        private NewNoticeBean noticeBean;
        private NewPushBean pushBean;

        void setConversations(List<EMConversation> all) {
            conversations = new ArrayList<>();
            kefuConversation = null;
            for (EMConversation conversation : all) {
                if (KEFU_ID.equals(conversation.conversationId())) {
                    kefuConversation = conversation;
                } else {
                    conversations.add(conversation);
                }
            }
            notifyDataSetChanged();
        }

        public void setNoticeBean(NewNoticeBean noticeBean) {
            this.noticeBean = noticeBean;
            notifyDataSetChanged();
        }

        public void setPushBean(NewPushBean pushBean) {
            this.pushBean = pushBean;
            notifyDataSetChanged();
        }

        /** The conversation of a row: the kefu chat for row 1, none for the notice and push rows. */
        public EMConversation getConversation(int position) {
            if (position == 1) {
                return kefuConversation;
            }
            if (position < FIXED_ROWS || position - FIXED_ROWS >= conversations.size()) {
                return null;
            }
            return conversations.get(position - FIXED_ROWS);
        }

        @Override
        public int getCount() {
            return FIXED_ROWS + conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return getConversation(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            EaseImageView avatar = (EaseImageView) view.findViewById(R.id.avatar);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView message = (TextView) view.findViewById(R.id.message);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView unread = (TextView) view.findViewById(R.id.unread_msg_number);

            if (position == 0) {
                avatar.setImageResource(R.drawable.news_icon_class);
                name.setText(R.string.chat_row_notice);
                message.setText(noticeBean == null || noticeBean.getTitle() == null ? "" : noticeBean.getTitle());
                time.setText(noticeBean == null || noticeBean.getCreateTime() == null ? "" : noticeBean.getCreateTime());
                showUnread(unread, noticeBean == null ? 0 : noticeBean.getNewInformCount());
            } else if (position == 2) {
                avatar.setImageResource(R.drawable.msg_icon_push);
                name.setText(R.string.chat_row_push);
                message.setText(pushBean == null || pushBean.getTitle() == null ? "" : pushBean.getTitle());
                time.setText(pushBean == null || pushBean.getCreateTime() == null ? "" : pushBean.getCreateTime());
                showUnread(unread, pushBean == null ? 0 : pushBean.getNewPushCount());
            } else {
                EMConversation conversation = getConversation(position);
                EMMessage last = conversation == null ? null : conversation.getLastMessage();
                if (position == 1) {
                    avatar.setImageResource(R.drawable.news_icon_service);
                    name.setText(R.string.mexue_kefu);
                } else {
                    name.setText(titleOf(conversation, last));
                    String head = last.direct() == EMMessage.Direct.RECEIVE
                            ? last.getStringAttribute("headImage", "") : last.getStringAttribute("toHeadImage ", "");
                    int placeholder = conversation.isGroup() ? R.drawable.group_icon : R.drawable.teacher_avatar_default;
                    GlideImageUtils.loadCircle(head, avatar, placeholder, null);
                }
                message.setText(last == null ? "" : digestOf(last));
                time.setText(last == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
                showUnread(unread, conversation == null ? 0 : conversation.getUnreadMsgCount());
            }
            return view;
        }

        private void showUnread(TextView view, int count) {
            if (count > 0) {
                view.setText(count > 99 ? "99+" : String.valueOf(count));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }

        private String titleOf(EMConversation conversation, EMMessage last) {
            if (conversation.isGroup()) {
                return last.getStringAttribute("groupSubject", conversation.conversationId());
            }
            if (last.direct() == EMMessage.Direct.RECEIVE) {
                return last.getStringAttribute("userName", conversation.conversationId());
            }
            return last.getStringAttribute("toUserName", conversation.conversationId());
        }

        private String digestOf(EMMessage message) {
            if (message.getBooleanAttribute("REVOKE_FLAG", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE
                        ? message.getStringAttribute("userName", "") + getString(R.string.chat_digest_revoked)
                        : getString(R.string.chat_digest_revoked_self);
            }
            switch (message.getType()) {
                case IMAGE:
                    return getString(R.string.chat_digest_image);
                case VOICE:
                    return getString(R.string.chat_digest_voice);
                case FILE:
                    return getString(R.string.chat_digest_file);
                case TXT:
                    return ((EMTextMessageBody) message.getBody()).getMessage();
                default:
                    return "";
            }
        }
    }
}

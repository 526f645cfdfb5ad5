package com.belneren.mexue.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.bean.PopuItemBean;
import com.belneren.mexue.main.activity.NoticeListActivity;
import com.belneren.mexue.messages.activity.AddressListActivity;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.belneren.mexue.messages.activity.PushActivity;
import com.belneren.mexue.messages.bean.NoticeHomeBean;
import com.belneren.mexue.messages.bean.PushHomeBean;
import com.belneren.mexue.messages.remote.MessagePresenter;
import com.belneren.mexue.messages.view.ChatLoginListener;
import com.belneren.mexue.messages.view.MessageView;
import com.belneren.mexue.messages.view.UnreadCountListener;
import com.belneren.mexue.messages.ui.EaseConversationListFragment;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ChatAccountUtils;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.PerfectInfoHelper;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe:通讯录主页
 */

public class MessageFragment extends BaseLoadFragment implements MessageView, ChatLoginListener {

    @BindView(R.id.unread_message_btn)
    TextView unreadMessageBtn;
    @BindView(R.id.home_title_container)
    RelativeLayout homeTitleContainer;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    private MessagePresenter presenter;
    private boolean isLoaded = false;//是否加载成功
    private Context context;
    public NoticeHomeBean noticeHomeBean;
    public PushHomeBean pushHomeBean;
    private NoticeHomeBean noticeBean;
    private UnreadCountListener countListener;

    BroadcastReceiverMessage receiver;

    /**
     * New messages refresh the list through onResume. This relies on conversationFragment having
     * been created in initConversationList.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            conversationFragment.onResume();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage eMessage, Object o) {

        }
    };

    public EaseConversationListFragment conversationFragment;


    /**
     * The receiver is registered on the context given here, and onDestroy unregisters it from the
     * same context, so the two calls must stay paired.
     */
    public MessageFragment(Context context) {
        this.context = context;
        this.presenter = new MessagePresenter();
        receiver = new BroadcastReceiverMessage();
        context.registerReceiver(receiver, BroadcastActions.addAction(new IntentFilter(), "parent_chang_child"));
    }


    public void setCountListener(UnreadCountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    protected void loadData() {
        presenter.loadNoticeHome(this);
        presenter.loadPushHome(this);
    }

    @Override
    public void initView(View view) {
        if (!PerfectInfoHelper.isInfoIncomplete()) {
            unreadMessageBtn.setVisibility(View.VISIBLE);
        } else {
            unreadMessageBtn.setVisibility(View.GONE);
        }
        // isLoaded gates onConnected, onDisconnected and the receiver, which all touch the bound
        // views or conversationFragment.
        isLoaded = true;
        initConversationList();
    }


    /**
     * 初始化聊天列表
     */
    private void initConversationList() {

        unreadMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = AddressListActivity.createChoiceIntent(context, 0, null);
                startActivity(intent);
                StatUtils.logConfiguredEvent("communication_addressBook");
            }
        });

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        Map<String, EMConversation> conversationContainer = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> conversationList = new ArrayList<>();

        for (EMConversation conversation : conversationContainer.values()) {
            conversationList.add(conversation);
        }
        conversationFragment = new EaseConversationListFragment();
        conversationFragment.setHostFragment(this);
        conversationFragment.setConversationItemListener(new EaseConversationListFragment.ConversationItemListener() {
            @Override
            public void onItemClick(int position,EMConversation conversation) {
                // Rows 0 to 2 are fixed entries: notices, the mexue_kefu chat and push messages.
                // Real conversations start at position 3.
                if (position == 0) {
                    Intent intent = new Intent(context, NoticeListActivity.class);
                    startActivity(intent);
                    StatUtils.logConfiguredEvent("communication_notice");
                } else if (position == 1) {
                    startActivity(ChatActivity.createChatIntent(context, "mexue_kefu", getString(R.string.mexue_kefu), "", "mexue_kefu"));
                    StatUtils.logConfiguredEvent("communication_mexueKefu");
                } else if (position == 2) {
                    Intent intent = new Intent(context, PushActivity.class);
                    startActivity(intent);
                    StatUtils.logConfiguredEvent("communication_mexuePush");
                } else if (position >= 3) {
                    // The conversation is taken from the adapter by position, not from the
                    // callback argument.
                    EMConversation conversation1 = conversationFragment.conversationAdapter.getConversation(position);
                    String id = conversation1.conversationId();

                    EMMessage message = conversation1.getLastMessage();
                    // A conversation with no last message does not open.
                    if(message == null)
                        return;
                    String userName;
                    // The name comes from the last message. Sender attributes are used when it was
                    // received, recipient attributes when it was sent, and "佚名" when the attribute
                    // is absent.
                    if(message.direct() == EMMessage.Direct.RECEIVE){
                        userName = message.getStringAttribute("userName", "佚名");
                    }else{
                        userName = message.getStringAttribute("toUserName", "佚名");
                    }

                    Intent intent1 = null;
                    if (conversation1.isGroup()) {
                        // Chat rooms are passed type 3 and other groups type 2. isSelfGroup
                        // defaults to true when the attribute is missing.
                        if (conversation1.getType() == EMConversation.EMConversationType.ChatRoom)
                            intent1 = ChatActivity.createGroupChatIntent(context, id, 3, message.getStringAttribute("groupSubject", ""), message.getBooleanAttribute("isSelfGroup", true));
                        else
                            intent1 = ChatActivity.createGroupChatIntent(context, id, 2, message.getStringAttribute("groupSubject", ""),message.getBooleanAttribute("isSelfGroup", true));
                    } else {
                        if(message.direct() == EMMessage.Direct.RECEIVE){
                            intent1 = ChatActivity.createChatIntent(context, id, userName,conversation1.getLastMessage().getStringAttribute("headImage", ""),conversation1.getLastMessage().getStringAttribute("userType", ""));
                        }else{
                            intent1 = ChatActivity.createChatIntent(context, id, userName,conversation1.getLastMessage().getStringAttribute("toHeadImage ", ""),conversation1.getLastMessage().getStringAttribute("to_userType", ""));
                        }
                    }
                    startActivity(intent1);
                }
            }

            @Override
            public void onItemLongClick(int position,EMConversation conversations) {


               // The fixed rows 0 to 2 get no delete menu.
               if(position>=3){
                   List<PopuItemBean> dates = new ArrayList<>();
                   String[] deleteMsg = context.getResources().getStringArray(R.array.delect_or_empty_array);
                   final EMConversation conversation = conversationFragment.conversationAdapter.getConversation(position);

                   // Each menu item's id is its index written as a string.
                   for (int i=0; i<deleteMsg.length; i++) {
                       dates.add(new PopuItemBean(String.valueOf(i),deleteMsg[i],false));
                   }


                   new NormalManagerPopu<>(context, dates, new NormalManagerPopu.IListener() {
                       @Override
                       public void onItemClicked(Object data, int position) {
                           onPopuItemClicked((PopuItemBean) data,position);
                       }

                       // 0 删除会话, 1 删除会话及消息
                       public void onPopuItemClicked(PopuItemBean data,int position) {
                           // Option 0 deletes the conversation but keeps its stored messages.
                           // Option 1 also deletes the messages.
                           if(position == 0){
                               EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(),false);
                           }else if(position == 1){
                               EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                           }
                           conversationFragment.onResume();
                       }
                   }).setItemTextColor(R.color.rgb333333). show();
               }
            }
        });


        conversationFragment.refresh();
        // replace swaps out any list fragment already in the container instead of stacking a
        // second one.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, conversationFragment).commit();

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_aty;
    }


    @Override
    public void showNotice(NoticeHomeBean bean) {
        this.noticeHomeBean = bean;
        // When notice data is missing, this returns without notifying the count listener.
        if (noticeHomeBean == null || noticeHomeBean.getNotice() == null) return;
        conversationFragment.conversationAdapter.setNoticeBean(bean.getNotice());

        int count;
        if (pushHomeBean != null && pushHomeBean.getPush() != null) {
            // Unread total = notices + pushes (if loaded) + chat unread, e.g. 2 + 5 + 3 = 10, or 2
            // + 3 = 5 before pushes load. showPush mirrors this, so whichever response arrives
            // second reports the full total.
            count = bean.getNotice().getNewInformCount() + pushHomeBean.getPush().getNewPushCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
        } else {
            count = bean.getNotice().getNewInformCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
        }
        if (countListener != null) {
            countListener.onUnreadCountChanged(count);
        }
    }

    @Override
    public void showPush(PushHomeBean bean) {
        this.pushHomeBean = bean;
        if (pushHomeBean == null || pushHomeBean.getPush() == null) return;
        conversationFragment.conversationAdapter.setPushBean(bean.getPush());

        int count;
        if (noticeHomeBean != null && noticeHomeBean.getNotice() != null) {
            count = noticeHomeBean.getNotice().getNewInformCount() + pushHomeBean.getPush().getNewPushCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
        } else {
            count = bean.getPush().getNewPushCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
        }
        if (countListener != null) {
            countListener.onUnreadCountChanged(count);
        }
    }

    @Override
    public void onNetworkError() {
        // The two requests are independent, and either response may arrive first.
        presenter.loadNoticeHome(this);
        presenter.loadPushHome(this);
    }

    @Override
    public void onConnected() {
        // Before initView the views and conversationFragment do not exist yet.
        if (!isLoaded) return;

        conversationFragment.onResume();

    }

    @Override
    public void onAccountConflict() {
        if (!TextUtils.isEmpty(UserInformation.getInstance().getHxUserId()) && !TextUtils.isEmpty(UserInformation.getInstance().getEasePassword())) {
            ChatAccountUtils.login2(context, UserInformation.getInstance().getHxUserId(), UserInformation.getInstance().getEasePassword());
        }
    }

    @Override
    public void onDisconnected() {
        if (isLoaded) {
            conversationFragment.onResume();
        }
        // The login runs even before initView. Only the list refresh waits for isLoaded.
        ChatAccountUtils.login2(context, UserInformation.getInstance().getHxUserId(), UserInformation.getInstance().getEasePassword());
    }

    //退出登录
    @Override
    public void onAccountRemoved() {
        ChatAccountUtils.logoutChat(context, false);
    }


    public class BroadcastReceiverMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is assigned before logoutChat runs, so it is already in place during
            // the logout.
            ChatAccountUtils.listener = MessageFragment.this;
            ChatAccountUtils.logoutChat(context, false);
            if (!isLoaded)
                return;
            // The address book button shows only when PerfectInfoHelper reports the info as
            // complete.
            if (!PerfectInfoHelper.isInfoIncomplete()) {
                unreadMessageBtn.setVisibility(View.VISIBLE);
            } else {
                unreadMessageBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}

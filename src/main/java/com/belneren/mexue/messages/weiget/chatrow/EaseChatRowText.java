/*
 * Renders a text chat message. setUpView fills the avatar, the sender name and the text: emoji are
 * parsed into a Spannable, or a recall notice is shown when the message is flagged as revoked.
 * onStatusChanged maps the send status to the progress and failure indicators. On success, the
 * read count from GroupAckManager is shown and an ack listener is registered, so later
 * acknowledgements update the count.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexue.R;
import com.belneren.mexue.messages.ack.GroupAckManager;
import com.belneren.mexue.messages.emoji.EmojiParser;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

/**
 * chat row for a text message
 *
 */
public class EaseChatRowText extends EaseChatRow{

    private TextView contentView;

    TextView nameView;
    EaseImageView avatarView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // The layout depends on direction; both layouts must contain the ids looked up in
        // findViews.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void findViews() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        avatarView = (EaseImageView) findViewById(R.id.iv_userhead);
        nameView = ((TextView) findViewById(R.id.tv_userid));
    }

    @Override
    public void setUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // The emoji parse runs even for revoked messages, whose text is replaced below.
        Spannable span = EmojiParser.parse(context, txtBody.getMessage());

        String avatar = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        if(message.getFrom().equals("mexue_kefu")){
            GlideImageUtils.loadCircle(avatar, avatarView, R.drawable.news_icon_service, null);
        } else if(userType.equals("parent")){
            GlideImageUtils.loadCircle(avatar, avatarView, R.drawable.student_avatar_default, null);
        } else {
            GlideImageUtils.loadCircle(avatar, avatarView, R.drawable.teacher_avatar_default, null);
        }

        // An absent REVOKE_FLAG counts as not revoked. A revoked message shows a recall notice
        // instead of its content: the sender's name for received messages and a fixed first-person
        // wording for sent ones.
        boolean flag = message.getBooleanAttribute("REVOKE_FLAG", false);
        if(flag){

            if(message.direct() == EMMessage.Direct.RECEIVE){
                contentView.setText(message.getStringAttribute("userName","") + "撤回一条信息");

            } else {
                contentView.setText("您撤回一条信息");
            }

        } else {
            contentView.setText(span, TextView.BufferType.SPANNABLE);
        }

        //显示用户名
        if(nameView != null){
            nameView.setText(message.getStringAttribute("userName",""));
        }
    }

    @Override
    protected void onStatusChanged(EMMessage message) {

        // Status values not listed leave the indicators as they are.
        switch (message.status()) {
            case CREATE:
                showSendingState();
                break;
            case SUCCESS:
                showSentState();
                break;
            case FAIL:
                showFailState();
                break;
            case INPROGRESS:
                showInProgressState();
                break;
            default:
                break;
        }
    }

    /**
     * Held as a field, so the same listener instance is passed on every registration for this row.
     */
    private GroupAckManager.AckListener readAckListener = new GroupAckManager.AckListener() {
        @Override
        public void onAcked(List<String> users) {
            // The size of the reported user list becomes the read count.
            showReadCount(users.size());
        }
    };

    public void showReadCount(final int count) {
        if(ackCountView != null){
            // post runs the update through the view's UI thread queue, whichever thread delivers
            // the acknowledgement.
            ackCountView.post(new Runnable() {
                @Override
                public void run() {
                    ackCountView.setVisibility(VISIBLE);
                    ackCountView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

    private void showSendingState() {
        progressView.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
    }

    private void showSentState(){
        progressView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        int count = 0;
        // The count is shown only for messages GroupAckManager treats as ack messages; a null user
        // list shows 0.
        if(GroupAckManager.getInstance().isAckMessage(message) && ackCountView != null){
            ackCountView.setVisibility(View.VISIBLE);
            List<String> users = GroupAckManager.getInstance().getAckUsers(message);
            count = users == null? 0 : users.size();
            ackCountView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
        }
        // The listener is registered for every successfully sent message, ack message or not, each
        // time this state is shown.
        GroupAckManager.getInstance().addAckListener(message, readAckListener);
    }

    private void showFailState(){
        progressView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    private void showInProgressState(){
        progressView.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
    }

}

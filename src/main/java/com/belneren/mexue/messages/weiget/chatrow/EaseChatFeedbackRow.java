/*
 * Shows a chat row for a teacher-feedback message: an avatar, the message text with emoji, a line
 * built from the feedback title and time, and the quoted comment. inflateLayout picks the received
 * or sent layout and binds the ViewHolder, which setUpView needs, so it must run first. setUpView
 * reads string attributes and a JSON FeedbackInfo stored on the message. onStatusChanged toggles
 * the spinner and status icon. On success it shows how many users have acknowledged the message
 * and registers a GroupAckManager listener so later acks update that count.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexue.R;
import com.belneren.mexue.messages.ack.GroupAckManager;
import com.belneren.mexue.messages.bean.FeedbackInfo;
import com.belneren.mexue.messages.emoji.EmojiParser;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

/**
 * 老师评论
 */
public class EaseChatFeedbackRow extends EaseChatRow {

    /**
     * Set in inflateLayout and null before then; setUpView dereferences it without a check.
     */
    ViewHolder viewHolder;
    /**
     * The inflated layout may lack tv_userid, so this can be null; setUpView checks before use.
     */
    TextView userNameView;

    public EaseChatFeedbackRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // RECEIVE uses the received layout and any other direction the sent one. Inflating with
        // this row as parent returns the row itself, so the holder searches the whole row.
        View view = message.direct() == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.received_feedback_terchers, this)
                : inflater.inflate(R.layout.send_feedback_teachers, this);
        viewHolder = new ViewHolder(view);
    }

    @Override
    protected void findViews() {
        userNameView = (TextView) findViewById(R.id.tv_userid);
    }

    @Override
    protected void onStatusChanged(EMMessage message) {
        // CREATE and INPROGRESS look the same here: spinner shown, status icon hidden. Any other
        // status changes nothing.
        switch (message.status()) {
            case CREATE:
                showCreatingState();
                break;
            case SUCCESS:
                showSuccessState();
                break;
            case FAIL:
                showFailState();
                break;
            case INPROGRESS:
                showProgressState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EmojiParser.parse(context, txtBody.getMessage());
        String headImage = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        // The help-desk sender gets the service icon. Otherwise userType "parent" gets the student
        // default, and any other value, including a missing one, gets the teacher default.
        if (message.getFrom().equals("app_helpdesk")) {
            GlideImageUtils.loadCircle(headImage, viewHolder.ivUserhead, R.drawable.news_icon_service, null);
        } else {
            if (userType.equals("parent")) {
                GlideImageUtils.loadCircle(headImage, viewHolder.ivUserhead, R.drawable.student_avatar_default, null);
            } else {
                GlideImageUtils.loadCircle(headImage, viewHolder.ivUserhead, R.drawable.teacher_avatar_default, null);
            }
        }
        String feedbackInfoKey = message.getStringAttribute("feedbackInfoKey", "");
        Gson gson = new Gson();
        // Gson returns null for the empty default used when the attribute is missing. Parsing "{}"
        // then yields an object with default fields, so the getters below can still be called.
        FeedbackInfo feedbackInfo = gson.fromJson(feedbackInfoKey, FeedbackInfo.class);
        if (feedbackInfo == null)
            feedbackInfo = gson.fromJson("{}", FeedbackInfo.class);

        StringBuffer sb = new StringBuffer();
        sb.append(feedbackInfo.getFeedbackTitleKey()).append("于").append(feedbackInfo.getFeedbackTimeKey()).append("对您做了评价");

        viewHolder.tvChatcontent.setText(span, TextView.BufferType.SPANNABLE);
        viewHolder.time.setText(sb.toString());

        StringBuffer sb1 = new StringBuffer();
        // Wraps the comment text in curly quotation marks.
        sb1.append("“").append(feedbackInfo.getFeedbackContentKey()).append("”");
        viewHolder.teacherComment.setText(sb1.toString());

        if (userNameView != null)
            userNameView.setText(message.getStringAttribute("userName", ""));
    }

    static class ViewHolder {
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.iv_userhead)
        EaseImageView ivUserhead;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.teacher_comment)
        TextView teacherComment;
        @BindView(R.id.tv_chatcontent)
        TextView tvChatcontent;
        @BindView(R.id.bubble)
        LinearLayout bubble;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the ids of users who have acked; only their count is shown.
     */
    private GroupAckManager.AckListener ackListener = new GroupAckManager.AckListener() {
        @Override
        public void onAcked(List<String> targetIds) {
            showReadCount(targetIds.size());
        }
    };

    /**
     * View.post runs the update on the UI thread even if the ack callback arrives elsewhere.
     * Nothing happens when the layout has no ack view.
     */
    public void showReadCount(final int count) {
        if (ackedView != null) {
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

    private void showCreatingState() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    private void showSuccessState() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        // The initial count is shown only if the message is already acked; a null user list counts
        // as zero.
        if (GroupAckManager.getInstance().hasAcked(message) && ackedView != null) {
            ackedView.setVisibility(View.VISIBLE);
            List<String> targetIds = GroupAckManager.getInstance().getAckUsers(message);
            int count = targetIds == null ? 0 : targetIds.size();
            ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
        }
        // Registers on every SUCCESS status, even before any ack exists, so later acks reach
        // showReadCount.
        GroupAckManager.getInstance().addAckListener(message, ackListener);
    }

    private void showFailState() {
        progressBar.setVisibility(View.GONE);
        // A failed send hides the spinner and shows the status icon.
        statusView.setVisibility(View.VISIBLE);
    }

    private void showProgressState() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
}

/*
 * Renders a chat message whose text carries a words-type extra: a picture chosen from the
 * message's tradionalExt JSON, emoji-parsed text, an avatar and an optional user name.
 * inflateLayout picks the received or sent layout by message direction and binds the matching
 * holder, and setUpView fills it. onStatusChanged drives the sending, delivered and failed
 * indicators, which exist only on the sent layout. A delivered row shows a group read count and
 * registers a listener that keeps that count updated.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.messages.ack.GroupAckManager;
import com.belneren.mexue.messages.bean.WordsBean;
import com.belneren.mexue.messages.emoji.EmojiParser;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.List;

public class EaseChatWordsChatRow extends EaseChatRow {


    public EaseChatWordsChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * Looked up by id in findViews and null when the inflated layout has no tv_userid; setUpView
     * checks for this before use.
     */
    TextView userIdView;
    /**
     * Exactly one of receivedHolder and sendHolder is set, by inflateLayout according to message
     * direction; the other stays null.
     */
    ReceivedViewHolder receivedHolder;
    ViewHolder sendHolder;

    /**
     * Holder for the sent layout; besides the shared views it carries the status icon, progress
     * bar, and ack and delivered labels used by the status methods.
     */
    static class ViewHolder {
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.iv_userhead)
        ImageView ivUserhead;
        @BindView(R.id.iv_medal)
        ImageView ivMedal;
        @BindView(R.id.tv_send_peizhi)
        TextView tvSendPeizhi;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.bubble)
        LinearLayout bubble;
        @BindView(R.id.msg_status)
        ImageView msgStatus;
        @BindView(R.id.tv_ack)
        TextView tvAck;
        @BindView(R.id.tv_delivered)
        TextView tvDelivered;
        @BindView(R.id.pb_sending)
        ProgressBar pbSending;
        @BindView(R.id.relate_mess)
        RelativeLayout relateMess;
        @BindView(R.id.tv_recove)
        TextView tvRecove;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the received layout; it has no send-status views, so only the content, picture
     * and avatar are filled for incoming messages.
     */
    class ReceivedViewHolder extends BaseAdapter2.BaseViewHolder{
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.iv_userhead)
        ImageView ivUserhead;
        @BindView(R.id.iv_medal)
        ImageView ivMedal;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.bubble)
        LinearLayout bubble;
        @BindView(R.id.tv_recove)
        TextView tvRecove;
        @BindView(R.id.relate_mess)
        RelativeLayout relateMess;

        public ReceivedViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void inflateLayout() {
        // With a non-null root, inflate attaches the layout to this row and returns the row
        // itself, so the holders bind against this view.
        View view = inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.hx_row_received_work : R.layout.hx_row_send_work, this);
        if (message.direct() == EMMessage.Direct.RECEIVE){
            receivedHolder  =new ReceivedViewHolder(view);
        }else {
            sendHolder = new ViewHolder(view);
        }
    }

    @Override
    protected void findViews() {
        userIdView = (TextView) findViewById(R.id.tv_userid);
    }

    @Override
    protected void setUpView() {
        // A missing attribute defaults to an empty string, for which Gson returns null; the null
        // check below then leaves image at 0.
        String t = message.getStringAttribute("tradionalExt", "");
        WordsBean wordsBean = new Gson().fromJson(t, WordsBean.class);
        // Requires a text body; the cast throws ClassCastException otherwise.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        Spannable span = EmojiParser.parse(context, textMessageBody.getMessage());
        // Types 0 through 6 map to words0 through words6, so type 3 gives R.drawable.words3; any
        // other type, or no bean, keeps 0.
        int image = 0;
        if(wordsBean != null) {
            switch (wordsBean.getType()) {
                case 0:
                    image= R.drawable.words0;
                    break;
                case 1:
                    image= R.drawable.words1;
                    break;
                case 2:
                    image= R.drawable.words2;
                    break;
                case 3:
                    image= R.drawable.words3;
                    break;
                case 4:
                    image= R.drawable.words4;
                    break;
                case 5:
                    image= R.drawable.words5;
                    break;
                case 6:
                    image= R.drawable.words6;
                    break;
            }
        }
        String headImagePath = message.getStringAttribute("headImage", "");
        String userType=message.getStringAttribute("userType","");
        // This branch must use the same direction test as inflateLayout, since only that
        // direction's holder exists.
        if ( message.direct()== EMMessage.Direct.RECEIVE) {
            receivedHolder.content.setText(span, TextView.BufferType.SPANNABLE);
            Glide.with(getContext()).load(Integer.valueOf(image)).into(receivedHolder.image);
            // Sender id mexue_kefu gets the service icon as its avatar drawable; other senders get
            // the student default when userType is parent and the teacher default for any other or
            // missing userType.
            if (message.getFrom().equals("mexue_kefu")) {
                GlideImageUtils.loadCircle(headImagePath, receivedHolder.ivUserhead, R.drawable.news_icon_service, null);
            } else {
                if (userType.equals("parent")){
                    GlideImageUtils.loadCircle(headImagePath, receivedHolder.ivUserhead, R.drawable.student_avatar_default,null);
                }else {
                    GlideImageUtils.loadCircle(headImagePath, receivedHolder.ivUserhead, R.drawable.teacher_avatar_default,null);
                }
            }
        } else {
            sendHolder.content.setText(span, TextView.BufferType.SPANNABLE);
            Glide.with(getContext()).load(Integer.valueOf(image)).into(sendHolder.image);
            if (message.getFrom().equals("mexue_kefu")) {
                GlideImageUtils.loadCircle(headImagePath, sendHolder.ivUserhead, R.drawable.news_icon_service, null);
            }else {
                if (userType.equals("parent")){
                    GlideImageUtils.loadCircle(headImagePath, sendHolder.ivUserhead, R.drawable.student_avatar_default,null);
                }else {
                    GlideImageUtils.loadCircle(headImagePath, sendHolder.ivUserhead, R.drawable.teacher_avatar_default,null);
                }
            }
        }
        if(userIdView != null) {
            userIdView.setText(message.getStringAttribute("userName", ""));
        }
    }

    @Override
    protected void onStatusChanged(EMMessage message) {
        // Statuses other than these four leave the indicators unchanged; every branch touches only
        // sendHolder, so this assumes a sent row.
        switch (message.status()) {
            case CREATE:
                showSending();
                break;
            case SUCCESS:
                showDelivered();
                break;
            case FAIL:
                showFailed();
                break;
            case INPROGRESS:
                showInProgress();
                break;
        }
    }

    private void showSending() {
        sendHolder.pbSending.setVisibility(View.VISIBLE);
        sendHolder.msgStatus.setVisibility(View.GONE);
    }

    private void showDelivered() {
        sendHolder.pbSending.setVisibility(View.GONE);
        sendHolder.msgStatus.setVisibility(View.GONE);
        // The read count is the size of the ack user list, or 0 when the list is null; three
        // readers, for example, show the group_ack_read_count text formatted with 3.
        if (GroupAckManager.getInstance().isAckMessage(message)&&sendHolder.tvAck!=null) {
            sendHolder.tvAck.setVisibility(View.VISIBLE);
            List<String> uIds = GroupAckManager.getInstance().getAckUsers(message);
            int num = uIds==null ? 0 :uIds.size();
            sendHolder.tvAck.setText(String.format(getContext().getString(R.string.group_ack_read_count), num));
        }
        // Registered on each delivered update so that later read receipts reach ackListener and
        // refresh the count through updateAckCount.
        GroupAckManager.getInstance().addAckListener(message,ackListener);
    }

    private void showFailed() {
        sendHolder.pbSending.setVisibility(View.GONE);
        sendHolder.msgStatus.setVisibility(View.VISIBLE);
    }

    private void showInProgress() {
        sendHolder.pbSending.setVisibility(View.VISIBLE);
        sendHolder.msgStatus.setVisibility(View.GONE);
    }

    /**
     * Receives the current list of readers; its size becomes the displayed count.
     */
    private GroupAckManager.AckListener ackListener = new GroupAckManager.AckListener() {
        @Override
        public void onAcked(final List<String> list) {
            final int num =  list.size();
            updateAckCount(num);
        }
    };

    /**
     * Posting to tvAck runs the update on the view's UI thread whichever thread calls this; num is
     * final so the Runnable can capture it.
     */
    public void updateAckCount(final int num){
        if (sendHolder.tvAck!=null){
            sendHolder.tvAck.post(new Runnable() {
                @Override
                public void run() {
                    sendHolder.tvAck.setVisibility(View.VISIBLE);
                    sendHolder.tvAck.setText(String.format(getContext().getString(R.string.group_ack_read_count),num));
                }
            });
        }
    }

}

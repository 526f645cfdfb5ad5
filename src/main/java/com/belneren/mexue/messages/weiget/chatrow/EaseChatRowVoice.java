/*
 * Renders a voice chat message. setUpView shows the duration and, for received messages, the
 * unread dot and download progress; it also picks the avatar and widens the bubble with clip
 * length. If the shared ConcurrentMediaPlayer is playing this message's id, the row starts its
 * playing animation, so a row rebuilt during playback keeps animating. showSendingState starts
 * that animation and clears the unread dot, and showSentState stops it and shows a static frame.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.belneren.mexue.R;
import com.belneren.mexue.messages.weiget.EaseImageView;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

/**
 * 语音聊天消息行
 */
public class EaseChatRowVoice extends EaseChatRowFile{

    private static final String TAG = "EaseChatRowVoice";
    private TextView lengthView;
    private ImageView voiceIcon;
    private ImageView unreadView;
    private EaseImageView avatarView4;  //头像
    private RelativeLayout bubbleLayout;

    /**
     * Set when the playing animation starts and null until then, so showSentState checks it before
     * stopping.
     */
    private AnimationDrawable voiceAnimation = null;

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_voice : R.layout.ease_row_sent_voice, this);
    }

    @Override
    protected void findViews() {
        voiceIcon = ((ImageView) findViewById(R.id.iv_voice));
        lengthView = ((TextView) findViewById(R.id.tv_length));
        unreadView = ((ImageView) findViewById(R.id.iv_unread_voice));
        avatarView4 = (EaseImageView) findViewById(R.id.iv_userhead);
        userIdView = ((TextView) findViewById(R.id.tv_userid));
        bubbleLayout = ((RelativeLayout) findViewById(R.id.bubble));
    }

    @Override
    protected void setUpView() {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        if(userIdView != null){
            userIdView.setText(message.getStringAttribute("userName",""));
        }
        // A length of zero or less hides the label but keeps its space; otherwise it shows as
        // seconds, e.g. 12".
        int len = voiceBody.getLength();
        if (len > 0) {
            lengthView.setText(voiceBody.getLength() + "\"");
            lengthView.setVisibility(View.VISIBLE);
        } else {
            lengthView.setVisibility(View.INVISIBLE);
        }
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // The unread dot shows until the message is marked as listened.
            if (message.isListened()) {
                // it is played
                unreadView.setVisibility(View.INVISIBLE);
            } else {
                unreadView.setVisibility(View.VISIBLE);
            }
            EMLog.d(TAG, "it is receive msg");
            // For received clips, progress shows only while downloading or pending with
            // auto-download on; in every other case it stays hidden.
            if (voiceBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    voiceBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                if(EMClient.getInstance().getOptions().getAutodownloadThumbnail()){
                    progressView.setVisibility(View.VISIBLE);
                }else{
                    progressView.setVisibility(View.INVISIBLE);
                }
            }else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }

        //显示头像
        String avatar = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        if(message.getFrom().equals("mexue_kefu")){
            GlideImageUtils.loadCircle(avatar, avatarView4, R.drawable.news_icon_service, null);
        } else if(userType.equals("parent")){
            GlideImageUtils.loadCircle(avatar, avatarView4, R.drawable.student_avatar_default, null);
        } else {
            GlideImageUtils.loadCircle(avatar, avatarView4, R.drawable.teacher_avatar_default, null);
        }

        // The minimum bubble width grows linearly from a third of two thirds of screen width up to
        // two thirds. On a 1080px screen, 5 seconds or less gives 240, 10 seconds gives 720*15/30
        // = 360, and 25 or more gives 720. Integer math multiplies before dividing, and both end
        // values match the middle formula.
        int bubbleWidth;
        if(voiceBody.getLength() <= 5){  //小于等于5
            bubbleWidth = ScreenUtils.getScreenWidth(context) * 2/3/3;
        } else if(voiceBody.getLength() >= 25){ //大于等于25
            bubbleWidth = ScreenUtils.getScreenWidth(context) * 2/3;
        } else {  //5-25
            bubbleWidth = ScreenUtils.getScreenWidth(context) * 2/3 * (voiceBody.getLength() + 5)/30;
        }

        bubbleLayout.setMinimumWidth(bubbleWidth);

        ConcurrentMediaPlayer player = ConcurrentMediaPlayer.getInstance(getContext());
        // Rows can be rebuilt while audio plays, so the row for the playing message restarts its
        // animation.
        if (player.isPlaying() && message.getMsgId().equals(player.getPlayingMsgId())) {
            showSendingState();
        }
    }

    @Override
    protected void onStatusChanged(EMMessage message) {
        // Superclass status handling runs first. For received messages, progress visibility is
        // then set from the voice download state alone, regardless of auto-download.
        super.onStatusChanged(message);
        if(this.message.direct() == EMMessage.Direct.SEND)
            return;
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        if (voiceBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                voiceBody.downloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
            progressView.setVisibility(View.VISIBLE);
        }else {
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    public void showSendingState() {
        //开始播放动画
        if(message.direct() == EMMessage.Direct.RECEIVE){
            voiceIcon.setImageResource(R.drawable.voice_from_icon);
        }else{
            voiceIcon.setImageResource(R.drawable.voice_to_icon);
        }
        // The cast needs voice_from_icon and voice_to_icon to be animation drawables; getDrawable
        // returns the one just set.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
        voiceAnimation.start();

        if(message.direct() == EMMessage.Direct.RECEIVE){
            // Playing a received clip clears its unread dot in the view.
            unreadView.setVisibility(View.INVISIBLE);
        }

    }

    public void showSentState(){
        if(voiceAnimation != null){
            voiceAnimation.stop();  //动画停止
        }

        if(message.direct() == EMMessage.Direct.RECEIVE){
            // A static frame of the playing icon replaces the animation.
            voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing_f3);
        }else{
            voiceIcon.setImageResource(R.drawable.chatto_voice_playing_f3);
        }
    }

}

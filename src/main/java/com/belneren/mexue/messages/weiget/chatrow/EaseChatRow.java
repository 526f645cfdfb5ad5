package com.belneren.mexue.messages.weiget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.weiget.row.ChatRow;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Chat row with the send state of a message: the sending spinner (progressBar, also named
 * progressView), the failed mark (statusView, also failView; a tap sends again), the group read
 * count (ackedView, also ackCountView) and the upload percentage.
 */
public abstract class EaseChatRow extends ChatRow {

    protected ProgressBar progressBar;
    protected ProgressBar progressView;
    protected ImageView statusView;
    protected ImageView failView;
    protected TextView ackedView;
    protected TextView ackCountView;
    protected TextView percentageView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindBaseViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressView = progressBar;
        statusView = (ImageView) findViewById(R.id.msg_status);
        failView = statusView;
        ackedView = (TextView) findViewById(R.id.tv_ack);
        ackCountView = ackedView;
        percentageView = (TextView) findViewById(R.id.percentage);
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resend();
                }
            });
        }
    }

    private void resend() {
        if (message.direct() != EMMessage.Direct.SEND || message.status() != EMMessage.Status.FAIL) {
            return;
        }
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        adapter.notifyDataSetChanged();
    }

    /** A voice bubble plays its message, or stops it when it is the one playing. */
    @Override
    protected void onBubbleClick() {
        if (!(this instanceof EaseChatRowVoice)) {
            return;
        }
        final EaseChatRowVoice row = (EaseChatRowVoice) this;
        ConcurrentMediaPlayer player = ConcurrentMediaPlayer.getInstance(getContext());
        if (player.isPlaying() && message.getMsgId().equals(player.getPlayingMsgId())) {
            player.stop();
            return;
        }
        // The animation starts first, so a play that fails at once can stop it again.
        row.showSendingState();
        player.play(message, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                row.showSentState();
            }
        });
        message.setListened(true);
    }
}

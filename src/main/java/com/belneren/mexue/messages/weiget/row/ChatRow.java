package com.belneren.mexue.messages.weiget.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.ui.EaseChatFragment;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the chat list. A subclass inflates its layout and finds its views once, then shows
 * whatever message the row is bound to; the row passes taps on the bubble and the avatar to the
 * chat screen's listener.
 */
public abstract class ChatRow extends LinearLayout {

    /** Messages this close together share one time stamp. */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected Context context;
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected EaseChatFragment.ChatFragmentListener itemClickListener;

    protected TextView timeStampView;
    protected View userAvatarView;
    protected View bubbleLayout;

    public ChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        inflateLayout();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        onFindBaseViews();
        findViews();
    }

    protected abstract void inflateLayout();

    protected abstract void findViews();

    protected abstract void setUpView();

    /** Finds the views that every row of a kind has, before the subclass finds its own. */
    protected void onFindBaseViews() {
    }

    /** Shows the message after a change of its send or download status. */
    protected void onStatusChanged(EMMessage message) {
    }

    /** What a tap on the bubble does when the listener leaves it to the row. */
    protected void onBubbleClick() {
    }

    /** Binds the row to a message (rows are reused) and shows it. */
    public void setUpView(EMMessage message, int position, EaseChatFragment.ChatFragmentListener listener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = listener;
        showTimeStamp();
        setUpView();
        setClickListeners();
        onStatusChanged(message);
    }

    private void showTimeStamp() {
        if (timeStampView == null) {
            return;
        }
        EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            timeStampView.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !itemClickListener.onMessageBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMessageBubbleLongClick(v, message);
                    }
                    return true;
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onAvatarClick(message.getFrom());
                    }
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
        }
    }
}

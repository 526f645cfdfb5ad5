/*
 * A TextSwitcher whose makeView supplies single-line TextViews that end in an ellipsis, with
 * setAnimTime setting the slide in and slide out. setTextList copies the list and shows its first
 * line at once. startAutoScroll posts the runnable next on a main-thread handler; next moves the
 * index cyclically, sets the line with the slide, and reposts itself every stillTime milliseconds.
 * stopAutoScroll, or leaving the window, removes it.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time from a list, each moving up out of sight as the next moves in;
 * it turns by itself once startAutoScroll is called.
 */
public class VerticalTextview extends TextSwitcher implements TextSwitcher.ViewFactory {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<String>();
    private long stillTime = 3000;
    /**
     * -1 means no line is shown; next then wraps it to 0, since (-1 + 1) % size is 0.
     */
    private int currentIndex = -1;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                // Wraps around: with three lines, index 2 is followed by 0. After setTextList the
                // index is 0, so the first tick shows the second line.
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
            }
            // Reposts even while the list is empty, so a list set later starts turning without
            // another startAutoScroll.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimTime(300);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#FF333333"));
        return textView;
    }

    public void setTextList(List<String> texts) {
        textList.clear();
        if (texts != null) {
            textList.addAll(texts);
        }
        currentIndex = -1;
        if (!textList.isEmpty()) {
            currentIndex = 0;
            // setCurrentText shows the first line without running the slide.
            setCurrentText(textList.get(0));
        }
    }

    /** How long the move from one line to the next takes, in milliseconds. */
    public void setAnimTime(long animDuration) {
        // The new line starts one of its own heights below (Y from 1 to 0), while the old line
        // moves from 0 to -1, up out of sight.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** How long each line stays, in milliseconds. */
    public void setTextStillTime(long stillTime) {
        // Used from the next post on; a tick already waiting keeps the old delay.
        this.stillTime = stillTime;
    }

    public void startAutoScroll() {
        // The flag keeps a second call from posting a second runnable, which would turn lines
        // twice as often.
        if (!scrolling) {
            scrolling = true;
            handler.postDelayed(next, stillTime);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After the view is attached again, startAutoScroll must be called again to resume.
        stopAutoScroll();
    }
}

/*
 * Lets callers listen through OnReaderBackAudioItemClickListener.
 * setOnReaderBackAudioItemClickListener wraps it in the parent's ReaderBackAudioItemClickListener,
 * and the constructors only pass their arguments on.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belneren.mexue.bean.ReaderBackBean;

/**
 * The row of background sounds for reading aloud, as
 * com.belneren.mexue.languagesumming.widget.ReaderBackAudioView.
 */
public class ReaderBackAudioView extends com.belneren.mexue.languagesumming.widget.ReaderBackAudioView {

    public ReaderBackAudioView(Context context) {
        super(context);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderBackAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnReaderBackAudioItemClickListener(final OnReaderBackAudioItemClickListener listener) {
        // Calls the parent's setter of the same name, whose argument is the parent's listener
        // type. The wrapper forwards each clicked ReaderBackBean unchanged to the given listener.
        setOnReaderBackAudioItemClickListener(new ReaderBackAudioItemClickListener() {
            @Override
            public void onItemClick(ReaderBackBean readerBackBean) {
                listener.onReaderBackAudioItemClick(readerBackBean);
            }
        });
    }

    public interface OnReaderBackAudioItemClickListener {
        void onReaderBackAudioItemClick(ReaderBackBean backBean);
    }
}

package com.belneren.mexue.widget.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup over a dimmed background. The layout given to the constructor is inflated
 * into view; subclasses look up their children there and show the window themselves.
 */
public class BasePopuWindow extends PopupWindow {

    /** Milliseconds to wait before the one retry of showing while the activity window is inactive. */
    protected static final int DELAYMIKKIS = 600;

    protected Context mContext;
    protected View view;

    public BasePopuWindow(Context context, int layoutId) {
        super(context);
        this.mContext = context;
        this.view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}

/*
 * Bottom popup menu with a delete-or-report button and a cancel button, shown over an activity's
 * window. Every button click closes the popup first, and only the delete-or-report button then
 * calls OnDelectListener.delete. Lifting a finger above the menu panel also closes it.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belneren.mexue.R;

/**
 * 删除或举报
 */
public class DelectGrowthPop extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View mMenuView;
    private Button deleteOrReport, cancelBtn;
    private OnDelectListener listener;

    /**
     * The listener passed here can be replaced later through setOnDelectGrowthListener.
     */
    public DelectGrowthPop(Activity context, OnDelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.delect_growth_pop, null);
        deleteOrReport = (Button) mMenuView.findViewById(R.id.delect_or_report_growth);
        cancelBtn = (Button) mMenuView.findViewById(R.id.cancel_delect_growth);
        cancelBtn.setOnClickListener(this);
        deleteOrReport.setOnClickListener(this);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);

        // Semi-transparent dark backdrop behind the full-width panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge inside the content view; a finger lifted above it, in the
                // dimmed area, closes the popup. Returning true consumes every touch on the
                // content view.
                int height = mMenuView.findViewById(R.id.delect_growth_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void show() {
        // Shows only while the activity's window is active and the popup is not already open, so
        // repeated calls do nothing.
        if (context.getWindow().isActive()) {
            if (!isShowing()) {
                showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    public void setOnDelectGrowthListener(OnDelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View arg0) {
        // Dismiss runs for every button, so the cancel button needs no case of its own.
        dismiss();
        switch (arg0.getId()) {
            case R.id.delect_or_report_growth:
                if (listener != null) {
                    listener.delete();
                }
                break;
            default:
                break;
        }
    }

    public interface OnDelectListener {
        public void delete();
    }
}

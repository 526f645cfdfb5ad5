/*
 * Shows a popup with a subject line and a body text, plus an exit image that dismisses it. It
 * works like the other dimming popups: the activity window is dimmed when the popup is constructed
 * and restored by the dismiss listener. Both strings are written into the layout's text views at
 * the end of the constructor, so the popup is complete before it is shown.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 *      Popup showing a subject and its content text
 */
public class ExpressivePopuWindow extends PopupWindow{
    Context context;
    String subject,content;


    public ExpressivePopuWindow(final Activity activity,String subject,String content) {
        super(activity);
        this.context = activity;
        this.subject = subject;
        this.content = content;

        View view = LayoutInflater.from(activity).inflate(R.layout.expressive_popu_layout, null);
        setContentView(view);

        // Dimming begins here, at construction, not when the popup is shown. Only the dismiss
        // listener restores alpha 1.0 and clears the dim flag.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params =activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
        // Width and height both wrap the inflated layout, so the popup's size depends on the
        // subject and content text.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popuAppearStyle);
        ImageView exitBtn = (ImageView)view.findViewById(R.id.exit_btn);
        TextView subjectTextView = (TextView) view.findViewById(R.id.subject_text);
        TextView contentTextView = (TextView) view.findViewById(R.id.content_text);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Passing null strings goes straight to TextView.setText; the text views are found in the
        // inflated layout just above.
        subjectTextView.setText(subject);
        contentTextView.setText(content);
    }

}

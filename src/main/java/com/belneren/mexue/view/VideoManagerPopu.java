/*
 * Shows a bottom action sheet with two labelled buttons and a cancel button, animating it in and
 * out, and reports which labelled button was tapped. The constructor sets the two labels from its
 * string arguments and routes every click to onClick. show places the sheet at the bottom of the
 * Activity window; dismiss plays the slide-out animation and closes the window only after it ends.
 */
package com.belneren.mexue.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.view.BasePopuWindow;

public class VideoManagerPopu extends BasePopuWindow implements View.OnClickListener {
    private TextView changeName;
    private TextView deleteBtn;
    private TextView cancelBtn;
    private View layoutContent;
    private IListener listener;

    public interface IListener {
        void onItemClicked(View v);
    }

    public VideoManagerPopu(Context context, String firstData, String secondData, IListener listener) {
        super(context, R.layout.video_manager_popu);
        this.listener = listener;
        changeName = (TextView) view.findViewById(R.id.change_name_btn);
        deleteBtn = (TextView) view.findViewById(R.id.delete_btn);
        cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        layoutContent = view.findViewById(R.id.layout_content);
        // firstData and secondData only set the visible labels; clicks are still told apart by the
        // views' ids.
        changeName.setText(firstData);
        deleteBtn.setText(secondData);
        // The root view shares the click handler; its id decides which case in onClick, if any, it
        // reaches.
        view.setOnClickListener(this);
        changeName.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public void show() {
        layoutContent.setVisibility(View.VISIBLE);
        // The context must be an Activity. When its window is not yet active, one retry runs 600
        // ms later and the sheet is not shown if the window is still inactive.
        if (((Activity) context).getWindow().isActive()) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Animation motionInAnim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
            motionInAnim.setFillEnabled(true);
            motionInAnim.setFillAfter(true);
            layoutContent.startAnimation(motionInAnim);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((Activity) context).getWindow().isActive()) {
                        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        Animation motionInAnim = AnimationUtils.loadAnimation(context, R.anim.actionsheet_in);
                        motionInAnim.setFillEnabled(true);
                        motionInAnim.setFillAfter(true);
                        layoutContent.startAnimation(motionInAnim);
                    }
                }
            }, 600);
        }
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        Animation outAnim = AnimationUtils.loadAnimation(context,
                R.anim.actionsheet_out);
        outAnim.setFillEnabled(true);
        // Fill-after keeps the content at its slid-out position until the window closes instead of
        // jumping back.
        outAnim.setFillAfter(true);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutContent.setVisibility(View.INVISIBLE);
                // The close runs in a posted task after the content is hidden, not directly inside
                // the animation callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            superDismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
        layoutContent.startAnimation(outAnim);
    }

    /**
     * Closes immediately through the base class without the slide-out animation.
     */
    public void superDismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.container:
                dismiss();
                break;
            case R.id.change_name_btn:
            case R.id.delete_btn:
                // Dismissal starts first, then the listener gets the tapped button; cancel and the
                // container only close the sheet.
                dismiss();
                if (listener != null) {
                    listener.onItemClicked(v);
                }
                break;
        }

    }
}

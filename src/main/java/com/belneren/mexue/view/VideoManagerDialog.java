/*
 * Shows a full-screen transparent dialog with two actions, rename and delete, and forwards the
 * tapped button to a listener. Taps on the backdrop container only close it.
 */
package com.belneren.mexue.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.utils.DeviceUtils;

public class VideoManagerDialog extends Dialog implements View.OnClickListener {
    private OnVideoManagerListener listener;
    private LinearLayout container;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private TextView changeNameBtn;
    private TextView deleteBtn;

    public VideoManagerDialog(Context context, OnVideoManagerListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.video_manager_dialog);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window is sized to the screen with no dimming, so the container behind the buttons
        // fills it and catches outside taps.
        layoutParams.dimAmount = 0.0f;
        layoutParams.height = DeviceUtils.getScreenHeight(context);
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (LinearLayout) findViewById(R.id.container);
        changeNameBtn= (TextView) findViewById(R.id.change__name_btn);
        deleteBtn= (TextView) findViewById(R.id.delete_btn);
        container.setOnClickListener(this);
        changeNameBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                if(isShowing()){
                    dismiss();
                }

                break;
            case R.id.change__name_btn:
            case R.id.delete_btn:
                // The dialog is dismissed before the listener runs; the listener receives the
                // tapped view and can tell the two actions apart by its id.
                dismiss();
                if(null!=listener){
                    listener.onVideoManager(v);
                }
                break;
        }
    }

    public interface OnVideoManagerListener {
        /**
         * Called once per action tap with the button that was pressed.
         */
        void onVideoManager(View view);
    }
}

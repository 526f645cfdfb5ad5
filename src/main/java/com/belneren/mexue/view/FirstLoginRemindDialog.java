/*
 * Full-screen welcome dialog for the first login, with an image panel sized to the screen and a
 * start button placed inside it. Tapping outside the panel closes the dialog without a callback.
 * The start button closes it and passes the clicked view to OnFirstLoginRemindListener. The panel
 * keeps a 300:328 width-to-height ratio with a 40 dp margin on each side.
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
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

/**
 * 首次登录界面弹窗
 */
public class FirstLoginRemindDialog extends Dialog implements View.OnClickListener {
    private OnFirstLoginRemindListener listener;
    private LinearLayout container;
    private LinearLayout contentContainer;
    private TextView start_btn;
    private Context context;
    private WindowManager.LayoutParams layoutParams;

    public FirstLoginRemindDialog(Context context, OnFirstLoginRemindListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.first_normal_remind_dialog);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0f;
        layoutParams.height = DeviceUtils.getScreenHeight(context);
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        start_btn = (TextView) findViewById(R.id.start_btn);

        setContainerSize(context);
        setBtnParams(context);

        // contentContainer gets a listener that has no case in onClick, so taps on the panel are
        // consumed and do not reach the container behind it.
        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        start_btn.setOnClickListener(this);


    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.container:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.start_btn:
                // The dialog is dismissed first and then the listener is notified; the listener
                // receives the start button itself.
                dismiss();
                if (listener != null) {
                    listener.onFirstLoginRemind(arg0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 设置弹窗图片的大小
     */
    private void setContainerSize(Context context) {
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        linearLayout.width = getImageWidth(context);
        linearLayout.height = getImageHeight(context);
        contentContainer.setLayoutParams(linearLayout);


    }

    private void setBtnParams(Context context) {

        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) start_btn.getLayoutParams();
        // The bottom margin is half of what is left when 45 dp is taken from 24% of the image
        // height. Example: for an 840 px wide image, height 918; 918 * 24 / 100 = 220; if 45 dp is
        // 135 px, the margin is (220 - 135) / 2 = 42 px.
        btnParams.bottomMargin = (getImageHeight(context) * 24 / 100 - ConvertUtils.dp2px(context, 45)) / 2;
        start_btn.setLayoutParams(btnParams);

    }

    private int getImageWidth(Context context) {
        // Screen width minus 40 dp on each side; for example, 1080 px with 40 dp at 120 px gives
        // 1080 - 240 = 840 px.
        return DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 40) * 2;
    }

    private int getImageHeight(Context context) {
        // Integer arithmetic that multiplies before dividing: 840 * 328 / 300 = 918, and the
        // fraction .4 is dropped.
        return getImageWidth(context) * 328 / 300;
    }

    public interface OnFirstLoginRemindListener {

        public void onFirstLoginRemind(View v);
    }
}

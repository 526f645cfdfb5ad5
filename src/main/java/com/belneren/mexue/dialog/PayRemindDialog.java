/*
 * Shows a payment result dialog with a title, content, logo and a button layout chosen from two
 * constructor options. The constructor stores every value before calling initViews, because
 * initViews reads them to fill the views. The dialog cannot be cancelled with back, and taps on
 * the container or panel do nothing, so only the buttons close it. The confirm button notifies the
 * listener and then closes; the cancel button only closes.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ScreenUtils;

public class PayRemindDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout container;
    private LinearLayout contentContainer;
    private TextView titleView;
    private TextView contentView;
    private TextView sureButton;
    private TextView cancelButton;

    private WindowManager.LayoutParams layoutParams;

    private String titleText;
    private String contentText;
    private String extraText;
    private ImageView logo;
    private int logoResId;
    /**
     * When true, the button layout ignores buttonType.
     */
    private boolean confirmOnly;
    /**
     * buttonType 0：显示取消按钮，确定按钮文字为“查看订单”  1、2：隐藏确定按钮，取消按钮文字为“确认”
     */
    private int buttonType;

    private OnConfirmListener listener;

    /*
        logoResId：图标资源id
        confirmOnly：true 时隐藏取消按钮，确定按钮文字为“确定”，此时不看 buttonType
        buttonType：见字段说明
    */
    public PayRemindDialog(Context context, String title, String content, int logoResId,
                           boolean confirmOnly, int buttonType, OnConfirmListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        this.contentText = content;
        this.titleText = title;
        this.logoResId = logoResId;
        this.confirmOnly = confirmOnly;
        this.buttonType = buttonType;
        // initViews reads titleText, contentText, logoResId, confirmOnly and buttonType, so these
        // fields must be set before this call.
        initViews();

        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initViews() {
        // Back cannot cancel the dialog. Together with the no-op container case in onClick, only
        // the two buttons dismiss it.
        setCancelable(false);
        setContentView(R.layout.pay_remind_dialog);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;// 显示居中
        layoutParams.dimAmount = 0f;//背景是否变暗
        // The window covers the full screen with no dimming, so the container spans the whole
        // display.
        layoutParams.height = ScreenUtils.getScreenHeight(context);
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (RelativeLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        sureButton = (TextView) findViewById(R.id.sure_btn);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        logo = (ImageView) findViewById(R.id.logo);
        titleView.setText(titleText);
        contentView.setText(contentText);
        if (confirmOnly) {
            cancelButton.setVisibility(View.GONE);
            sureButton.setText("确定");
        } else {
            // A buttonType other than 0, 1 or 2 matches no case and leaves both buttons as the
            // layout defines them.
            switch (buttonType) {
                case 0:
                    cancelButton.setVisibility(View.VISIBLE);
                    sureButton.setText("查看订单");
                    break;
                case 1:
                case 2:
                    // Types 1 and 2 show only the cancel button, relabelled, which closes the
                    // dialog without calling the listener.
                    sureButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("确认");
                    break;
            }
        }
        logo.setBackgroundResource(logoResId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_container:
                break;
            case R.id.container:
                // A tap outside the panel is ignored on purpose, in line with
                // setCancelable(false).
                break;
            case R.id.sure_btn:
                if (listener != null) {
                    // The second argument is confirmOnly, letting the listener tell a
                    // single-button dialog from the two-button form.
                    listener.onConfirm(v, confirmOnly);
                }
            // The sure_btn case has no break, so after notifying it falls through to dismiss. Both
            // buttons therefore close the dialog.
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }


    public interface OnConfirmListener {
        void onConfirm(View v, boolean confirm);
    }
}

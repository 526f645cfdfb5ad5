/*
 * Provides a configurable reminder dialog with a title, content text and up to two buttons, set
 * through chained setters that each return this. The constructor finds the views and routes clicks
 * from the container, the panel and both buttons to onClick. An empty text hides its view. The
 * divider between the buttons is shown only while both buttons are visible. Two flags decide
 * whether a tap on the surrounding container, or a click on either button, dismisses the dialog.
 * Either button reports to the single OnRemindListener with the clicked view.
 */
package com.belneren.mexue.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseDialog;

public class NormalRemindDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These four keys select which view setTextColorFor recolours.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String LEFT_BTN = "left_btn";
    public static final String RIGHT_BTN = "right_btn";

    private LinearLayout container;
    private LinearLayout contentContainer;
    private TextView titleView;
    private TextView contentView;
    private TextView sureButton;
    private TextView cancelButton;
    private View verticalLine;

    /**
     * Governs only taps on the container view. Back-button cancelling is set separately through
     * setCancelableFlag.
     */
    private boolean dismissOnOutsideTouch = true;
    private boolean dismissOnButtonClick = true;

    private OnRemindListener listener;

    public NormalRemindDialog(Context context, OnRemindListener listener) {
        super(context);
        this.listener = listener;
        initViews();

        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.normal_remind_dialog);

        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        sureButton = (TextView) findViewById(R.id.sure_btn);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        verticalLine = findViewById(R.id.vertical_line);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                // Dismisses only when the dialog is showing and outside-touch dismissal is
                // enabled.
                if (isShowing() && dismissOnOutsideTouch) {
                    dismiss();
                }
                break;

            case R.id.content_container:
                // Swallows taps on the panel so they are not treated as outside taps.
                break;

            case R.id.sure_btn:
            case R.id.cancel_btn:
                // When enabled, the dialog closes before the listener runs. The listener receives
                // the clicked view and tells the buttons apart by its id.
                if (dismissOnButtonClick) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onRemind(v);
                }
                break;

        }
    }

    public NormalRemindDialog setTextColorFor(String which, int colorResId) {
        // Any key other than the four constants leaves every colour unchanged. A null key makes
        // the String switch throw NullPointerException.
        switch (which) {
            case TITLE:
                titleView.setTextColor(context.getResources().getColor(colorResId));
                break;
            case CONTENT:
                contentView.setTextColor(context.getResources().getColor(colorResId));
                break;
            case LEFT_BTN:
                cancelButton.setTextColor(context.getResources().getColor(colorResId));
                break;
            case RIGHT_BTN:
                sureButton.setTextColor(context.getResources().getColor(colorResId));
                break;
        }
        return this;
    }

    public NormalRemindDialog setTitleRes(int titleRes) {
        return setTitleText(context.getResources().getString(titleRes));
    }

    public NormalRemindDialog setTitleText(String title) {
        // Null or empty text hides the title with GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    public NormalRemindDialog setContentRes(int contentRes) {
        return setContentText(context.getResources().getString(contentRes));
    }

    public NormalRemindDialog setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        return this;
    }

    public NormalRemindDialog setCancelTextRes(int cancelTextRes) {
        return setCancelText(context.getResources().getString(cancelTextRes));
    }

    public NormalRemindDialog setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
            // The divider depends on the other button's current visibility, so the final state
            // follows the last setter called. For example, setSureText("OK") while the cancel
            // button is hidden leaves the divider GONE; a later setCancelText("No") then shows it.
            verticalLine.setVisibility(sureButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
            // Hiding either button always hides the divider.
            verticalLine.setVisibility(View.GONE);
        }
        return this;
    }

    public NormalRemindDialog setSureTextRes(int sureTextRes) {
        return setSureText(context.getResources().getString(sureTextRes));
    }

    public NormalRemindDialog setSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
            sureButton.setVisibility(View.VISIBLE);
            // Mirrors setCancelText: the divider shows only if the cancel button is already
            // visible.
            verticalLine.setVisibility(cancelButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            sureButton.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        }
        return this;
    }

    public NormalRemindDialog setContentGravity(int gravity) {
        // A negative value skips the call and keeps the layout's gravity.
        if (gravity >= 0) {
            contentView.setGravity(gravity);
        }
        return this;
    }

    public NormalRemindDialog setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
        return this;
    }

    public NormalRemindDialog setDismissOnButtonClick(boolean dismissOnButtonClick) {
        this.dismissOnButtonClick = dismissOnButtonClick;
        return this;
    }

    public NormalRemindDialog setCancelableFlag(boolean cancelableFlag) {
        // Sets the Dialog's own back-button cancelability. This is separate from the container-tap
        // and button-click flags.
        setCancelable(cancelableFlag);
        return this;
    }

    public interface OnRemindListener {
        void onRemind(View v);
    }
}

/*
 * Shows a first-use reminder panel whose size is derived from the screen width, with a start
 * button placed relative to that size. The constructor loads the layout, sizes the panel,
 * positions the button, then attaches one click handler to all three views. A tap on the
 * surrounding container closes the dialog. A tap inside the panel is absorbed. The start button
 * closes the dialog and then notifies the listener.
 */
package com.belneren.mexue.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseDialog;
import com.belneren.mexue.util.ScreenUtils;

public class FirstRemindDialog extends BaseDialog implements View.OnClickListener {

    private Context context2;
    private LinearLayout container;
    private LinearLayout contentContainer;
    private TextView startButton;

    private WindowManager.LayoutParams layoutParams;

    private OnStartClickListener listener;

    public FirstRemindDialog(Context context, OnStartClickListener listener) {
        super(context);
        this.context2 = context;
        this.listener = listener;

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.first_normal_remind_dialog);
        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        startButton = (TextView) findViewById(R.id.start_btn);

        // Sizing must come after setContentView, because both adjust methods read layout params
        // from views found in that layout.
        adjustContentSize(context);
        adjustStartButtonMargin(context);

        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This empty case absorbs taps on the panel, so they do not fall through to the
            // container case and close the dialog.
            case R.id.content_container:
                break;
            case R.id.container:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.start_btn:
                // The dialog closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.onStartClick(v);
                }
                break;
        }
    }

    private void adjustContentSize(Context context) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                contentContainer.getLayoutParams();
        layoutParams.width = getContentWidth(context);
        layoutParams.height = getContentHeight(context);
        contentContainer.setLayoutParams(layoutParams);
    }

    private void adjustStartButtonMargin(Context context) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();
        // The margin is half of the gap between 24% of the panel height and a 45dp button. For a
        // 918 px panel, 918*24/100 = 220; if dip2px returns 135, that gives (220-135)/2 = 42 px.
        layoutParams.bottomMargin = ((getContentHeight(context) * 24 / 100) -
                ScreenUtils.dip2px(context, 45f)) / 2;
        startButton.setLayoutParams(layoutParams);
    }

    private int getContentWidth(Context context) {
        // The width is the screen width minus 40dp on each side. For a 1080 px screen where dip2px
        // returns 120 for 40, that is 1080 - 240 = 840 px.
        return ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 40f) * 2;
    }

    private int getContentHeight(Context context) {
        // The height keeps a 300:328 width-to-height ratio using integer math. For example,
        // 840*328/300 = 918 px.
        return getContentWidth(context) * 328 / 300;
    }

    public interface OnStartClickListener {
        void onStartClick(View v);
    }
}

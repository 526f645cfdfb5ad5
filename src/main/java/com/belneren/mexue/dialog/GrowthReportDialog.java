/*
 * Shows a growth-report notice panel with a single confirm button. A tap on the surrounding
 * container closes the dialog if it is showing. A tap inside the panel is absorbed. The confirm
 * button closes the dialog without any callback.
 */
package com.belneren.mexue.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseDialog;

public class GrowthReportDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout container;
    private LinearLayout contentContainer;
    private TextView sureButton;
    private TextView hintView;
    private String message;

    public GrowthReportDialog(Context context) {
        super(context);
        this.message = message;

        // initViews must run first, because the listener calls below use the views it finds.
        initViews();

        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);

        sureButton.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.growth_report_dialog);

        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        sureButton = (TextView) findViewById(R.id.sure_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.content_container:
                // This empty case stops taps on the panel from reaching the container case, which
                // would close the dialog.
                break;

            case R.id.sure_btn:
                dismiss();
                break;

        }
    }
}

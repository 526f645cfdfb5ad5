/*
 * Builds a centered, full-width dialog for entering height and weight. HeightWeightBuilder
 * collects listeners and the outside-touch flag, then create() inflates the layout, sets up the
 * window, finds the two EditTexts and attaches input filters. The left button always closes the
 * dialog before calling its listener. The right button reads both fields and passes them, together
 * with the dialog, to its listener without closing it, so that listener decides whether to
 * dismiss.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.DecimalInputFilter;
import com.belneren.mexue.widget.PhoneEditText;

public class HeightWeightDialog extends Dialog {

    public HeightWeightDialog(Context context) {
        super(context);
    }

    public HeightWeightDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HeightWeightDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The setters only store values; create() reads them once, so changing them later does not
     * affect a dialog that already exists.
     */
    public static class HeightWeightBuilder {
        Context context;
        TextView leftButton;
        TextView rightButton;
        EditText heightEdit;
        EditText weightEdit;
        OnLeftClickListener leftListener;
        OnRightClickListener rightListener;
        /**
         * Defaults to true, so a tap outside closes the dialog unless
         * setCancelableOnTouchOutside(false) is called before create().
         */
        boolean cancelableOnTouchOutside = true;

        public HeightWeightBuilder(Context context) {
            this.context = context;
        }

        public HeightWeightBuilder setLeftListener(OnLeftClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public HeightWeightBuilder setRightListener(OnRightClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public HeightWeightBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public HeightWeightDialog create() {
            // 用于加载视图的inflater
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 用于加载对话框的视图和容器
            final HeightWeightDialog dialog = new HeightWeightDialog(context, R.style.custom_dialog);
            // The root is null, so the inflated view gets no parent layout params. The explicit
            // WRAP_CONTENT params on the next call supply them.
            View view = inflater.inflate(R.layout.height_weight_dialog, null);
            dialog.addContentView(view, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(android.view.Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.appearStyle);
            // Removing the decor view padding lets the MATCH_PARENT width set below reach the
            // screen edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Dims what lies behind the dialog by half. The FLAG_DIM_BEHIND flag above is what
            // turns dimming on.
            lp.dimAmount = 0.5f;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            // bindViews overwrites the builder's view fields, so those fields always refer to the
            // views of the most recently created dialog.
            bindViews(view);

            bindListeners(dialog);

            return dialog;
        }

        private void bindViews(View view) {
            leftButton = (TextView) view.findViewById(R.id.left_btn);
            rightButton = (TextView) view.findViewById(R.id.right_btn);
            heightEdit = (EditText) view.findViewById(R.id.hwd_edit_height);
            weightEdit = (EditText) view.findViewById(R.id.hwd_edit_weight);

            heightEdit.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(300, 2)});
            weightEdit.setFilters(new DecimalInputFilter[]{
                    new DecimalInputFilter(500, 2)});
        }

        private void bindListeners(final HeightWeightDialog dialog) {
            // Both handlers capture the dialog, but read the EditTexts from the builder fields.
            leftButton.setOnClickListener(v -> handleLeftClick(dialog, v));
            rightButton.setOnClickListener(v -> handleRightClick(dialog, v));
        }

        private void handleLeftClick(HeightWeightDialog dialog, View v) {
            dialog.dismiss();
            // Dismissal happens whether or not a left listener was set.
            if (leftListener != null) {
                leftListener.onLeftClick();
            }
        }

        private void handleRightClick(HeightWeightDialog dialog, View v) {
            // Both values are read as strings and are not parsed here. Empty fields are passed on
            // as whatever PhoneEditText.getText returns for them.
            String height = PhoneEditText.getText(heightEdit.getText());
            String weight = PhoneEditText.getText(weightEdit.getText());
            if (rightListener != null) {
                rightListener.onRightClick(dialog, height, weight);
            }
        }

    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick(Dialog dialog, String height, String weight);
    }
}

/*
 * Builds a bottom-anchored panel with three text buttons (left, right and bottom), whose taps go
 * to one BottomClickListener. BottomDialogBuilder inflates the layout and dims the content behind
 * it at half strength. It wires each button to call its listener method, if a listener is set, and
 * then dismiss. show() applies full-width, wrap-height bottom placement with no decor padding
 * after the window is shown.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belneren.mexue.R;

public class BottomDialog extends Dialog{

    public BottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), so the bottom, full-width layout
        // and the zero decor padding are applied again on every show.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    /**
     * Each method receives the tapped button view. The dialog dismisses itself after the call, so
     * an implementation does not need to dismiss it.
     */
    public interface BottomClickListener {
        void onLeftClick(View view);
        void onRightClick(View view);
        void onBottomClick(View view);
    }

    public static class BottomDialogBuilder{

        private Context context;

        /**
         * The click handlers read this field when a button is tapped, not when build() runs.
         * Calling setListener after build() therefore still changes what an already-built dialog
         * calls.
         */
        BottomClickListener listener;

        public BottomDialogBuilder(Context context){
            this.context = context;
        }

        public BottomDialogBuilder setListener(BottomClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog on the same context. All dialogs from one builder share
         * its current listener.
         */
        public BottomDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BottomDialog dialog = new BottomDialog(context, R.style.artistic_bottom_dialog);
            View layout = inflater.inflate(R.layout.artistic_bottom_dialog_layout, null);
            // The layout fills the width and wraps its content height; together with BOTTOM
            // gravity, this anchors the panel to the screen's lower edge.
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // dimAmount only darkens the content behind when FLAG_DIM_BEHIND is set, which is
            // added just below.
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            TextView leftButton = (TextView) layout.findViewById(R.id.dialog_left_btn);
            TextView rightButton = (TextView) layout.findViewById(R.id.dialog_right_btn);
            TextView bottomButton = (TextView) layout.findViewById(R.id.dialog_bottom_btn);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onLeftClick(v);
                    }
                    dialog.dismiss();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onRightClick(v);
                    }
                    dialog.dismiss();
                }
            });
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onBottomClick(v);
                    }
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }


}

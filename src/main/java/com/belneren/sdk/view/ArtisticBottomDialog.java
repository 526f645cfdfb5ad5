/*
 * Adapts BottomDialog's click callbacks to this package's listener: the Builder stores the
 * listener, and create builds a fresh BottomDialog whose three callbacks forward to it. Taps are
 * dropped while no listener is set.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.dialog.BottomDialog;

/**
 * The artistic page's bottom sheet with a left, a right and a bottom button, built as
 * com.belneren.mexue.dialog.BottomDialog builds it.
 */
public class ArtisticBottomDialog {

    public interface OnBtnClickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);

        void onBottomClick(View view);
    }

    public static class Builder {
        private final Context context;
        /**
         * The listener is read at each tap, not at create, so a listener set after create still
         * receives the taps of a dialog already built.
         */
        private OnBtnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnBtnClick(OnBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomDialog create() {
            // Each call to create builds a new dialog; the left, right and bottom taps reach
            // onLeftBtnClick, onRightBtnClick and onBottomClick.
            return new BottomDialog.BottomDialogBuilder(context).setListener(new BottomDialog.BottomClickListener() {
                @Override
                public void onLeftClick(View view) {
                    if (listener != null) {
                        listener.onLeftBtnClick(view);
                    }
                }

                @Override
                public void onRightClick(View view) {
                    if (listener != null) {
                        listener.onRightBtnClick(view);
                    }
                }

                @Override
                public void onBottomClick(View view) {
                    if (listener != null) {
                        listener.onBottomClick(view);
                    }
                }
            }).build();
        }
    }
}

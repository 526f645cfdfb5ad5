/*
 * Holds a DialogTemplate subclass that supplies a layout, bottom gravity and a setting that stops
 * outside taps from cancelling. Its view and dialog hooks add nothing.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.belneren.mexue.R;

public class CalendarDialogs {
    public static class CalendarDialog extends DialogTemplate{

        public CalendarDialog(Context context) {
            super(context);
        }

        @Override
        int getLayoutId() {
            return R.layout.custome_calendar_dialog_layout;
        }

        /**
         * Nothing is bound to the layout's views here.
         */
        @Override
        void configureView(View view) {

        }

        @Override
        void configureDialog(Dialog dialog) {

        }

        @Override
        int getGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        boolean isCancelableOnTouchOutside() {
            return false;
        }
    }
}

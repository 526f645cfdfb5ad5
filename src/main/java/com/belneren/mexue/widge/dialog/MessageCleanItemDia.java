package com.belneren.mexue.widge.dialog;

import android.content.Context;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;

/**
 * Shown once, at the first long press on a message row: a long press cleans the row.
 */
public class MessageCleanItemDia extends NormalRemindDialog {

    public MessageCleanItemDia(Context context) {
        super(context, null);
        setContentRes(R.string.message_clean_item_hint);
        setSureTextRes(R.string.i_know);
    }
}

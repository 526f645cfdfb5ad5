package com.belneren.xhuanxin.widge.dialog;

import com.belneren.mexue.R;

/**
 * Asks before a message is forwarded to the one named by the "msg" extra.
 */
public class ForwarAlertDialog extends AlertDialog {

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.forward_to, getIntent().getStringExtra("msg"));
    }

    @Override
    protected boolean showCancel() {
        return true;
    }
}

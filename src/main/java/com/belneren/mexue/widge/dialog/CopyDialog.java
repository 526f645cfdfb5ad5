/*
 * Dialog with a single copy action: tapping it closes the dialog and puts the stored text,
 * trimmed, on the system clipboard through the older android.text ClipboardManager. The text comes
 * from the constructor or from setmPhoneNum.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.belneren.mexue.R;

/**
 * Des：一键复制
 */

public class CopyDialog  extends Dialog implements View.OnClickListener{

    private Context context;
    private String mCopyContent;


    public CopyDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public CopyDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.context = context;
        mCopyContent = content;
    }

    /**
     * Sets the text that a later tap copies.
     */
    public void setmPhoneNum(String str) {
        this.mCopyContent = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy);
        // A tap outside the dialog window closes it without copying.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_copy:
                dismiss();
                copy(mCopyContent, context);
        }

    }

    private void copy(String string, Context context){
        // 将文本内容放到系统剪贴板里
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is dropped before the text reaches the clipboard.
        cmb.setText(string.trim());
    }

}

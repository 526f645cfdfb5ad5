/*
 * Shows a small dialog with one copy action, which closes the dialog and puts the stored text,
 * trimmed of surrounding whitespace, on the system clipboard. The text comes from the constructor
 * or setText3 and must be set before the copy view is tapped.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.belneren.mexue.R;

public class CopyDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private String text;
    public  CopyDialog(Context context) {
        super(context,R.style.normal_remind_dialog);
        this.context=context;
    }

	public  CopyDialog(Context context,String text) {
		super(context,R.style.normal_remind_dialog);
		this.context=context;
		this.text=text;
	}

	public void setText3(String text){
		this.text=text;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy);
        setCanceledOnTouchOutside(true);
		findViewById(R.id.tv_copy).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.tv_copy:
				// Dismisses first, then copies through the stored context rather than the dialog.
				CopyDialog.this.dismiss();
				copyToClipboard(text,context);
				break;
			default:
				break;
		}
	}

	//复制文本
	private void copyToClipboard(String content, Context context){
		ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		copy.setText(content.trim());

	}



}

/*
 * Full-screen dialog with one call button. Tapping it closes the dialog and opens the system
 * dialer prefilled with the stored number, using ACTION_DIAL, which shows the number without
 * placing the call.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belneren.mexue.R;

public class ContacPhoneDia extends Dialog implements android.view.View.OnClickListener {

	private Context context;
	private String mPhoneNum;

	public ContacPhoneDia(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.context = context;
	}

    public ContacPhoneDia(Context context,String phone) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        mPhoneNum = phone;
    }

    /**
     * Read only when the button is tapped, so it can be changed after construction.
     */
    public void setmPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dia_cont_phone);
		findViewById(R.id.phone_call).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_call:
			dismiss();
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + mPhoneNum));
			// NEW_TASK lets startActivity work when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;

		default:
			break;
		}

	}


}

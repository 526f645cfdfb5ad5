/*
 * Shows a message with a single OK button that opens TeacherVerificationCode. newInstance packs
 * the message, user name and password into the fragment arguments. onCreate copies them into
 * fields, and onCreateDialog uses those fields, so the arguments have to be set before the
 * fragment is created.
 */
package com.belneren.mexue.widge.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.registration.TeacherVerificationCode;

public class NoChildDialog extends DialogFragment {
	
	private String mMessage;
	private String mUserName;
	private String mPwd;
	
	public static NoChildDialog newInstance(String msg ,String userName, String pwd) {
		NoChildDialog dialog = new NoChildDialog();
		Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putString("userName", userName);
        args.putString("pwd",pwd);
        dialog.setArguments(args);

        return dialog;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The values are read from the arguments rather than kept from newInstance, so they come
		// back if the system recreates the fragment.
		Bundle b = getArguments();
        mMessage = b.getString("msg");
        mUserName = b.getString("userName");
        mPwd = b.getString("pwd");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(mMessage);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The started activity receives the user name under phone_number, the password
				// under password, and type addChild. The screen then slides in from the right.
				Intent intent = new Intent(getActivity(), TeacherVerificationCode.class);
				intent.putExtra("phone_number", mUserName);
				intent.putExtra("password", mPwd);
				intent.putExtra("type", "addChild");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		return builder.create();
	}
}

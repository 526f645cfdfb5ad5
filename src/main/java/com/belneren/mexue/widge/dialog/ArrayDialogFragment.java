/*
 * Shows a list of strings in a dialog and reports the tapped entry to the host activity.
 * newInstance puts the items in the fragment arguments, so they are still there when the fragment
 * is recreated. onAttach binds the activity as the listener, and the click handler passes it the
 * tapped text and its index.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/*
 * 列表对话框: a list of the given texts; the tapped one goes to the activity.
 */
public class ArrayDialogFragment extends DialogFragment {

	/**
	 * The host activity must implement this; onArticleSelected receives the tapped text and its
	 * 0-based index.
	 */
	public interface OnHeadlineSelectedListener {
		public void onArticleSelected(String result, int which);
	}

	private static final String ITEMS = "items";

	OnHeadlineSelectedListener mCallback;

	public static ArrayDialogFragment newInstance(String[] items) {
		ArrayDialogFragment arrayDialogFragment = new ArrayDialogFragment();
		Bundle args = new Bundle();
		args.putStringArray(ITEMS, items);
		arrayDialogFragment.setArguments(args);
		return arrayDialogFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 确保容器活动可以实现
		try {
			// The cast fails at attach time if the activity does not implement the listener, and
			// the rethrown exception names that activity.
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The items are read from the arguments, so the fragment has to be created through
		// newInstance.
		final String[] items = getArguments().getStringArray(ITEMS);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCallback.onArticleSelected(items[which], which);
			}
		});
		return builder.create();
	}
}

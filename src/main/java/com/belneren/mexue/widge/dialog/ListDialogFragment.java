/*
 * Shows a list dialog whose rows come from a string-array resource id, and reports the chosen row
 * to the host activity. newInstance stores the id in the fragment arguments. onAttach requires the
 * activity to implement OnHeadlineSelectedListener. onCreateDialog reloads the id from the
 * arguments before it builds the list.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/*alertDialog
 * 动态加载列表对话框
 */
public class ListDialogFragment extends DialogFragment {
	
	public interface OnHeadlineSelectedListener {
		public void onArticleSelected(int itemsId, String result, int which);
	}
	
	/**
	 * Set in onAttach from the host activity and used by every row click.
	 */
	OnHeadlineSelectedListener mCallback;
	
	private int itemsId;
	
	/**
	 * itemsId is kept in the fragment arguments and copied into a plain field. It is read again
	 * when the dialog is built and when an item is clicked.
	 */
	public static ListDialogFragment newInstance(int itemsId) {
		ListDialogFragment listDialogFragment = new ListDialogFragment();
		listDialogFragment.itemsId = itemsId;
		Bundle args = new Bundle();
		args.putInt("itemsId", itemsId);
		listDialogFragment.setArguments(args);
		return listDialogFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 确保容器活动可以实现
		try {
			// The cast fails here, at attach time, rather than on the first click, and the
			// rethrown exception names the activity.
			mCallback = (OnHeadlineSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reading the arguments rather than only the field means a fragment recreated by the
		// system, whose field starts at 0, gets the id back.
		itemsId = getArguments().getInt("itemsId");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(itemsId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String [] cityStrings ;
				// The array is looked up again from the same id given to setItems, so which
				// indexes the tapped row; for example, which 2 gives the third string.
				cityStrings = getResources().getStringArray(itemsId);
				String result = cityStrings[which];
				mCallback.onArticleSelected(itemsId, result, which);
			}
		});
		return builder.create();
	}
}

/*
 * Renders each recording as a row with its cover image, title and duration, and draws the selected
 * state from the item's islibraryitem flag. The list is the activity's own instance, so the
 * activity changes rows or flags and then calls notifyDataSetChanged to redraw.
 */
package com.belneren.mexue.main.reader;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.model.MyvoiceResult;

import java.util.ArrayList;

public class LibrarySignUpAdapter extends BaseAdapter {
	private ArrayList<MyvoiceResult> list;
	private Context context;

	/**
	 * Stores the caller's list reference, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public LibrarySignUpAdapter(ArrayList<MyvoiceResult> list,
			Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyvoiceResult getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		RelativeLayout libraryitem_shape;

		ImageView signup_img, signup_img2;
		TextView signup_title;
		TextView signup_time;
		View topLine, bottomLine;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A view is inflated only when there is none to recycle. The ViewHolder stored as the tag
		// spares repeated findViewById calls when a view is reused.
		if (convertView == null) {
			vh = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.librarysignup_item, null);
			vh.libraryitem_shape = (RelativeLayout) convertView
					.findViewById(R.id.libraryitem_shape);

			vh.signup_img = (ImageView) convertView
					.findViewById(R.id.signup_img);
			vh.signup_img2 = (ImageView) convertView
					.findViewById(R.id.signup_img2);
			vh.signup_title = (TextView) convertView
					.findViewById(R.id.signup_title);
			vh.signup_time = (TextView) convertView
					.findViewById(R.id.signup_time);
			vh.topLine = convertView.findViewById(R.id.top_line);
			vh.bottomLine = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		PicassoHelp.loadFImage3(context, list.get(position).getImgUrl(),
				vh.signup_img);
		vh.signup_title.setText(list.get(position).getTitle());
		vh.signup_time.setText(list.get(position).getDuration());
		// Both branches set every state, because a recycled row still carries the selection and
		// visibility of the item it showed before.
		if (list.get(position).isIslibraryitem()) {
			vh.libraryitem_shape.setSelected(true);
			vh.signup_img2.setVisibility(View.VISIBLE);
		} else {
			vh.libraryitem_shape.setSelected(false);
			vh.signup_img2.setVisibility(View.GONE);
		}

		// The top line is hidden only on row 0, and the bottom line shows only on the last row.
		// With three rows, rows 1 and 2 show a top line and only row 2 shows a bottom line.
		if (position == 0) {
			vh.topLine.setVisibility(View.GONE);
		} else {
			vh.topLine.setVisibility(View.VISIBLE);
		}
		if (position == getCount() - 1) {
			vh.bottomLine.setVisibility(View.VISIBLE);
		} else {
			vh.bottomLine.setVisibility(View.GONE);
		}
		return convertView;

	}

}

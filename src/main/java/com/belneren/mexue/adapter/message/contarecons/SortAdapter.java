/*
 * List adapter for contacts already sorted by their sort letters. Each row is bound in getView: a
 * letter heading shows when the row is the first whose letter matches, the bottom line is long for
 * positions in lastPositions, and subclasses add fields through bindRow and can turn headings off
 * through showsSections. The SectionIndexer methods map a row to its letter and a letter to its
 * first row.
 */
package com.belneren.mexue.adapter.message.contarecons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class contacts sorted by letter. The first row of each letter shows the letter above it; the
 * rows in lastPositions (the last of each letter) get the long bottom line, the others the short
 * one.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	protected final Context context;
	protected List<ContactUser> list;
	/**
	 * Holds positions, not users, so it must be replaced together with the list, as updateListView
	 * does.
	 */
	protected List<Integer> lastPositions = new ArrayList<Integer>();
	private final LayoutInflater inflater;

	public SortAdapter(Context context, List<ContactUser> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Both values are taken as given; a null lastPositions gives every row the short line.
	 */
	public void updateListView(List<ContactUser> list, List<Integer> lastPositions) {
		this.list = list;
		this.lastPositions = lastPositions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_contact_sort, parent, false);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_child_item_checkbox);
			holder.avatar = (ImageView) convertView.findViewById(R.id.contact_child_item_userhead);
			holder.name = (TextView) convertView.findViewById(R.id.contact_child_item_username);
			holder.subName = (TextView) convertView.findViewById(R.id.contact_class_sub_name);
			holder.lineShort = convertView.findViewById(R.id.line_dark_short);
			holder.lineLong = convertView.findViewById(R.id.line_dark_long);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactUser user = list.get(position);
		// Example: letters A, A, B put headings on rows 0 and 2; for row 1, section 'A' maps back
		// to row 0, so its heading is hidden.
		if (showsSections() && position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(user.getSortLetters());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.name.setText(user.getTrueName());
		PicassoHelp.loadImage(context, UrlUtil.getCompleteUrl(user.getPhotoUrl()), holder.avatar);
		boolean last = lastPositions != null && lastPositions.contains(position);
		holder.lineLong.setVisibility(last ? View.VISIBLE : View.GONE);
		holder.lineShort.setVisibility(last ? View.GONE : View.VISIBLE);
		bindRow(holder, user);
		return convertView;
	}

	/** Whether rows are grouped under their letters. */
	protected boolean showsSections() {
		// A subclass that returns false hides every heading.
		return true;
	}

	/** Fills what a subclass adds to a row. */
	protected void bindRow(ViewHolder holder, ContactUser user) {
		// Set on every bind, since convertView may be a recycled row.
		holder.checkBox.setVisibility(View.GONE);
		holder.subName.setVisibility(View.GONE);
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the character code of the first sort letter, e.g. 'B' gives 66,
		// which getPositionForSection compares against.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The first row whose letter, upper-cased, is the given one, or -1.
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan from the top returns the earliest match; getView calls it for every row
		// bound.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are offered, only the position lookups.
		return null;
	}

	protected static class ViewHolder {
		TextView catalog;
		CheckBox checkBox;
		ImageView avatar;
		TextView name;
		TextView subName;
		View lineShort;
		View lineLong;
	}
}

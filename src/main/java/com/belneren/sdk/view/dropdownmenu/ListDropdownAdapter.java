package com.belneren.sdk.view.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.bean.CourseQueryItem;

import java.util.List;

/**
 * The entries of a course filter menu, each row showing the entry's name. The row layout is a
 * TextView, or holds one with the id android.R.id.text1.
 */
public class ListDropdownAdapter extends BaseAdapter {

    private final Context context;
    private final List<CourseQueryItem> items;
    private final int itemLayoutId;

    public ListDropdownAdapter(Context context, List<CourseQueryItem> items, int itemLayoutId) {
        this.context = context;
        this.items = items;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CourseQueryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The name an entry shows, in its row and as the menu's title once picked. */
    public String getItemText(int position) {
        return getItem(position).getTagName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        text.setText(getItemText(position));
        return view;
    }
}

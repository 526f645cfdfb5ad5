/*
 * Shows a plain list of class-name strings as one text row each, keeping a view holder in each
 * row's tag so rows can be recycled.
 */
package com.belneren.mexue.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;

import java.util.List;

public class AllClass_Adapter extends BaseAdapter {

	private List<String> className;

	private Context context;

	private LayoutInflater inflater;

	public AllClass_Adapter(Context context, List<String> className) {

		this.context = context;

		this.className = className;
	}

	@Override
	public int getCount() {

		return className.size();
	}

	@Override
	public Object getItem(int position) {

		return className.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllClassViewHolder allClassViewHolder = null;
		if (convertView == null) {
			allClassViewHolder = new AllClassViewHolder(this);

			// The inflater is created on the first new row, since the constructor only stores the
			// context.
			inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.all_class_item, null);

			allClassViewHolder.classNameText = (TextView) convertView
					.findViewById(R.id.all_class);
			convertView.setTag(allClassViewHolder);
		} else {
			allClassViewHolder = (AllClassViewHolder) convertView.getTag();
		}
		String data = className.get(position);
		// A null entry leaves the text untouched, so a recycled row keeps whatever name it showed
		// before.
		if (data != null) {
			allClassViewHolder.classNameText.setText(data + "");
		}
		return convertView;
	}
}

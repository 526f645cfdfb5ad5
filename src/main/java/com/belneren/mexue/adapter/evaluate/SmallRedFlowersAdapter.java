/*
 * Shows red-flower statistics as grid cells, each with a flower count, an issue count and a name.
 * The constructor and setAdapterData copy the given items into the adapter's own list.
 * setAdapterData then asks the view to refresh, while setData swaps the list reference without a
 * refresh. getItemView reuses cells through a ViewHolder tag and hides the bottom divider on the
 * last position.
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.RedFlowersStatisticsList;

import java.util.ArrayList;

public class SmallRedFlowersAdapter extends ListAsGridBaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<RedFlowersStatisticsList> data;

	/**
	 * Returns the adapter's own list, so changes made through it show only after the next refresh.
	 */
	public ArrayList<RedFlowersStatisticsList> getData() {
		return data;
	}

	/**
	 * Replaces the reference as given, with no copy and no notifyDataSetChanged call, unlike
	 * setAdapterData.
	 */
	public void setData(ArrayList<RedFlowersStatisticsList> data) {
		this.data = data;
	}

	public SmallRedFlowersAdapter(Context context, ArrayList<RedFlowersStatisticsList> data) {
		super(context);
		mInflater = LayoutInflater.from(context);
		initAdapterData(data);
	}

	@Override
	public RedFlowersStatisticsList getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// A null or empty list both give a count of 0.
		return data == null || data.isEmpty() ? 0 : data.size();
	}

	@Override
	protected View getItemView(final int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder = null;

		// A new cell is inflated and its views are looked up once; a recycled cell gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.grid_item_red_flower,
					null);
			holder.flowersNumTv = (TextView) convertView
					.findViewById(R.id.tv_flowers_num);
			holder.warnNumTv = (TextView) convertView
					.findViewById(R.id.tv_warn_num);
			holder.pointNameTv = (TextView) convertView
					.findViewById(R.id.tv_point_name);

			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RedFlowersStatisticsList model = data.get(position);

		// An exception thrown while setting the texts is printed, and the cell is still returned
		// with whatever text it already had.
		try {
			if (null != model) {
				holder.flowersNumTv.setText(model.getRedFlowerCout());
				holder.warnNumTv.setText(model.getIssueCount());
				holder.pointNameTv.setText(model.getName());
			} else {
				// A null entry blanks all three texts, so a recycled cell shows nothing from its
				// earlier position.
				holder.flowersNumTv.setText("");
				holder.warnNumTv.setText("");
				holder.pointNameTv.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The divider is hidden only on the position equal to the base class's getCount() minus
		// one. With 4 cells, only position 3 hides it.
		if (position == getCount() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private static class ViewHolder {
		private TextView flowersNumTv;
		private TextView warnNumTv;
		private TextView pointNameTv;
		private View bottomLine;
	}

	public interface GridItemClickListener {
		void onGridItemClicked(View v, int position, long id);
	}

	/**
	 * Creates the list on first use. A null argument leaves the current contents alone. Any other
	 * list replaces them, so passing an empty list clears the adapter.
	 */
	private void initAdapterData(ArrayList<RedFlowersStatisticsList> data) {
		if (this.data == null)
			this.data = new ArrayList<RedFlowersStatisticsList>();
		if (data != null && data.size() >= 0) {
			this.data.clear();
			this.data.addAll(data);
		}
	}
	
	public void setAdapterData(ArrayList<RedFlowersStatisticsList> data){
		initAdapterData(data);
    	this.notifyDataSetChanged();
    }
}

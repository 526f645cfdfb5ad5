/*
 * Lists the sport projects of one day. Each row shows a SunSportsProject's name, activity time and
 * icon, with a divider line on every row but the first. Rows are recycled through a ViewHold kept
 * in the view's tag, and setData swaps the list and redraws.
 */
package com.belneren.mexue.adapter.setting.sports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.SunSportsProject;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeeSameDaySprotsAdapter extends BaseAdapter {

	private Context context;
	private List<SunSportsProject> projsctlData;
	private LayoutInflater inflater;

	public SeeSameDaySprotsAdapter(Context context, List<SunSportsProject> projsctlData) {
		this.context = context;
		this.projsctlData = projsctlData;
		inflater = LayoutInflater.from(this.context);
	}

	public void setData(List<SunSportsProject> projsctlData) {
		this.projsctlData = projsctlData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is used directly, so it must not be null here; unlike a null check, this gives
		// no zero-row fallback.
		return projsctlData.size();
	}

	@Override
	public Object getItem(int position) {
		return projsctlData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		// Inflation and view lookup happen only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.see_same_day_sprots_item,parent, false);
			viewHold.project_icon = (ImageView) convertView .findViewById(R.id.see_same_day_sport_dateils_project_icon);
			viewHold.project_name = (TextView) convertView .findViewById(R.id.see_same_day_sport_dateils_project_name);
			viewHold.project_time = (TextView) convertView .findViewById(R.id.see_same_day_sport_dateils_project_time);
			viewHold.project_line = (View) convertView .findViewById(R.id.see_same_day_sport_dateils_project_line);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// Both branches set the divider because a recycled view may come from another position;
		// without the else, a view first used for row 0 would keep its hidden divider at later
		// positions.
		if (position == 0) {
			viewHold.project_line.setVisibility(View.GONE);
		} else {
			viewHold.project_line.setVisibility(View.VISIBLE);
		}
		viewHold.project_name.setText(projsctlData.get(position).getProjectName());
		viewHold.project_time.setText(projsctlData.get(position).getActivityTime());
		// The project's icon path is completed by UrlUtil and loaded by Picasso into this row's
		// image view, with no placeholder or error drawable.
		String icon_url = UrlUtil.getCompleteUrl(projsctlData.get(position).getProjectIcon());
		Picasso.with(context).load(icon_url).into(viewHold.project_icon);
		return convertView;
	}

	private class ViewHold {
		private ImageView project_icon;
		private TextView project_name;
		private TextView project_time;
		private View project_line;
	}

}

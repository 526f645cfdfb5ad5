/*
 * Feeds a grid of sport projects. Each cell shows an OutsideGrid entry's name and its icon:
 * UrlUtil turns the icon path into a full address, and Picasso loads it, showing a default
 * drawable while loading and on failure. Cells are recycled through a ViewHolder kept in the
 * view's tag. changeData swaps the backing list and asks the grid to redraw.
 */
package com.belneren.mexue.adapter.setting.sports;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.sports.InsideSchoolFragment;
import com.belneren.mexue.model.settiing.sports.OutsideGrid;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InsideGridAdapter extends BaseAdapter {
	
	private ArrayList<OutsideGrid> projectData = new ArrayList<OutsideGrid>();
	private LayoutInflater inflate;
	/**
	 * Kept as the Picasso context for icon loads; the same activity also supplies the inflater.
	 */
	private FragmentActivity fragment;
	
	public InsideGridAdapter(FragmentActivity fragment, ArrayList<OutsideGrid> data, InsideSchoolFragment insideFragment){
		projectData = data;
		inflate = LayoutInflater.from(fragment);
		this.fragment = fragment;
	}
	
	public void changeData(ArrayList<OutsideGrid> data){
		projectData = data;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		// A null list and an empty list both give zero, so the grid shows no cells instead of
		// failing.
		int count = 0;
		if(projectData != null && !(projectData.isEmpty())){
			count = projectData.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new cell is inflated and its views looked up only when there is no recycled view;
		// otherwise the holder saved in the tag is reused.
		if(convertView ==null){
			viewHolder = new ViewHolder();
			convertView = inflate.inflate(R.layout.grid_view_item_project, parent,false);
			viewHolder.projectPhotoIv = (ImageView)convertView.findViewById(R.id.iv_project_photo);
			viewHolder.projectNameTv = (TextView)convertView.findViewById(R.id.tv_project_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OutsideGrid project = projectData.get(position);
		// Concatenating with an empty string turns a null name into the text "null" rather than
		// throwing.
		viewHolder.projectNameTv.setText(""+project.getName());
		String projectIcon = UrlUtil.getCompleteUrl(project.getProjectIcon());
		Picasso.with(fragment).load(projectIcon)
							  .placeholder(R.drawable.project_default)
							  .error(R.drawable.project_default)
							  .into(viewHolder.projectPhotoIv);
		return convertView;
	}
	
	class ViewHolder{
		ImageView projectPhotoIv;
		TextView projectNameTv;
	}

}

/*
 * Feeds a grid of outside-school sport projects. Each recycled cell, reached through a ViewHolder
 * in its tag, shows an OutsideGrid entry's name and an icon whose full address UrlUtil builds.
 * Picasso loads the icon into the cell and falls back to a default drawable while loading or on
 * error. changeData replaces the list and triggers a redraw.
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
import com.belneren.mexue.activity.setting.sports.OutsideSchoolFragment;
import com.belneren.mexue.model.settiing.sports.OutsideGrid;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OutsideGridAdapter extends BaseAdapter {
	
	private ArrayList<OutsideGrid> projectData = new ArrayList<OutsideGrid>();
	private LayoutInflater inflate;
	/**
	 * Used only to reach the hosting activity for Picasso when a cell is bound.
	 */
	private OutsideSchoolFragment outsideFragment;
	
	public OutsideGridAdapter(FragmentActivity fragment, ArrayList<OutsideGrid> data, OutsideSchoolFragment outsideFragment){
		projectData = data;
		inflate = LayoutInflater.from(fragment);
		this.outsideFragment = outsideFragment;
	}
	
	public void changeData(ArrayList<OutsideGrid> data){
		projectData = data;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		int count = 0;
		// Treats a null list like an empty one, giving zero cells.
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
		// Only a missing recycled view causes inflation; a reused view brings its holder back
		// through getTag.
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
		// The empty-string prefix keeps a null name from throwing and shows it as "null".
		viewHolder.projectNameTv.setText(""+project.getName());
		String projectIcon = UrlUtil.getCompleteUrl(project.getProjectIcon());
		// The context comes from the fragment's activity at bind time, so the fragment has to be
		// attached whenever the grid draws cells.
		Picasso.with(outsideFragment.getActivity()).load(projectIcon)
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

/*
 * Adapts GradeName entries into rows of a grade title plus a GridView of that grade's classes,
 * recycling rows through a MultiGradeViewHolder stored in the view tag. Each bind attaches a new
 * ClassNameOfHeadmaster and a MultiGradeItemClickListener built from this adapter and the outer
 * row position, so the inner grid's listener knows which grade it belongs to.
 */
package com.belneren.mexue.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.login.bean.GradeName;

import java.util.List;

public class MultiGradeName extends BaseAdapter {
	
	private Context context;
	List<GradeName> gradeData;
	private LayoutInflater infater;
	private ClassNameOfHeadmaster classNameOfHeadmaster;
	
	public MultiGradeName(Context context, List<GradeName> gradeData) {
		super();
		this.context = context;
		this.gradeData = gradeData;
		infater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {		
		return gradeData.size();
	}

	@Override
	public Object getItem(int position) {
		return gradeData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiGradeViewHolder holder = null;
		if (convertView == null) {
			holder = new MultiGradeViewHolder(this);
			convertView = infater.inflate(R.layout.grade_item, null);
			holder.gradeName = (TextView) convertView.findViewById(R.id.grade_name);
			holder.classGrid = (GridView) convertView.findViewById(R.id.class_gridview);
			convertView.setTag(holder);
		} else {
			holder = (MultiGradeViewHolder) convertView.getTag();
		}
		
		holder.gradeName.setText(gradeData.get(position).getGradeName());
		// The adapter is replaced on every bind because a recycled row may have shown another
		// grade's classes. The field keeps only the last one built.
		classNameOfHeadmaster = new ClassNameOfHeadmaster(context, gradeData.get(position).getClasses());
		holder.classGrid.setAdapter(classNameOfHeadmaster);
		holder.classGrid.setOnItemClickListener(new MultiGradeItemClickListener(this, position));
		
		return convertView;
	}
	

}

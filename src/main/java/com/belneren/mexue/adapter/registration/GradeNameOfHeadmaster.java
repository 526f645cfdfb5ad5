/*
 * Adapts a list of GradeName entries into rows that each show a grade's name above a nested
 * GridView of that grade's classes. getView reuses inflated rows through a GradeViewHolder kept as
 * the view tag. It then rebinds the name, a new ClassNameOfHeadmaster for the grade's classes and
 * a GradeItemClickListener built from this adapter and the row position.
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

public class GradeNameOfHeadmaster extends BaseAdapter {
	
	private Context context;
	List<GradeName> gradeData;
	private LayoutInflater infater;
	private String classId;
	private int index;
	private ClassNameOfHeadmaster classNameOfHeadmaster;
	
	public GradeNameOfHeadmaster(Context context, List<GradeName> gradeData) {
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
		GradeViewHolder holder = null;
		if (convertView == null) {
			holder = new GradeViewHolder(this);
			// Inflating with a null parent means the root layout parameters of grade_item are not
			// resolved against the list.
			convertView = infater.inflate(R.layout.grade_item, null);
			holder.gradeName = (TextView) convertView.findViewById(R.id.grade_name);
			holder.classGrid = (GridView) convertView.findViewById(R.id.class_gridview);
			holder.divider = (View) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (GradeViewHolder) convertView.getTag();
		}
		
		holder.gradeName.setText(gradeData.get(position).getGradeName());
		// A new class adapter is built on every bind, so this field only holds the one for the row
		// bound most recently.
		classNameOfHeadmaster = new ClassNameOfHeadmaster(context, gradeData.get(position).getClasses());
		holder.classGrid.setAdapter(classNameOfHeadmaster);
		holder.classGrid.setOnItemClickListener(new GradeItemClickListener(this, position));
		
		// only the last grade shows the divider line
		if((position+1) == gradeData.size()){
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			// Rows are recycled, so a row that was once last must have its divider hidden again
			// here.
			holder.divider.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	

}

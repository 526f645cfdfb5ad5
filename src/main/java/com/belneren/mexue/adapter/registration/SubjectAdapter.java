/*
 * Lists SubjectAndClass entries, each row showing a subject name and, when class names exist, a
 * CustomListView fed by a new SubjectOfClass adapter. Rows are recycled through a
 * SubjectViewHolder kept in the view tag. Every bind therefore sets both the text and the
 * visibility of the inner list.
 */
package com.belneren.mexue.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.registration.SubjectAndClass;
import com.belneren.mexue.view.CustomListView;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {
	
	private Context context;
	private List<SubjectAndClass> subjectAndClasses;
	private SubjectOfClass subjectOfClass;
	private LayoutInflater inflater;
	
	
	public SubjectAdapter(Context context, List<SubjectAndClass> subjectAndClasses){
		super();
		this.context = context;
		this.subjectAndClasses = subjectAndClasses;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return subjectAndClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectAndClasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder = null;
		if(convertView == null) {
			holder = new SubjectViewHolder(this);
			convertView = inflater.inflate(R.layout.subject_item, (ViewGroup)null);
			holder.subjectName = (TextView) convertView.findViewById(R.id.subject_name);
			holder.classList = (CustomListView) convertView.findViewById(R.id.subject_list);
			convertView.setTag(holder);
		} else {
			holder = (SubjectViewHolder) convertView.getTag();
		}
		
		holder.subjectName.setText(subjectAndClasses.get(position).getSubjectName());
		// Only a null value hides the inner list; any non-null value, even an empty one, shows it
		// with a freshly built adapter.
		if(subjectAndClasses.get(position).getClassName() != null){
			holder.classList.setVisibility(View.VISIBLE);
			subjectOfClass = new SubjectOfClass(context, subjectAndClasses.get(position).getClassName());
			holder.classList.setAdapter(subjectOfClass);
		}else{
			// Needed because a recycled row may still have its list visible from a subject that
			// had classes.
			holder.classList.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}

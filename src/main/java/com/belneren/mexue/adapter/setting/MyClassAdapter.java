/*
 * Lists MySubject entries as rows of a subject name over a CustomListView of that subject's class
 * info, with a ClassItemAdapter built fresh on each bind. Rows are recycled through a
 * MyClassViewHolder stored in the view tag, so visibility is reset before each bind.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.MySubject;
import com.belneren.mexue.view.CustomListView;

import java.util.List;

public class MyClassAdapter extends BaseAdapter {
	

	private Context context;
	private List<MySubject> subjects;
	private LayoutInflater inflater;
	private ClassItemAdapter classItemAdapter;
	
	public MyClassAdapter(Context context, List<MySubject> subjects) {
		super();
		this.context = context;
		this.subjects = subjects;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyClassViewHolder holder = null;
		if(convertView == null) {
			holder = new MyClassViewHolder(this);
			convertView = inflater.inflate(R.layout.subject_item, (ViewGroup)null);
			holder.subjectName = (TextView) convertView.findViewById(R.id.subject_name);
			holder.classList = (CustomListView) convertView.findViewById(R.id.subject_list);
			convertView.setTag(holder);
		} else {
			holder = (MyClassViewHolder) convertView.getTag();
		}
		
		// The list is hidden first so a recycled row never keeps the class list of a previous
		// subject. It is shown again only when class info is non-null.
		holder.classList.setVisibility(View.GONE);
		//科目名;
		holder.subjectName.setText(subjects.get(position).getSubName());
		if(subjects.get(position).getClassInfo() != null ) {
			holder.classList.setVisibility(View.VISIBLE);
			// The field is overwritten on each bind, so it refers only to the adapter of the row
			// bound last.
			classItemAdapter = new ClassItemAdapter(context, subjects.get(position).getClassInfo());
			holder.classList.setAdapter(classItemAdapter);
		}
		
		return convertView;
	}

}

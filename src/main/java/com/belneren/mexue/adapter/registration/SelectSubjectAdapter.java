/*
 * Shows each Subject as a toggle-styled label whose look follows its isSelect string. The exact
 * value "false" gives the regular background and grey text, and any other value gives the selected
 * background and blue text. Rows are recycled through a SelectSubjectViewHolder in the view tag.
 * Each bind attaches a SelectSubjectClickListener that carries this adapter, the current select
 * value and the position.
 */
package com.belneren.mexue.adapter.registration;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.login.bean.Subject;

import java.util.List;

public class SelectSubjectAdapter extends BaseAdapter {
	
	private Context context;
	List<Subject> subjects;
	private LayoutInflater inflater;
	
	public SelectSubjectAdapter(Context context, List<Subject> subjects) {
		super();
		this.context = context;
		this.subjects = subjects;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectSubjectViewHolder holder = null;
		if(convertView == null) {
			holder = new SelectSubjectViewHolder(this);
			convertView = inflater.inflate(R.layout.select_subject_item, (ViewGroup)null);
			holder.subjectText = (TextView) convertView.findViewById(R.id.select_subject_item_text);
			holder.subjectLayout = (LinearLayout) convertView.findViewById(R.id.select_subject_item_linear);
			
			convertView.setTag(holder);
		} else {
			holder = (SelectSubjectViewHolder) convertView.getTag();
		}
		
		holder.subjectText.setText(subjects.get(position).getSubjectName());
		// Must not be null, since equals is called on it; the comparison is case-sensitive, so
		// "False" counts as selected.
		String iselect = subjects.get(position).getIsSelect();
		if(iselect.equals("false")){
			holder.subjectText.setBackgroundResource(R.drawable.radio_button_regular);
			holder.subjectText.setTextColor(Color.argb(255, 131, 131, 131));
		}else{
			holder.subjectText.setBackgroundResource(R.drawable.radio_button_selected);
			holder.subjectText.setTextColor(Color.argb(255, 94, 200, 249));
		}
		// The whole LinearLayout is the click target, and the listener is rebuilt on each bind so
		// it carries the value read above.
		holder.subjectLayout.setOnClickListener(new SelectSubjectClickListener(this,iselect,position));
		return convertView;
	}
}

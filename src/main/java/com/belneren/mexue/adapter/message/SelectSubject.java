/*
 * Shows subjects as toggle-style buttons for the homework send screen. A tap clears every
 * subject's selected flag, sets the tapped one, redraws the list and calls the activity's
 * getSubject. While binding, the selected subject's class names are joined into the activity's
 * class text view and its position is stored in num.
 */
package com.belneren.mexue.adapter.message;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.message.SendHomeworkActivity;
import com.belneren.mexue.model.messsage.SelectClassModer;
import com.belneren.mexue.model.messsage.Subject;

import java.util.List;

public class SelectSubject extends BaseAdapter {
	private SendHomeworkActivity context;
	private LayoutInflater inflater;
	private List<Subject> subjectList;
	private List<SelectClassModer> classList;
	/**
	 * Position of the selected row seen by the latest bind; it stays 0 until a selected row has
	 * been drawn.
	 */
	public int num = 0;
	public SelectSubject(SendHomeworkActivity context, List<Subject> subjectList) {
		this.context = context;
		this.subjectList = subjectList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return subjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.select_subject_item, null);
			viewHold.subjectName = (TextView) convertView.findViewById(R.id.select_subject_item_name);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		boolean isSelect = subjectList.get(position).isSelected();
		if (!isSelect) {
			viewHold.subjectName.setBackgroundResource(R.drawable.un_pitch_on_black);
			viewHold.subjectName.setTextColor(Color.argb(255, 155, 155, 155));
		} else {
			viewHold.subjectName.setBackgroundResource(R.drawable.pitch_on_white);
			viewHold.subjectName.setTextColor(Color.argb(255, 255, 255, 255));
			// classList is a field, so rows bound after the selected one write the same class text
			// until another selected row replaces it.
			classList = subjectList.get(position).getClassList();
			num = position;
		}
		viewHold.subjectName.setText(subjectList.get(position).getSubjectName());
		String className = "";
		// Names are joined with semicolons, each one followed by a separator: classes A and B give
		// "A;B;".
		if (classList != null) {
			for (int i = 0; i < classList.size(); i++) {
				String className1 = classList.get(i).getClassName();
				className += className1+";";
				
			}
			context.getClassText().setText(className);
		}
		// The listener is replaced on every bind, so it always refers to this row's position.
		viewHold.subjectName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < subjectList.size(); i++) {
					subjectList.get(i).setSelected(false);
				}
				subjectList.get(position).setSelected(true);
				notifyDataSetChanged();
				context.getSubject();
			}
		});
		return convertView;
	}

	private class ViewHold {
		private TextView subjectName;
	}

}

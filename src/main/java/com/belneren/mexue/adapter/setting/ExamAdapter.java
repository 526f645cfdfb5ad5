/*
 * Lists exams by name only, using the item_term_ending row layout and a ViewHold kept in the row's
 * tag for recycling.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.ExamInfo;

import java.util.List;

/**
 * 考试简要列表
 * */
public class ExamAdapter extends BaseAdapter {

		private List<ExamInfo> subjects;
		private LayoutInflater inflater;
		private Context context;
		public ExamAdapter(Context context, List<ExamInfo> subjects) {
			this.context = context;
			this.subjects = subjects;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows instead of failing.
			int count = 0;
			if (subjects != null) {
				count =  subjects.size();
			}
			return count;
		}

		@Override
		public ExamInfo getItem(int position) {
			return subjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			if (convertView == null) {
				viewHold = new ViewHold();
				// Inflating against the parent without attaching lets the parent's layout params
				// size the row, while the list adds the row itself.
				convertView = inflater.inflate(R.layout.item_term_ending,
						parent, false);
				viewHold.subjectName = (TextView)convertView.findViewById(R.id.term_name);
				viewHold.classList = (ImageView) convertView.findViewById(R.id.term_right);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}

			// Only the exam name is bound. The arrow image keeps whatever the layout defines.
			ExamInfo examInfo = subjects.get(position);
			String name = examInfo.getName();
			viewHold.subjectName.setText(name);
			return convertView;
		}

		private class ViewHold {
			private TextView subjectName;
			private ImageView classList;
		}

		
}

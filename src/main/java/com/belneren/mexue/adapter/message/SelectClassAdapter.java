/*
 * Shows a list of classes as rows with a check box and lets the user toggle them. Each row's
 * choice is kept as the string "true" or "false" on its SelectClassModer. A row click flips that
 * state, clears every other checked row when the mode is 2, redraws the list and then calls the
 * activity's selectClass(). getSelectClass and getSelectClassId read the current choices back as
 * ';'-joined strings.
 */
package com.belneren.mexue.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.message.SelectClassActivity;
import com.belneren.mexue.model.messsage.SelectClassModer;

import java.util.List;

public class SelectClassAdapter extends BaseAdapter {
	//选择模式，为2时只能单选一个班级
	private int mType = -1;
	/**
	 * Rebuilt from empty on each call of getSelectClass, so the field only holds the last result.
	 */
	private String selected_class = "";
	private String selected_classId = "";
	private List<SelectClassModer> listDate;
	private LayoutInflater inflater;
	private SelectClassActivity context;


	public SelectClassAdapter(SelectClassActivity context, List<SelectClassModer> listDate,int type) {
		this.context = context;
		this.listDate = listDate;
		this.mType = type;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return listDate.size();
	}

	@Override
	public Object getItem(int position) {
		return listDate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.select_class_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.select_name);
			viewHolder.name2 = (TextView) convertView.findViewById(R.id.select_name2);
			viewHolder.stateBox = (CheckBox) convertView.findViewById(R.id.select_check);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final SelectClassModer selectClassModer = listDate.get(position);
		// A null state throws on the equals calls below, so every model needs "true" or "false"
		// set.
		String bool_satte = selectClassModer.getBool_satte();
		String className = selectClassModer.getClassName();

		viewHolder.name.setText(className + "");
		viewHolder.name2.setText(className + "");
		// Both labels carry the same text, and exactly one is made visible below: name2 for a
		// checked row, name for an unchecked one.
		viewHolder.name2.setVisibility(View.GONE);
		viewHolder.name.setVisibility(View.GONE);

		// The box neither takes focus nor handles clicks, so taps reach the row listener and the
		// box only mirrors the stored state.
		viewHolder.stateBox.setFocusable(false);
		viewHolder.stateBox.setClickable(false);
		if (bool_satte.equals("true")) {
			viewHolder.stateBox.setChecked(true);
			viewHolder.name2.setVisibility(View.VISIBLE);
		} else {
			viewHolder.stateBox.setChecked(false);
			viewHolder.name.setVisibility(View.VISIBLE);
		}
		// Set again on every bind, so a recycled row's listener uses this position and not the one
		// the row was built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectClassModer.getBool_satte().equals("true")){ //如果当前状态是 选中 则变成false
					listDate.get(position).setBool_satte("false");
				}else { //如果当前状态是 false 则变成true
					listDate.get(position).setBool_satte("true");
					// Single-choice mode: after this row is checked, every other checked row is
					// unchecked, so at most one stays true. Unchecking a row never touches the
					// other rows.
					if (mType == 2){
						for (int i = 0; i < listDate.size(); i++) {
							String bool_satte_temp = listDate.get(i).getBool_satte();
							if (i != position){
								if (bool_satte_temp.equals("true")){
									listDate.get(i).setBool_satte("false");
								}
							}
						}
					}
				}
				notifyDataSetChanged();
				// Runs after the states change, so the activity reads the new selection.
				context.selectClass();
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		private TextView         name;
		private TextView         name2;
		private CheckBox         stateBox;
	}
	
	/**
	 * Joins the names of checked rows in list order, each followed by ';': with rows A and C
	 * checked the result is "A;C;", and with none checked it is an empty string.
	 */
	public String getSelectClass(){
		selected_class = "";
		for (int i = 0; i <listDate.size(); i++) {
			if (listDate.get(i).getBool_satte().equals("true")) {
				selected_class += listDate.get(i).getClassName()+";";
			}
		}
	    return selected_class;
	}
	/**
	 * Same walk as getSelectClass but with ids, so both strings list the entries in the same
	 * order.
	 */
	public String getSelectClassId(){
		selected_classId = "";
		for (int i = 0; i <listDate.size(); i++) {
			if (listDate.get(i).getBool_satte().equals("true")) {
				selected_classId +=listDate.get(i).getId()+";";
			}
		}
		return selected_classId;
	}
}

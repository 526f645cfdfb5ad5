/*
 * Shows a list of plain strings as my_class_child_item rows, writing each string into the class
 * name view and leaving the layout's other views as inflated. A ViewHold kept in the row's tag
 * lets recycled rows skip the view lookup.
 */
package com.belneren.mexue.adapter.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;

import java.util.List;

//动态申请注册，右侧列表适配
public class SubjectOfClass extends BaseAdapter {

	private  List<String> classNames;
	private  LayoutInflater inflater;
	private  Context context;
	public SubjectOfClass(Context context,List<String> classNames) {
		this.context=context;
		this.classNames=classNames;
		inflater=LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return classNames.size();
	}

	@Override
	public Object getItem(int position) {
		return classNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold=null;
		if (convertView==null) {
			viewHold=new ViewHold();
			convertView=inflater.inflate(R.layout.my_class_child_item, null);
			viewHold.className=(TextView) convertView.findViewById(R.id.my_class_class_name);
			convertView.setTag(viewHold);
		}else {
			viewHold=(ViewHold) convertView.getTag();
		}
		// The text is set on every bind, including recycled rows, so a reused row never keeps the
		// name from its previous position.
		viewHold.className.setText(classNames.get(position));
		return convertView;
	}
	
	private class ViewHold{
		private TextView className;
	}

}

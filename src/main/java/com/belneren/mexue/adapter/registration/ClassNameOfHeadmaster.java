/*
 * Shows a list of ClassName beans as rows of class names. A row is grey with a dark outline when
 * its select flag is the string "false", and blue with a blue outline otherwise. Rows are recycled
 * through a ViewHold kept in the row's tag.
 */
package com.belneren.mexue.adapter.registration;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.login.bean.ClassName;

import java.util.List;

//动态申请注册，班级左侧列表适配
public class ClassNameOfHeadmaster extends BaseAdapter {
	//	创建布局，创建数据适配器
	private List<ClassName> classNameData;
	private LayoutInflater infater;
	private Context context;
	public ClassNameOfHeadmaster(Context context,List<ClassName> classNameData) {
		this.classNameData=classNameData;
		this.context=context;
		infater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return classNameData.size();
	}

	@Override
	public Object getItem(int position) {
		return classNameData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		// A new row is inflated only when there is no view to recycle. The holder goes into the
		// tag so that later binds skip findViewById.
		if (convertView==null) {
			viewHold=new ViewHold();
			convertView=infater.inflate(R.layout.select_class_name_item, null);
			viewHold.className=(TextView) convertView.findViewById(R.id.select_class_name_item_name);
			convertView.setTag(viewHold);
		}else {
			viewHold=(ViewHold) convertView.getTag();
		}
		viewHold.className.setText(classNameData.get(position).getClassName());
		
		// The flag is compared as text. Only the exact string "false" gives the grey style, so
		// "true" or any other string shows as selected.
		if (classNameData.get(position).getIsSelect().equals("false")) {
			viewHold.className.setTextColor(Color.argb(255, 149, 149,	149));
			viewHold.className.setBackgroundResource(R.drawable.btn_dark_line_box);
		}else {
			viewHold.className.setTextColor(Color.argb(255,	97, 203, 245));
			viewHold.className.setBackgroundResource(R.drawable.btn_blue_line_box);
		}
		return convertView;
	}
	
	private class ViewHold {
		private TextView className;
	}
	
}

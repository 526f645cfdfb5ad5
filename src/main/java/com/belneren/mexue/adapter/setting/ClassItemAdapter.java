/*
 * Shows the classes bound after an application as rows with each class's name and code. Rows are
 * recycled through a ViewHold stored in the view's tag.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.MyClassItem;

import java.util.List;

//申请绑定以后显示的列表
public class ClassItemAdapter extends BaseAdapter {
	//	创建布局，创建数据适配器
	private List<MyClassItem> classes;
	private LayoutInflater inflater;
	private Context context;
	public ClassItemAdapter(Context context,List<MyClassItem> classes) {
		this.context=context;
		this.classes=classes;
		this.inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView==null) {
			viewHold=new ViewHold();
			// Inflated with a null root, so no parent applies the layout params declared on the
			// item's root view. The holder keeps both text views so that recycled rows skip
			// findViewById.
			convertView=inflater.inflate(R.layout.my_class_child_item, null);
			viewHold.classCode=(TextView) convertView.findViewById(R.id.my_class_class_code);
			viewHold.className=(TextView) convertView.findViewById(R.id.my_class_class_name);
			convertView.setTag(viewHold);
		}else {
			viewHold=(ViewHold) convertView.getTag();
		}
		// Both the name and the code are rewritten on every bind, so a recycled row never shows
		// the previous class's values.
		viewHold.className.setText(classes.get(position).getClassName());
		viewHold.classCode.setText(classes.get(position).getCode());
		return convertView;
	}
	
	private class ViewHold{
		private TextView className;
		private TextView classCode;
	}

}

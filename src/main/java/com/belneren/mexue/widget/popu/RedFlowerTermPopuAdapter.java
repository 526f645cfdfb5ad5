/*
 * Renders each item as a single title row and reuses rows through a ViewHolder kept in the view
 * tag. TermBean items show their term year, and FlowerRemindBean items show their name. Both set
 * the title's selected state from the bean, so the row chosen in NormalTopPopu can be styled
 * differently. Items of any other type leave the recycled row's earlier text as it was.
 */
package com.belneren.mexue.widget.popu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.bean.TermBean;
import com.belneren.mexue.main.bean.FlowerRemindBean;

public class RedFlowerTermPopuAdapter<T> extends BaseListAdapter<T>{

	public RedFlowerTermPopuAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(convertView == null){
			mHolder = new ViewHolder();
			// The row is inflated with a null parent, so the root's layout params from the item
			// layout are not resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.red_flower_term_popu_item, null);
			mHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		if (getItem(position) instanceof TermBean) {
			TermBean termBean = (TermBean) (getItem(position));
			mHolder.title.setText(termBean.getTermYear());
			// The selected state drives any state-based drawable or color of the title view.
			mHolder.title.setSelected(termBean.isSelect());
		} else if (getItem(position) instanceof FlowerRemindBean) {
			FlowerRemindBean flowerRemindBean = (FlowerRemindBean) (getItem(position));
			mHolder.title.setText(flowerRemindBean.getName());
			mHolder.title.setSelected(flowerRemindBean.isSelect());
		}
		return convertView;
	}

	class ViewHolder{
		TextView title;
	}

}

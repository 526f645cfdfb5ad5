/*
 * Lists class names for a picker popup, colouring the selected entry light blue (97, 203, 245) and
 * all others grey (149, 149, 149).
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.evaluate.EvaluateUserInfoTea;

/*
* 个人红花弹框
*/
public class EvaGradePintAdapter extends BaseAdapter<EvaluateUserInfoTea>{

	public EvaGradePintAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewHold = null;
		// Inflates and caches the single text view in the tag once. Recycled rows take the holder
		// back from the tag.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_grade_point, parent, false);

			viewHold.className = (TextView) convertView
					.findViewById(R.id.pop_item_class_name);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		boolean isSelected = getItem(position).isSelect();
		// Both branches set a colour, so a reused row loses the previous entry's highlight.
		if (isSelected) {
			viewHold.className.setTextColor(Color.argb(255, 97, 203, 245));
		} else {
			viewHold.className.setTextColor(Color.argb(255, 149, 149, 149));
		}
		viewHold.className.setText(getItem(position).getClassName());
		
		return convertView;
	}
	
	private class ViewHold {
		private TextView className;
	}

}

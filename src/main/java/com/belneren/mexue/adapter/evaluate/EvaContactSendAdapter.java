/*
 * Builds rows for the send-to contact list: for each GradeRedBlueCircle it loads an avatar from
 * the completed photo URL, shows the user name, and picks a selected or normal check icon from
 * isSelect. Rows are reused through a ViewHold stored in the view tag.
 */
package com.belneren.mexue.adapter.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

/**
 * 联系家长发送对象页面
 *
 */
public class EvaContactSendAdapter extends BaseAdapter<GradeRedBlueCircle> {

	public EvaContactSendAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// On first use it inflates the row and caches its three child views in the tag. Recycled
		// rows read the tag back and skip the findViewById calls.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_contact_send_progress, parent, false);
			viewHold.stuIcon = (ImageView) convertView.findViewById(R.id.contact_stud_icon);
			viewHold.stuName = (TextView) convertView.findViewById(R.id.contact_class_name);
			viewHold.blueCircle = (ImageView) convertView.findViewById(R.id.contact_check_ornot);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		GradeRedBlueCircle contactSend = getItem(position);
		String avatarUrl = UrlUtil.getCompleteUrl(contactSend.getUserPhoto());
		PicassoHelp.loadImage(mContext,avatarUrl,viewHold.stuIcon);
		boolean select = contactSend.isSelect();
		// Both branches set an image, so a recycled row never keeps the previous contact's check
		// state.
		if (select) {
			viewHold.blueCircle.setImageResource(R.drawable.progress_contact_select);
		}else {
			viewHold.blueCircle.setImageResource(R.drawable.progress_contact_normal);
		}
		viewHold.stuName.setText(contactSend.getUserName());
		return convertView;
	}
	
	private class ViewHold {
		private ImageView stuIcon;
		private TextView stuName;
		private ImageView blueCircle;
	}

}

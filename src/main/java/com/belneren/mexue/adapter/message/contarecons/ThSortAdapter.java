package com.belneren.mexue.adapter.message.contarecons;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexue.model.messsage.ContactUser;

import java.util.List;

/**
 * The teacher's class contacts sorted by letter, each with its name in the class; a tap on an
 * avatar goes to the avatar listener.
 */
public class ThSortAdapter extends SortAdapter {

	private AvatarOnClickListener avatarOnClickListener;

	public ThSortAdapter(Context context, List<ContactUser> list) {
		super(context, list);
	}

	public void setAvatarOnClickListener(AvatarOnClickListener avatarOnClickListener) {
		this.avatarOnClickListener = avatarOnClickListener;
	}

	/** Shows another list with the last-of-letter positions kept. */
	public void updateListView(List<ContactUser> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	protected void bindRow(ViewHolder holder, final ContactUser user) {
		holder.checkBox.setVisibility(View.GONE);
		String subName = user.getClassSubName();
		holder.subName.setVisibility(TextUtils.isEmpty(subName) ? View.GONE : View.VISIBLE);
		holder.subName.setText(subName);
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (avatarOnClickListener != null) {
					avatarOnClickListener.onAvatarClickListener(user);
				}
			}
		});
	}
}

package com.belneren.mexue.adapter.message.contarecons;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.model.messsage.ContactUser;

import java.util.List;

/**
 * Class contacts sorted by letter, to pick members from: a picked contact is ticked, and one
 * already in the group stays ticked and greyed.
 */
public class SortSeleAdapter extends SortAdapter {

	public SortSeleAdapter(Context context, List<ContactUser> list, List<Integer> lastPositions) {
		super(context, list);
		this.lastPositions = lastPositions;
	}

	@Override
	protected void bindRow(ViewHolder holder, ContactUser user) {
		holder.subName.setVisibility(View.GONE);
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.checkBox.setChecked(user.isAlready() || user.isSelect());
		holder.checkBox.setEnabled(!user.isAlready());
	}
}

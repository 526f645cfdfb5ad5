package com.belneren.mexue.adapter.message.contarecons;

import android.content.Context;

import com.belneren.mexue.model.messsage.ContactUser;

import java.util.List;

/**
 * Contacts matching a search, in list order without letter groups; a null list shows no rows.
 */
public class ThSearchAdapter extends ThSortAdapter {

	public ThSearchAdapter(Context context, List<ContactUser> list) {
		super(context, list);
	}

	@Override
	protected boolean showsSections() {
		return false;
	}
}

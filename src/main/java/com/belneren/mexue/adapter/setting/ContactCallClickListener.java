/*
 * Opens the adapter context's call dialog for the tapped contact and passes it the contact's user
 * name.
 */
package com.belneren.mexue.adapter.setting;

import android.view.View;

import com.belneren.mexue.model.messsage.SelectContactUser;

/**
 * 点击联系人行：给这位家长打电话
 */
class ContactCallClickListener implements View.OnClickListener {

	private final StudentListContactAdapter adapter;
	/**
	 * The contact is fixed when the listener is built, so each row needs its own listener.
	 */
	private final SelectContactUser user;

	ContactCallClickListener(StudentListContactAdapter adapter, SelectContactUser user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		adapter.context.getCallDialog(user.getUserName());
	}
}

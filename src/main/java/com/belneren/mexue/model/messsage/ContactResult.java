/*
 * Contact users plus one ClassGroupTh. The contact list starts empty, while classGroup has no
 * default and may be null.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

public class ContactResult {
	private List<ContactUser> contact = new ArrayList<ContactUser>();
	private ClassGroupTh classGroup;

	public List<ContactUser> getContact() {
		return contact;
	}

	public ClassGroupTh getClassGroup() {
		return classGroup;
	}

}

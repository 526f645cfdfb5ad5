/*
 * List of ContactGroup plus a kefuid string. classlist starts empty, and its getter exposes the
 * live list.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupResult {

	private List<ContactGroup> classlist = new ArrayList<ContactGroup>();
	private String kefuid;

	public List<ContactGroup> getClasslist() {
		return classlist;
	}

	public String getKefuid() {
		return kefuid;
	}

}

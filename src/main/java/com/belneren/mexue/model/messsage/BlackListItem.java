/*
 * Read-only record for one blocked contact, with a name, a picture url, a messaging id and a user
 * id. All four have getters only and default to null.
 */
package com.belneren.mexue.model.messsage;

public class BlackListItem {
	//用户名
	private String personName;
	//用户头像
	private String  personPictUrl;
	//用户环信Id
	private String  personEaseNo;
	//黑名单id
	private String  userId;
	
	public String getPersonName() {
		return personName;
	}
	public String getPersonPictUrl() {
		return personPictUrl;
	}
	public String getPersonEaseNo() {
		return personEaseNo;
	}
	public String getUserId() {
		return userId;
	}
	
	

}

/*
 * Chat contact model built on EMContact that adds an initial letter and an avatar. The initial
 * letter is filled lazily: the first read while it is null calls UserInfoLoader.load. Equality and
 * hashing depend only on the username.
 */
package com.belneren.mexue.messages.domain;

import com.hyphenate.chat.EMContact;

import com.belneren.mexue.messages.util.UserInfoLoader;

/**
 * usefully user model
 * 
 */
public class EaseUser extends EMContact{

	protected String initialLetter;

	protected String avatar;


	public EaseUser(String username){
		this.username = username;
	}

	public String getInitialLetter() {
		if(initialLetter == null)
			UserInfoLoader.load(this);
		return initialLetter;
	}

	public void setInitialLetter(String initialLetter) {
		this.initialLetter = initialLetter;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public int hashCode() {
		// Both hashCode and equals go through getUsername, so a user with a null username throws
		// here.
		return 17 * getUsername().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && (o instanceof EaseUser) && (getUsername().equals(((EaseUser) o).getUsername()));
	}

	@Override
	public String toString() {
		return nick == null ? username : nick;
	}

}

/*
 * Holds the typed text, which starts as "".
 */
package com.belneren.mexue.publisher.entity;

import android.text.TextUtils;

/**
 * The text element's data: the text the user typed.
 */
public class TextAccessory extends Accessory {

	private static final long serialVersionUID = 1L;

	private String content = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public boolean isEmpty() {
		// Whitespace alone counts as empty: "  " trims to "", and null stays null, so both are
		// empty.
		return TextUtils.isEmpty(content == null ? null : content.trim());
	}
}

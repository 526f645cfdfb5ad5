/*
 * The text element: init makes an empty TextAccessory, the getters and setters pass through to it,
 * and update tells the bound view to show the text again.
 */
package com.belneren.mexue.publisher.element;

import android.content.Context;

import com.belneren.mexue.publisher.entity.TextAccessory;

/**
 * The text of the publish form.
 */
public class EditTextElement extends BasePublisherElement<TextAccessory> {

	@Override
	public void init(Context context) {
		super.init(context);
		initAccessory(new TextAccessory());
	}

	public String getContent() {
		return mAccessory.getContent();
	}

	public void setContent(String value) {
		mAccessory.setContent(value);
	}

	@Override
	public void excuteAction() {
	}

	@Override
	public void creat() {
	}

	@Override
	public void update() {
		if (mElementEventListener != null) {
			// 28674 makes the bound view reread the content, for example after
			// PublisherManager.updateFromRestore.
			mElementEventListener.onEvent(28674);
		}
	}

	@Override
	public void remove() {
	}
}

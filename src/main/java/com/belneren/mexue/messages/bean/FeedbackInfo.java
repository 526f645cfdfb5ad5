/*
 * Plain holder for three strings, the content, time and title keys of a feedback entry, each with
 * its own getter and setter; nothing is validated, so unset fields read as null.
 */
package com.belneren.mexue.messages.bean;

public class FeedbackInfo {
	private String feedbackContentKey;
	private String feedbackTimeKey;
	private String feedbackTitleKey;
	
	public String getFeedbackTimeKey() {
		return feedbackTimeKey;
	}

	public void setFeedbackTimeKey(String feedbackTimeKey) {
		this.feedbackTimeKey = feedbackTimeKey;
	}

	public String getFeedbackTitleKey() {
		return feedbackTitleKey;
	}

	public void setFeedbackTitleKey(String feedbackTitleKey) {
		this.feedbackTitleKey = feedbackTitleKey;
	}

	public String getFeedbackContentKey() {
		return feedbackContentKey;
	}

	public void setFeedbackContentKey(String feedbackContentKey) {
		this.feedbackContentKey = feedbackContentKey;
	}

}

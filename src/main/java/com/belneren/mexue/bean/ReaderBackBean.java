/*
 * Holds an id, text, audio URL and audio id, all set once by the constructor. There are no
 * setters, so an instance keeps these values.
 */
package com.belneren.mexue.bean;

public class ReaderBackBean {
	private int id;
	private String text;
	private String audioUrl;
	private int audioId;

	public ReaderBackBean(int id, String text, String audioUrl, int audioId) {
		super();
		this.id = id;
		this.text = text;
		this.audioUrl = audioUrl;
		this.audioId = audioId;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public int getAudioId() {
		return audioId;
	}

}

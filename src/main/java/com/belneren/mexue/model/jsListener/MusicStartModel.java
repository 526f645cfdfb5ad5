/*
 * Settable holder for a music file name and a loop flag. isLoop defaults to false and fileName
 * defaults to null.
 */
package com.belneren.mexue.model.jsListener;

/**
 *  js译本
 *
 */
public class MusicStartModel {
	
	/**
	 *音乐URL
	 */
	private String fileName;
	
	/**
	 *是否需要单曲循环
	 */
	private boolean isLoop;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isLoop() {
		return isLoop;
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}
	
	

}

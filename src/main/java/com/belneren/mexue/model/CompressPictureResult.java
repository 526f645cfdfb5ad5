/*
 * Carries the outcome of an image compression: a result code compared against ERROR or SUCCESS,
 * the path of the compressed file, and a message text.
 */
package com.belneren.mexue.model;

public class CompressPictureResult {
	
	/**
	 * 失败
	 */
	public static final int ERROR = 0;
	
	/**
	 * 成功 
	 */
	public static final int SUCCESS = 1;
	
	/**
	 * Defaults to 0, the same value as ERROR, until it is set.
	 */
	private int resultCode ;		//判断压缩成功或者失败
	
	private String compressedPath; //压缩后的图片路径
	
	private String messag;			//成功或者失败的返回内容
	

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getCompressedPath() {
		return compressedPath;
	}

	public void setCompressedPath(String compressedPath) {
		this.compressedPath = compressedPath;
	}

	public String getMessag() {
		return messag;
	}

	public void setMessag(String messag) {
		this.messag = messag;
	}
}

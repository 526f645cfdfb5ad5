/*
 * Serializable base holding two sort-letter strings, a general one and one for teacher names, each
 * with a getter and setter.
 */
package com.belneren.mexue.model.messsage;

import java.io.Serializable;

/**
 * 主要用于转换拼音码
 */
public class SortMod implements Serializable{

	private static final long serialVersionUID = -2255157764082707061L;

	/**
	 * 拼音码,字符转换为拼音的初始字母
	 */
	protected String sortLetters;

	/**
	 * 老师名字方便排序的 拼音码,字符转换为拼音的初始字母
	 */
	protected String teaSortLetters;

	/**
	 * The fields are protected, so subclasses may read and write them directly without going
	 * through these accessors.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getTeaSortLetters() {
		return teaSortLetters;
	}

	public void setTeaSortLetters(String teaSortLetters) {
		this.teaSortLetters = teaSortLetters;
	}

}

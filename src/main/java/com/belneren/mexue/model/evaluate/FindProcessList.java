/*
 * A read-only answer for the course process list. The text fields start as empty strings, so they
 * read empty rather than null when unfilled. Result, picSmall and picBig have no default and can
 * be null.
 */
package com.belneren.mexue.model.evaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the course process evaluation list: the flowers and what sharing them shows.
 */
public class FindProcessList {

	private boolean success;
	/**
	 * A primitive boolean, false unless the answer sets it.
	 */
	private boolean startProcess;
	private List<FindProcessListResult> result;
	private String tagId = "";
	private String tagName = "";
	private String url = "";
	private String shareTitle = "";
	private String shareComment = "";
	/**
	 * Typed as ArrayList rather than List, and the getters return that type too.
	 */
	private ArrayList<String> picSmall;
	private ArrayList<String> picBig;

	public boolean isSuccess() {
		return success;
	}

	public boolean isStartProcess() {
		return startProcess;
	}

	public List<FindProcessListResult> getResult() {
		return result;
	}

	public String getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public String getUrl() {
		return url;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareComment() {
		return shareComment;
	}

	public ArrayList<String> getPicSmall() {
		return picSmall;
	}

	public ArrayList<String> getPicBig() {
		return picBig;
	}
}

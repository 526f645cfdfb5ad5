package com.belneren.mexue.model.evaluate;

/**
 * The red flowers and reminders of one evaluation point; the counts come as strings.
 */
public class RedFlowersStatisticsList {

	private String quality = "";
	private String name = "";
	private String redFlowerCout = "";
	private String issueCount = "";
	private boolean hasProcessInfo;

	public String getQuality() {
		return quality;
	}

	public String getName() {
		return name;
	}

	public String getRedFlowerCout() {
		return redFlowerCout;
	}

	public String getIssueCount() {
		return issueCount;
	}

	public boolean isHasProcessInfo() {
		return hasProcessInfo;
	}
}

package com.belneren.mexue.model.evaluate;

/**
 * A pupil in the class's red flower and reminder (blue flower) counts of the week.
 */
public class GradeRedBlueCircle {

	private String studentId = "";
	private String userName = "";
	private String userPhoto = "";
	private int redFlowerCout;
	private int issueCount;
	private boolean select;

	public String getStudentId() {
		return studentId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public int getRedFlowerCout() {
		return redFlowerCout;
	}

	public void setRedFlowerCout(int redFlowerCout) {
		this.redFlowerCout = redFlowerCout;
	}

	public int getIssueCount() {
		return issueCount;
	}

	public void setIssueCount(int issueCount) {
		this.issueCount = issueCount;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}

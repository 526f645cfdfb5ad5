package com.belneren.mexue.model.growup;

/**
 * A reason to report a growth record, and whether the user picked it.
 */
public class ReportReasonItemModel {

	private String reason = "";
	private boolean select;

	public String getReason() {
		return reason;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}

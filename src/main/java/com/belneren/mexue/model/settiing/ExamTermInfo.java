/*
 * Wraps a list of ExamInfo rows that starts empty, not null, so getRows can be iterated without a
 * null check until setRows replaces the list.
 */
package com.belneren.mexue.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class ExamTermInfo {
	private List<ExamInfo> rows = new ArrayList<ExamInfo>();

	public List<ExamInfo> getRows() {
		return this.rows;
	}

	public void setRows(List<ExamInfo> rows) {
		this.rows = rows;
	}
}

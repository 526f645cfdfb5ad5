/*
 * Holds one page of homework items in rows, an empty list by default.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业列表的一页
 */
public class HomeWork {
	private List<HomeWorkItem> rows = new ArrayList<HomeWorkItem>();

	public List<HomeWorkItem> getHomeworkItemList() {
		return rows;
	}
}

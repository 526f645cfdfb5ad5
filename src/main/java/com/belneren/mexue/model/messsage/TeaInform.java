/*
 * Holds one page of notices in rows, an empty list by default.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表的一页
 */
public class TeaInform {
	private List<TeaInformItem> rows = new ArrayList<TeaInformItem>();

	public List<TeaInformItem> getInformItemList() {
		return rows;
	}
}

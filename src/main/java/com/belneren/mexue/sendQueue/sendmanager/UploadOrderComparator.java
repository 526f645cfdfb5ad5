package com.belneren.mexue.sendQueue.sendmanager;

import com.belneren.mexue.model.UpLoadFile;

import java.util.Comparator;

/**
 * Orders the uploaded pictures of {@link SendGrowthManager} by the listOrder they were sent with,
 * since uploads can finish in any order.
 */
class UploadOrderComparator implements Comparator<UpLoadFile> {

	final SendGrowthManager<?> manager;

	UploadOrderComparator(SendGrowthManager<?> manager) {
		this.manager = manager;
	}

	@Override
	public int compare(UpLoadFile lhs, UpLoadFile rhs) {
		return lhs.getListOrder().compareTo(rhs.getListOrder());
	}
}

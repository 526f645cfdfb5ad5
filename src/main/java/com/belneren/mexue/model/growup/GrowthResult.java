/*
 * Holds a title and a list of medal items. The MedalItem used here comes from the growth.bean
 * package, not the same-named class in this package.
 */
package com.belneren.mexue.model.growup;

import com.belneren.mexue.growth.bean.MedalItem;

import java.util.ArrayList;
import java.util.List;

public class GrowthResult {
	private String title;
	private List<MedalItem> result = new ArrayList<MedalItem>();

	/**
	 * Returns the live list, which starts empty.
	 */
	public List<MedalItem> getResult() {
		return result;
	}

	public String getTitle() {
		return title;
	}

}

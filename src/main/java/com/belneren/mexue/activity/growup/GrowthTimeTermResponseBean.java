package com.belneren.mexue.activity.growup;

import com.belneren.mexue.bean.TermBean;

import java.util.List;

/**
 * The answer of the terms request of the growth time axis: the child's terms.
 */
public class GrowthTimeTermResponseBean {

	private List<TermBean> result;

	public List<TermBean> getResult() {
		return result;
	}
}

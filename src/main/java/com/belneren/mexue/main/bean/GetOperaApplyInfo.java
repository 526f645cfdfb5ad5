/*
 * Wraps one GetOperaApplyInfoResult under result, returned as held.
 */
package com.belneren.mexue.main.bean;

public class GetOperaApplyInfo {
	private GetOperaApplyInfoResult result;

	public GetOperaApplyInfoResult getResult() {
		return result;
	}

}

/*
 * Holds the statistics answer; every field but result has a default, so an answer without them
 * reads as empty text or false.
 */
package com.belneren.mexue.model.evaluate;

/**
 * The answer of the red flower statistics request.
 */
public class RedFlowersStatistics {

	private boolean success;
	private RedFlowersStatisticsResult result;
	private String advertUrl = "";
	private boolean isStartProcess;
	private boolean openReadFlower;

	public boolean isSuccess() {
		return success;
	}

	public RedFlowersStatisticsResult getResult() {
		return result;
	}

	public String getAdvertUrl() {
		return advertUrl;
	}

	public boolean getIsStartProcess() {
		return isStartProcess;
	}

	public boolean isOpenReadFlower() {
		return openReadFlower;
	}
}

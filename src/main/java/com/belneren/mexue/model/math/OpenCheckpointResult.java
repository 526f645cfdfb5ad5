/*
 * Holds a url and a list of IsOpenScene flags. The list starts empty and is returned as the live
 * ArrayList.
 */
package com.belneren.mexue.model.math;

import java.util.ArrayList;

public class OpenCheckpointResult {
	
	private ArrayList<IsOpenScene> result = new ArrayList<IsOpenScene>();
	private String url;
	public String getUrl() {
		return url;
	}
	public ArrayList<IsOpenScene> getResult() {
		return result;
	}

}

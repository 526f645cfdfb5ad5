/*
 * Pairs a CurrentVersion record with a NewVersion record; both are read-only and stay null until
 * assigned.
 */
package com.belneren.mexue.main.bean;

public class AppUpData {
	private CurrentVersion currentVersion;
	private NewVersion newVersion;
	public CurrentVersion getCurrentVersion() {
		return currentVersion;
	}
	public NewVersion getNewVersion() {
		return newVersion;
	}
	
}

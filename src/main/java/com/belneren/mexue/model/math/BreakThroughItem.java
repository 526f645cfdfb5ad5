/*
 * Serializable grade entry whose id, name and two background ints are passed to the constructor.
 * Only the grade id, the name and the open flag have setters.
 */
package com.belneren.mexue.model.math;

import java.io.Serializable;

public class BreakThroughItem implements Serializable {
	
	private int gradeId;
	private String gradeName;
	/**
	 * Not set by the constructor, so a new item reports false until setOpenScene is called.
	 */
	private boolean isOpenScene;
	private int openSceneBackgournd;
	private int closeSceneBackgournd;
	
	public int getGradeId() {
		return gradeId;
	}
	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public boolean isOpenScene() {
		return isOpenScene;
	}
	public void setOpenScene(boolean isOpenScene) {
		this.isOpenScene = isOpenScene;
	}
	public int getOpenSceneBackgournd() {
		return openSceneBackgournd;
	}
	public int getCloseSceneBackgournd() {
		return closeSceneBackgournd;
	}
	/**
	 * There is no no-arg constructor, so every instance needs all four values. The two backgrounds
	 * cannot change afterwards, since they have no setters.
	 */
	public BreakThroughItem(int gradeId, String gradeName, int openSceneBackgournd, int closeSceneBackgournd) {
		super();
		this.gradeId = gradeId;
		this.gradeName = gradeName;
		this.openSceneBackgournd = openSceneBackgournd;
		this.closeSceneBackgournd = closeSceneBackgournd;
	}
	
	
}

/*
 * Describes one grade level entry: its id, its name, whether its scene is open, and two background
 * ids, one for the open scene and one for the closed scene. It is Serializable so it can be passed
 * wherever Java serialization is used.
 */
package com.belneren.mexue.meters.bean;

import java.io.Serializable;

/**
 * @description: 关卡实体类
 */
public class BreakThroughItem implements Serializable {
    /**
     * 年级id
     */
    private int gradeId;
    /**
     * 年级名称
     */
    private String gradeName;
    /**
     * 是否开放场景
     */
    private boolean isOpenScene;
    /**
     * 开放场景的背景ID
     */
    private int openSceneBackgournd;
    /**
     * 未开放场景的背景ID
     */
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

    public void setOpenScene(boolean openScene) {
        isOpenScene = openScene;
    }

    public int getOpenSceneBackgournd() {
        return openSceneBackgournd;
    }

    public int getCloseSceneBackgournd() {
        return closeSceneBackgournd;
    }

    /**
     * The open flag is not a parameter, so it starts false and stays false until setOpenScene is
     * called; the background ids have no setters and are fixed here.
     */
    public BreakThroughItem(int gradeId, String gradeName, int openSceneBackgournd, int closeSceneBackgournd) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.openSceneBackgournd = openSceneBackgournd;
        this.closeSceneBackgournd = closeSceneBackgournd;
    }
}

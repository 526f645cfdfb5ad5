/*
 * Carries one read-only flag telling whether a scene is open; it defaults to false.
 */
package com.belneren.mexue.meters.bean;

/**
 * @description: 场景是否开启
 *
 */
public class IsOpenScene {
    // 是否打开场景
    private boolean isOpenScene;

    public boolean isOpenScene() {
        return isOpenScene;
    }
}

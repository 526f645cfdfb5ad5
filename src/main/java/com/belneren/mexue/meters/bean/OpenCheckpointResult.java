/*
 * Holds a URL and a list of scene open flags delivered by the open-permission request; the list
 * starts empty.
 */
package com.belneren.mexue.meters.bean;

import java.util.ArrayList;

/**
 * @description: 可开启关卡实体类
 *
 */
public class OpenCheckpointResult {
    private String url;
    private ArrayList<IsOpenScene> result = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public ArrayList<IsOpenScene> getResult() {
        return result;
    }
}

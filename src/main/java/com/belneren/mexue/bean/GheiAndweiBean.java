/*
 * Serializable holder for one height and weight record: an id, a date and the two measurements.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 * 一条身高体重记录
 */
public class GheiAndweiBean implements Serializable {

    private String id;
    private String date;
    /**
     * Height, weight and date are kept as strings, so callers must parse them before doing any
     * arithmetic; this class fixes no units or formats.
     */
    private String height;
    private String weight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

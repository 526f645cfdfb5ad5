/*
 * One recommendation entry: type, name, photo URL, a float starNum and a score string, readable
 * only through getters. starNum reads 0.0f when never assigned.
 */
package com.belneren.mexue.web.bean;

public class RecommendBean {

    private String type;
    private String name;
    private String photoUrl;
    private float starNum;
    private String score;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public float getStarNum() {
        return starNum;
    }

    public String getScore() {
        return score;
    }
}

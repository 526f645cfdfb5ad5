/*
 * Holds a knowledge point's name and its address, both fixed by the constructor because the class
 * has no setters.
 */
package com.belneren.mexue.meters.bean;

/**
 * @description: 知识点，名字和打开的地址
 *
 */
public class KnowledgePoint {
    private String name;
    private String url;

    public KnowledgePoint(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

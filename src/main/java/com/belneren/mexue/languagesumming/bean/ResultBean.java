package com.belneren.mexue.languagesumming.bean;

/**
 * 一篇阅读文章或其中的一段
 */
public class ResultBean {
    private String id;
    private String title;
    private String author;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }
}

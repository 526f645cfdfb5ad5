/*
 * One reading article or passage, with an id, title, author and text.
 */
package com.belneren.mexue.languagesumming.bean;

import java.io.Serializable;

/**
 * 一篇阅读文章或其中的一段
 */
public class ResultBean implements Serializable {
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

    /**
     * Only content can change after loading; id, title and author have no setters.
     */
    public void setContent(String content) {
        this.content = content;
    }
}

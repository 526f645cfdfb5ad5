/*
 * Holds a textbook's name, id and its list of knowledge points; only getters exist, and the list
 * starts empty rather than null.
 */
package com.belneren.mexue.meters.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 书的基本信息，包括课本名字，ID，以及下面的知识点
 *
 */
public class Book {
    private String book;
    private String bookId;
    private List<KnowledgePoint> knowledgePoints = new ArrayList<>();

    public String getBook() {
        return book;
    }

    public String getBookId() {
        return bookId;
    }

    public List<KnowledgePoint> getKnowledgePoints() {
        return knowledgePoints;
    }
}

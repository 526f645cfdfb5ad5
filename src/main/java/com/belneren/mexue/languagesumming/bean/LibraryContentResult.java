/*
 * One reading-library tag, with a read-only id and name.
 */
package com.belneren.mexue.languagesumming.bean;

/**
 * 阅读库的一个标签
 */
public class LibraryContentResult {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

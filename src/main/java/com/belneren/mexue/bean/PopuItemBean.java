/*
 * Represents one selectable list row. id and title are fixed by the constructor and have no
 * setters, while select can be flipped through setSelect.
 */
package com.belneren.mexue.bean;

/**
 * ListView条目实体类
 *
 */
public class PopuItemBean {

    private String id;
    private String title;
    private boolean select;

    public PopuItemBean(String id,String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Describes one option with an id, a name and a value plus the enable and select flags, both false
 * by default. value is the only field without a setter, so it keeps what it was given, while id,
 * name and both flags can be changed in place.
 */
package com.belneren.mexue.main.bean;

public class PublishGrowthRankBean {
    private String id;
    private String name;
    private String value;
    private boolean enable;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Holds one evaluation point, linked to a parent point by parentId, with a level and sort number.
 * It also carries content, creation and modification times as strings, a quality string, and
 * source point and template ids. It is Serializable, and every field is read-only except isSelect,
 * which has a setter.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;

public class FlowerRemindPoint implements Serializable {

    private String id;
    private String parentId;
    private String name;
    private int level;
    private String content;
    private String createTime;
    private String modifyTime;
    /**
     * enabled is an int rather than a boolean, and this class does not interpret its values; like
     * sortNum and level, it defaults to 0.
     */
    private int enabled;
    private int sortNum;
    private String quality;
    private String sourcePointId;
    private String templateId;
    private boolean needContentDescription;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getSourcePointId() {
        return sourcePointId;
    }

    public String getQuality() {
        return quality;
    }

    public int getLevel() {
        return level;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getSortNum() {
        return sortNum;
    }

    public boolean isNeedContentDescription() {
        return needContentDescription;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter is named select and the field isSelect, so the assignment needs no
     * this-prefix.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;

}

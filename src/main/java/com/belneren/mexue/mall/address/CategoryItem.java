/*
 * Holds a category's name, icon URL and link as plain mutable fields. ClassifyListActivity shows a
 * list of these in its grid.
 */
package com.belneren.mexue.mall.address;

public class CategoryItem {

    private String name;

    private String iconUrl;

    /**
     * Stored exactly as set, and setLink does no checking.
     */
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

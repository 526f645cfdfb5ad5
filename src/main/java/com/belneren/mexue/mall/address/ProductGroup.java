/*
 * Groups a titled list of ProductItem entries and carries its own selected flag.
 */
package com.belneren.mexue.mall.address;

import java.util.List;

public class ProductGroup {

    private String title;

    private List<ProductItem> items;

    /**
     * Starts false and is stored apart from each item's own flag, and nothing here keeps the two
     * in step.
     */
    private boolean selected = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductItem> getItems() {
        return items;
    }

    public void setItems(List<ProductItem> items) {
        this.items = items;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Describes one product line: its name, image URL, price, count, spec and a selected flag.
 */
package com.belneren.mexue.mall.address;

public class ProductItem {

    private String name;

    private String imageUrl;

    /**
     * Kept as text exactly as set, so any arithmetic needs the caller to parse it first.
     */
    private String price;

    /**
     * A plain int, which setCount stores unchanged, including zero or negative values.
     */
    private int count;

    private String spec;

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

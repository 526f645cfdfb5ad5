package com.belneren.mexue.web.bean;

/**
 * One unfinished page of the growth book: its 0-based page index and whether it is the selected entry.
 */
public class GrowthNotCompleteNumber {

    private int number;
    private boolean selected;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Groups a title with a list of SpecialInfoEntrys. Neither field has a setter, so both stay null
 * unless filled from outside the class.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class SpecialInfoActivitysEntrys {
    private String title;
    private List<SpecialInfoEntrys> entrys;

    public String getTitle() {
        return title;
    }

    public List<SpecialInfoEntrys> getEntrys() {
        return entrys;
    }
}

/*
 * Titled group of SpecialInfoEntrys; its getters are protected, so only this package and
 * subclasses can read them.
 */
package com.belneren.mexue.activity.special;

import java.util.List;

public class SpecialInfoActivitysEntrys {
    private String title;
    private List<SpecialInfoEntrys> entrys;

    protected String getTitle() {
        return title;
    }

    protected List<SpecialInfoEntrys> getEntrys() {
        return entrys;
    }
}

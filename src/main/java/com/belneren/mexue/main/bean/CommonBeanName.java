/*
 * Lets a plain title serve as a CustomTabEntity. Both icon getters return 0 whatever the title is,
 * so the object carries no icon value, and a null title is returned as null.
 */
package com.belneren.mexue.main.bean;

import com.belneren.mexue.widget.tablayout.listener.CustomTabEntity;

/**
 * A tab that shows only a title, with no icon.
 */
public class CommonBeanName implements CustomTabEntity {
    private String title;

    public CommonBeanName(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}

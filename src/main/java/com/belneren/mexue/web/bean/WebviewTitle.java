/*
 * Read-only name and back strings; there is no setter or constructor, so both start null.
 */
package com.belneren.mexue.web.bean;

public class WebviewTitle {
    private String name;
    private String back;

    public String getBack() {
        return back;
    }

    public String getName() {
        return name;
    }
}

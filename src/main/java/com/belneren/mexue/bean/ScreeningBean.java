/*
 * Represents one type option in the list: a type code, its title and a selection flag. The four
 * constants give the known type codes.
 */
package com.belneren.mexue.bean;

/**
 * 刷屏列表Type bean
 *
 */
public class ScreeningBean {

    public static final String MEXUETYPE = "mexue"; // 刷屏发给M学的老师
    public static final String GRADETYPE = "grade"; // 发给年级组老师
    public static final String SCHOOLTYPE = "school"; // 发给全校老师
    public static final String DEFAULTTYPE = "class"; // 普通刷屏

    private String type;
    private String title;
    private boolean isSeceted;      //是否选中

    /**
     * type is not checked against the four constants, so any string is accepted. Compare it with
     * equals, since the constants and the field are both Strings.
     */
    public ScreeningBean(String type, String title, boolean isSeceted) {
        this.type = type;
        this.title = title;
        this.isSeceted = isSeceted;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSeceted() {
        return isSeceted;
    }

    public void setSeceted(boolean seceted) {
        isSeceted = seceted;
    }
}

/*
 * Holds one classmate's photo address, read through its only getter.
 */
package com.belneren.mexue.model.myclass;

/**
 * 班级的一位同学
 */
public class Student {

    private String childPhotoUrl;           // 同学的照片

    public String getChildPhotoUrl() {
        return childPhotoUrl;
    }

}

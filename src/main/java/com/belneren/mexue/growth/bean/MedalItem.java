/*
 * One medal entry with its name, photo id and count, all read-only. The count reads 0 when absent.
 */
package com.belneren.mexue.growth.bean;

public class MedalItem {

    private int count;
    private String medalName;
    private String medalPhotoId;

    public int getCount() {
        return count;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalPhotoId() {
        return medalPhotoId;
    }
}

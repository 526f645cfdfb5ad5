/*
 * Serializable delivery address with a name, phone, detail text and a flag for whether it is
 * selected.
 */
package com.belneren.mexue.mall.address;

import java.io.Serializable;

/**
 * One delivery address; passed to the edit form as a Serializable extra.
 */
public class Address implements Serializable {

    private String name;

    private String phone;

    private String detail;

    /**
     * Starts unselected and changes only through setSelect; nothing here makes sure only one
     * address is selected.
     */
    private boolean select = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

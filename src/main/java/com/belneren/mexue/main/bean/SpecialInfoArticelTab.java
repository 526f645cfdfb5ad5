/*
 * Describes one article tab and feeds the tab layout through CustomTabEntity. Two pairs of fields
 * stand for the same value: name with typeName, and type with code. Each setter writes both fields
 * of its pair. Each getter returns its own field when it is non-empty and otherwise falls back to
 * its partner, so a value that arrives under either field name is still found.
 */
package com.belneren.mexue.main.bean;

import android.text.TextUtils;

import com.belneren.mexue.widget.tablayout.listener.CustomTabEntity;

public class SpecialInfoArticelTab implements CustomTabEntity{


    private String type;
    private String moreUrl;
    private String name;
    private String typeName;
    private String code;

    /**
     * TextUtils.isEmpty is true for null and for "". For example, if typeName is "" and name is
     * "News", this returns "News". If both are empty, it returns name, which may be null.
     */
    public String getTypeName() {
        if(!TextUtils.isEmpty(typeName)){
            return typeName;
        }
        return name;
    }

    /**
     * Writing both fields keeps getTypeName, getName and getTabTitle in agreement after any setter
     * call.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
        this.name = typeName;
    }

    public String getType() {
        if(!TextUtils.isEmpty(type)){
            return type;
        }
        return code;
    }

    public void setType(String type) {
        this.type = type;
        this.code = type;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getName() {
        if(!TextUtils.isEmpty(name)){
            return name;
        }
        return typeName;
    }

    public void setName(String name) {
        this.name = name;
        this.typeName = name;
    }

    public String getCode() {
        if(!TextUtils.isEmpty(code)){
            return code;
        }
        return type;
    }

    public void setCode(String code) {
        this.code = code;
        this.type = code;
    }

    @Override
    public String getTabTitle() {
        if (!TextUtils.isEmpty(typeName)) {
            return typeName;
        } else {
            return name;
        }
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return the constant 0 whatever the fields hold.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}

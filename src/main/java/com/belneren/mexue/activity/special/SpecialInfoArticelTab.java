/*
 * Article tab descriptor for a tab layout, with two pairs of fields acting as aliases: typeName
 * with name, and type with code. Each setter writes both fields of its pair. Each getter returns
 * its own field unless it is empty, and then falls back to the partner. getTabTitle reads like
 * getTypeName, and no icons are supplied.
 */
package com.belneren.mexue.activity.special;

import android.text.TextUtils;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;

public class SpecialInfoArticelTab implements CustomTabEntity {
    private String type;
    private String name;
    private String moreUrl;
    private String typeName;
    private String code;

    /**
     * For example, if only name is "News", getTypeName returns "News".
     */
    public String getTypeName() {if(!TextUtils.isEmpty(typeName))return typeName;return name;}

    public void setTypeName(String typeName) {this.typeName = typeName;this.name = typeName;}

    public String getType() {if(!TextUtils.isEmpty(type))return type;return code;}

    public void setType(String type) {this.type = type;this.code = type;}

    public String getMoreUrl() { return moreUrl; }

    public String getName() {if(!TextUtils.isEmpty(name))return name;return typeName;}

    public void setName(String name) {this.name = name;this.typeName = name;}

    public String getCode() {if(!TextUtils.isEmpty(code))return code;return type;}

    public void setCode(String code) {this.code = code;this.type = code;}

    @Override
    public String getTabTitle() {if(!TextUtils.isEmpty(typeName))return typeName;return name;}

    @Override
    public int getTabSelectedIcon() {return 0;}

    @Override
    public int getTabUnselectedIcon() {return 0;}
}

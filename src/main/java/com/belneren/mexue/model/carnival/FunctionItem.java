/*
 * One feature entry on the carnival page, with an icon, a title and a link. Unlike the banner, it
 * also has setters, so callers can build entries in code as well as parse them.
 */
package com.belneren.mexue.model.carnival;

import com.google.gson.annotations.SerializedName;

public class FunctionItem {

    /**
     * 功能地址对应的图片地址
     */
    @SerializedName("entryImgId")
    private String entryImgUrl;

    /**
     * 功能名称
     */
    private String entryTitle;

    /**
     * 功能跳转地址
     */
    private String entryUrl;

    /**
     * 设置图片地址
     * @param entryImgUrl
     */
    public void setEntryImgUrl(String entryImgUrl) {
        // This writes the same field that Gson fills from the entryImgId key, so a set value
        // replaces a parsed one.
        this.entryImgUrl = entryImgUrl;
    }

    /**
     * 设置功能名称
     * @param entryTitle
     */
    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }

    /**
     * 设置跳转地址
     * @param entryUrl
     */
    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public String getEntryImgUrl() {
        return entryImgUrl;
    }

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

}

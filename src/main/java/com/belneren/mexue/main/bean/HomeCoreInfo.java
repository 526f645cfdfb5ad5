/*
 * Describes one entry as an INationalHomeBean: a code and description, an icon with title and
 * description, a tag, a target with target code, a lead target, an enable flag and two red-marker
 * fields. Most fields have setters so an entry can be built or adjusted in code; tag and
 * showRedDot can only be read.
 */
package com.belneren.mexue.main.bean;

public class HomeCoreInfo implements INationalHomeBean {
    private String code;
    private String desc;
    private String icon;
    private String iconDesc;
    private String iconTitle;
    /**
     * Red-marker state is held twice: the boolean isShowRedPoint, which has a setter, and the
     * String showRedDot, which has only a getter. This class does not keep them in step.
     */
    private boolean isShowRedPoint;
    private String leadTarget;
    private String showRedDot;
    private String tag;
    private String target;
    private String targetCode;
    /**
     * enable defaults to false, so isEnable() returns false until setEnable(true) is called or a
     * filled value sets it.
     */
    private boolean enable;

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }
    public String getLeadTarget() {
        return leadTarget;
    }

    /**
     * The accessor shares the field's name isShowRedPoint, while its setter is setShowRedPoint;
     * the two name forms refer to the same field.
     */
    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public String getIconTitle() {
        return iconTitle;
    }


    public String getIconDesc() {
        return iconDesc;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTag() {
        return tag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShowRedDot() {
        return showRedDot;
    }


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * The lead target is separate from target and targetCode; each has its own setter and is
     * stored independently.
     */
    public void setLeadTarget(String leadTarget) {
        this.leadTarget = leadTarget;
    }
}

/*
 * Holds one evaluation entry that the Type field marks as a reminder or a red flower. It records
 * the point concerned, the teacher and parent involved, the content, date, share URL, quality and
 * counters. It is Serializable. Most fields are read-only, but isSelect, Type, feedback and
 * ifFirstThanks also have setters.
 */
package com.belneren.mexue.main.bean;

import java.io.Serializable;

public class FlowerRemindBean implements Serializable{
    private String pointId;
    private String pointName;
    private String id;//评价ID
    private String name;
    private String content;
    private String date;
    private String shareUrl;
    /**
     * quality is an int here, while FlowerRemindPoint stores quality as a String, so moving a
     * value between them needs a parse.
     */
    private int quality;
    private String teacherId;
    private String teacherName;
    private String teacherPhotoUrl;
    private String userType;
    private String easemobId;
    private boolean feedback;

    /**
     * Declared above its field redFlowerCout; it returns 0 when the count was never filled.
     */
    public int getRedFlowerCout() {
        return redFlowerCout;
    }

    private int redFlowerCout;

    private boolean ifFirstThanks;
    /**
     * ifFirstThanks can be read and written and starts false.
     */
    public boolean  isIfFirstThanks() {
        return ifFirstThanks;
    }
    public void setIfFirstThanks(boolean ifFirstThanks) {
        this.ifFirstThanks = ifFirstThanks;
    }
    public String getPointId() {
        return pointId;
    }
    public String getPointName() {
        return pointName;
    }
    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }
    public String getTeacherPhotoUrl() {
        return teacherPhotoUrl;
    }

    public int getPropertyType() {
        return propertyType;
    }

    private int propertyType;//属性题类型
    public String getContent() {
        return content;
    }
    public String getDate() {
        return date;
    }
    public String getId() {
        return id;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    /**
     * REMIND and FLOWER are the two values named in the Type comment. TYPE_EMPTY shares the value
     * 1 with FLOWER, so a Type of 1 matches both constants.
     */
    public static final int REMIND=-1;
    public static final int FLOWER=1;
    public static final int TYPE_EMPTY = 1;

    private String parentId;
    private String parentName;
    private int issueCount;

    public int getIssueCount() {
        return issueCount;
    }

    private String parentType;
    public String getParentId() {
        return parentId;
    }
    public String getParentName() {
        return parentName;
    }
    public String getParentType() {
        return parentType;
    }
    public String getParentPhotoUrl() {
        return parentPhotoUrl;
    }

    private String parentPhotoUrl;

    public String getName() {
        return name;
    }
    /**
     * isSelect holds mutable selection state, with a setter, separate from the server-style fields
     * around it.
     */
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    private boolean isSelect;
    public int getType() {
        return Type;
    }
    public void setType(int type) {
        Type = type;
    }

    /**
     * The field is the capitalized Type, written by setType and read by getType. It defaults to 0,
     * which is neither REMIND (-1) nor FLOWER (1) until setType is called.
     */
    private int Type;//-1表示提醒，1表示小红花

    public String getUserType() {
        return userType;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public boolean isHasProcessInfo() {
        return hasProcessInfo;
    }

    private boolean hasProcessInfo;

    public int getQuality() {
        return quality;
    }

    /**
     * feedback has a setter as well as a getter, so its value can change after the entry is
     * created.
     */
    public boolean isFeedback() {
        return feedback;
    }

    public void setFeedback(boolean feedback) {
        this.feedback = feedback;
    }
}

/*
 * Scope of a growth record, such as personal, class, grade or school, where value names the scope
 * type and the id fields hold the ids that go with it. name, order, viewId, gradeIds and schoolId
 * are read-only; only value and classIds can be reset after loading.
 */
package com.belneren.sdk.model;

/**
 * 成长记录的范围 (个人、班级、年级、学校...), value 为范围类型, 按范围取对应的 id
 */
public class GrowupRagne {

    private String name;
    private String value;
    private int order;
    private String viewId;
    private String classIds;
    private String gradeIds;
    private String schoolId;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getOrder() {
        return order;
    }

    public String getViewId() {
        return viewId;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public String getSchoolId() {
        return schoolId;
    }
}

/*
 * Read-only drama application data covering the applicant's photo, personal and school details,
 * the allowed work types, and whether a guide teacher exists. It has only getters, so its values
 * come only from parsing.
 */
package com.belneren.mexue.model.drama;

import java.util.List;

public class GetOperaApplyInfoResult {

    /**
     * 照片地址
     */
     private String photoUrl;
    /**
     * 姓名
     */
     private String name;
    /**
     * 性别
     */
     private String sex;
    /**
     * 年龄
     */
     private int age;
    /**
     * 省
     */
     private String province;
    /**
     * 市
     */
     private String city;
    /**
     * 学校名称
     */
     private String schoolName;
    /**
     * 学校年级
     */
     private String gradeName;
    /**
     * 班级名称
     */
     private String className;
    /**
     * 班主任
     */
     private String headTeacher;
    /**
     * 作品类型
     */
     private List<ArticleType> articleType;
    /**
     * 是否有指导老师 1:有指导老师；0:没有
     */
     private int hasGuideTeacher;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Age is an int, so a missing age reads as 0 and cannot be told apart from a real 0.
     */
    public int getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }

    public String getHeadTeacher() {
        return headTeacher;
    }

    /**
     * This may be null if the key is missing. Each ArticleType supplies a code and a label for a
     * work type.
     */
    public List<ArticleType> getArticleType() {
        return articleType;
    }

    /**
     * An absent flag reads as 0, the no-guide-teacher case. Values other than 1 or 0 are passed
     * through unchecked.
     */
    public int getHasGuideTeacher() {
        return hasGuideTeacher;
    }
}

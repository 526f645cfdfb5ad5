/*
 * One homework entry in the list. Id, title, question count, class, teacher and publish time are
 * read-only here. The commit flag, rate and work address have setters, so a caller can change them
 * on an existing entry.
 */
package com.belneren.mexue.meters.bean;

/**
 * @description: 米算作业列表的一项
 *
 */
public class MetersBean {
    private String id;
    private String title;
    private int questNum;
    private String className;
    private String teacherName;
    private String publicTime;
    /**
     * A primitive boolean, so it reads false until something sets it.
     */
    private boolean commit;
    /**
     * Kept as text; nothing here parses or checks it as a number.
     */
    private String rate;
    private String workUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestNum() {
        return questNum;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public boolean isCommit() {
        return commit;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public void setWorkUrl(String workUrl) {
        this.workUrl = workUrl;
    }
}

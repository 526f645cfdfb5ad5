/*
 * Holds one row of a homework ranking: a student's name, id, avatar link, correct rate, time used
 * and rank position, each with a getter and setter. Correct rate and time used are kept as strings
 * exactly as set, and the avatar link is the one value that is transformed on read.
 */
package com.belneren.mexue.model.mmath;

import com.belneren.sdk.utils.UrlUtil;

/**
 * 家庭作业的排名信息
 */
public class HomeworkRankItem{

    private String correctRate;     //正确率
    private String studentName;     //学生姓名
    private String usingTime;       //所用时间
    private int order;              //排名
    private String userId;          //用户id
    private String photoUrl;        //头像链接

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getUsingTime() {
        return usingTime;
    }

    public void setUsingTime(String usingTime) {
        this.usingTime = usingTime;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        // The raw stored link is passed through UrlUtil.getCompleteUrl on every read, and this
        // getter returns that result rather than the stored value.
        return UrlUtil.getCompleteUrl(photoUrl);
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}

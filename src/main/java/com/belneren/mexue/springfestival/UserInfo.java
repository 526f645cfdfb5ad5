/*
 * Holds one contestant's details as strings: the student's photo and name, school, code, ballot
 * count and rank, the declaration text, and the entry's title, video address, cover image and
 * duration. Each field is read only through its getter, and the class carries no logic of its own.
 */
package com.belneren.mexue.springfestival;

/**
 * 参赛者信息：学生、学校、编号、票数、排名、参赛宣言和参赛作品（视频）
 */
public class UserInfo {

    private String studentPhoto;
    private String studentName;
    private String schoolName;
    private String code;
    /**
     * Ballot and rank are strings, so sorting or comparing them numerically needs parsing first.
     */
    private String ballot;
    private String rank;
    private String enounce;
    private String workTitle;
    private String videoUrl;
    private String videoImg;
    private String duration;

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getCode() {
        return code;
    }

    public String getBallot() {
        return ballot;
    }

    public String getRank() {
        return rank;
    }

    public String getEnounce() {
        return enounce;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getDuration() {
        return duration;
    }
}

/*
 * Read-only student profile of nine strings: name, class, gender, birthday, age, animal,
 * constellation, photo URL and dream text. Age is kept as a String, so any arithmetic needs
 * parsing first. GrowthArchivesBean holds one instance as student.
 */
package com.belneren.mexue.web.bean;

public class GrowthStudentBean {

    private String realName;
    private String classes;
    private String gender;
    private String birthday;
    private String age;
    private String animal;
    private String constellation;
    private String photoUrl;
    private String myDream;

    public String getRealName() {
        return realName;
    }

    public String getClasses() {
        return classes;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAge() {
        return age;
    }

    public String getAnimal() {
        return animal;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMyDream() {
        return myDream;
    }
}

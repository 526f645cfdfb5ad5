/*
 * Latest class news entry: its text, the teacher's name and an int type code, exposed through
 * getters only.
 */
package com.belneren.mexue.model.myclass;

/**
 * 班级动态
 */
public class ClassNews {

    //详细内容
    private String info;
    //老师名字
    private String userName;
    //动态类型
    private int status;


    public String getUserName() {
        return userName;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}

package com.belneren.mexue.vollbean;

import java.util.List;

/**
 * The school's teachers, as the address book request answers them.
 */
public class ContactAllTeacher {

    private String success;
    private String msg;
    private List<ContactAllTeacherBean> teacherList;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContactAllTeacherBean> getTeacherList() {
        return teacherList;
    }
}

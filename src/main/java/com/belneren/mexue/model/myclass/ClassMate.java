/*
 * Classmate block of the class home page: a head count and the list of students, both read-only.
 * The count is stored on its own and is not derived from the list size.
 */
package com.belneren.mexue.model.myclass;

import java.util.List;

/**
 * 班级同学
 */
public class ClassMate {

    private int classMateNum;       // 班级人数

    private List<Student> list;         // 班级的同学

    public int getClassMateNum() {
        return classMateNum;
    }

    public List<Student> getList() {
        return list;
    }

}

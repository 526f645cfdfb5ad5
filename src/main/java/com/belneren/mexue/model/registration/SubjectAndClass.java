/*
 * Pairs a subject name with its list of class names. The class names are read element by element
 * from a JSONArray.
 */
package com.belneren.mexue.model.registration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 科目和班级名称数据
 */
public class SubjectAndClass {

    //科目名称
    private String subjectName = "";
    //班级名称
    private List<String> classNames;

    /**
     * 设置科目名称
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * 设置班级名称
     */
    public void setClassName(JSONArray arr) {
        // The same list is reused across calls and cleared first, so each call replaces the
        // earlier names instead of appending. A null arr leaves the list empty.
        if (classNames == null){
            classNames = new ArrayList<>();
        } else {
            classNames.clear();
        }
        String className = "";
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    // String.valueOf turns each element into text whatever its JSON type; for
                    // example, the number 3 becomes "3".
                    className = String.valueOf(arr.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                classNames.add(className);
            }
        }
    }

    /**
     * 获得科目名称
     */
    public String getSubjectName() {
        return subjectName;
    }

    /**
     * 获得班级名称
     */
    public List<String> getClassName() {
        // Returns null until setClassName has been called at least once.
        return classNames;
    }
}

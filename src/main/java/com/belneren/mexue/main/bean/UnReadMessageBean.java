/*
 * Holds an int count of new items and a list of strings. The count reads 0 and the list is null
 * unless filled from outside the class.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class UnReadMessageBean {
    private int newInfoCount;
    private List<String> result;

    public int getNewInfoCount() {
        return newInfoCount;
    }

    public List<String> getResult() {
        return result;
    }
}

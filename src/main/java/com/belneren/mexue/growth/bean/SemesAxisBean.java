/*
 * Holds a TermResponse list under result; with no setter here, getResult returns null until
 * something else fills it.
 */
package com.belneren.mexue.growth.bean;

import com.belneren.mexue.bean.TermResponse;

import java.util.List;

public class SemesAxisBean {

    private List<TermResponse> result;


    public List<TermResponse> getResult() {
        return result;
    }
}

/*
 * Wraps two separate term lists, list and terms; each getter returns its own field, which stays
 * null when unset.
 */
package com.belneren.mexue.bean;

import java.util.List;

public class TermResponse {

    private List<TermBean> list;
    private List<TermBean> terms;

    public List<TermBean> getList() {
        return list;
    }

    public List<TermBean> getTerms() {
        return terms;
    }
}

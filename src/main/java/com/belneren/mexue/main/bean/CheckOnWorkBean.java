/*
 * Holds three strings, qd, qj and qq, plus dayList, a list of string-to-string maps, each read
 * through its own getter and never set here.
 */
package com.belneren.mexue.main.bean;

import java.util.List;
import java.util.Map;

public class CheckOnWorkBean {
    private String qd;
    private String qj;
    private String qq;
    private List<Map<String, String>> dayList;

    public String getQd() {
        return qd;
    }

    public String getQj() {
        return qj;
    }

    public String getQq() {
        return qq;
    }

    public List<Map<String, String>> getDayList() {
        return dayList;
    }
}

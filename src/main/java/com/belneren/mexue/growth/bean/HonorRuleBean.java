/*
 * Holds the honor rule text as a single content string.
 */
package com.belneren.mexue.growth.bean;

public class HonorRuleBean {

    private String content;

    public String getContent() {
        return content;
    }
}

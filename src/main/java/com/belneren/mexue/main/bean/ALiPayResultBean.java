/*
 * Holds one payment result as read-only values: a boolean state, a state code, a return URL and an
 * integer return type; there are no setters.
 */
package com.belneren.mexue.main.bean;

public class ALiPayResultBean {
    private boolean state;
    private String stateCode;
    private String returnUrl;
    private int returnType;

    public boolean getState(){
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public int getReturnType() {
        return returnType;
    }
}

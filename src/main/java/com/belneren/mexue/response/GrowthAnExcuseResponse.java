/*
 * Read-only holder for one boolean flag, which is false unless it is assigned.
 */
package com.belneren.mexue.response;

public class GrowthAnExcuseResponse {
    private boolean formid;

    public boolean isFormid() {
        return formid;
    }
}

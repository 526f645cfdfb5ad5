/*
 * Wraps a single SpecialInfo in a result field that is null unless filled.
 */
package com.belneren.mexue.main.bean;

public class SpecialInfoResponse {
    private SpecialInfo result;

    public SpecialInfo getResult() {
        return result;
    }
}

/*
 * Wraps one AddressBean as result, with a plain getter and setter.
 */
package com.belneren.mexue.messages.bean;

public class AddressListBean {

    private AddressBean result;

    public AddressBean getResult() {
        return result;
    }

    public void setResult(AddressBean result) {
        this.result = result;
    }
}

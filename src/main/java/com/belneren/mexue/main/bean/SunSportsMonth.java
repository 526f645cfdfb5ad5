/*
 * Wraps a SportBean in a result field, with a getter and a setter. The field is null until set. It
 * is Serializable, so it can be passed whole wherever Java serialization is used.
 */
package com.belneren.mexue.main.bean;

import com.belneren.mexue.web.bean.SportBean;

import java.io.Serializable;

public class SunSportsMonth implements Serializable {

    private SportBean result;

    public SportBean getResult() {
        return result;
    }

    public void setResult(SportBean result) {
        this.result = result;
    }
}

/*
 * Wraps a list of SpecialRecommend items under the name result.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class HotDateBean {
    private List<SpecialRecommend> result;

    public List<SpecialRecommend> getResult() {
        return result;
    }
}

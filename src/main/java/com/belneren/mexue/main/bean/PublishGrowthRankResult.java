/*
 * Wraps a list of PublishGrowthRankBean items in a single result field, which starts as an empty
 * list rather than null.
 */
package com.belneren.mexue.main.bean;

import java.util.ArrayList;
import java.util.List;

public class PublishGrowthRankResult {
    private List<PublishGrowthRankBean> result = new ArrayList<PublishGrowthRankBean>();

    public List<PublishGrowthRankBean> getResult() {
        return result;
    }
}

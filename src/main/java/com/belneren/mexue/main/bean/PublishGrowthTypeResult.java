/*
 * Wraps a list of PublishGrowthTypeBean sections in a single result field, which starts as an
 * empty list rather than null.
 */
package com.belneren.mexue.main.bean;

import java.util.ArrayList;
import java.util.List;

public class PublishGrowthTypeResult {
    private List<PublishGrowthTypeBean> result = new ArrayList<PublishGrowthTypeBean>();

    public List<PublishGrowthTypeBean> getResult() {
        return result;
    }
}

/*
 * Holds the growth timeline response: a share flag, the list of time entries, and the user, term
 * and child ids, all read through getters.
 */
package com.belneren.mexue.growth.bean;

import java.util.List;

public class GrowthTimeAxisBean {

    /**
     * Read through isOpenShare().
     */
    private boolean isOpenShare;
    private List<GrowthTimeBean> result;
    private String userId;
    private String termId;
    private String childId;

    public boolean isOpenShare() {
        return isOpenShare;
    }

    public List<GrowthTimeBean> getResult() {
        return result;
    }

    public String getTermId() {
        return termId;
    }

    public String getChildId() {
        return childId;
    }

    public String getUserId() {
        return userId;
    }
}

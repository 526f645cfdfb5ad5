/*
 * Holds a point id and two lists of SunSportGridBean, named out_list and in_list. All three fields
 * start null. Each setter stores the given reference directly, so later changes to a list passed
 * in also show through the getters.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class SunSportListBean {
    private String pointId;
    /**
     * The underscore field names are mirrored in their accessors, such as getOut_list and
     * setIn_list.
     */
    private List<SunSportGridBean> out_list;
    private List<SunSportGridBean> in_list;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public List<SunSportGridBean> getOut_list() {
        return out_list;
    }

    public void setOut_list(List<SunSportGridBean> out_list) {
        this.out_list = out_list;
    }

    public List<SunSportGridBean> getIn_list() {
        return in_list;
    }

    public void setIn_list(List<SunSportGridBean> in_list) {
        this.in_list = in_list;
    }
}

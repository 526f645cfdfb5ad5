/*
 * Pairs a total, held as a string, with a list of SunSportStatisticDataBean entries.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class SunSportStatiscalBean {
    private String total;
    private List<SunSportStatisticDataBean> statisticData;

    public String getTotal() {
        return total;
    }

    public List<SunSportStatisticDataBean> getStatisticData() {
        return statisticData;
    }
}

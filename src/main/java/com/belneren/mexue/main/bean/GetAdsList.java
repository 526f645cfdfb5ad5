/*
 * Wraps a list of GetAdsListItem under result, returned as held and possibly null.
 */
package com.belneren.mexue.main.bean;

import java.util.List;

public class GetAdsList {
    private List<GetAdsListItem> result;

    public List<GetAdsListItem> getResult() {
        return result;
    }
}

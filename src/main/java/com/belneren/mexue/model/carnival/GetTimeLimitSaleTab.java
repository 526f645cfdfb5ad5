/*
 * Time-limited-sale tab response holding a list of GetTimeLimitSaleTabItem.
 */
package com.belneren.mexue.model.carnival;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetTimeLimitSaleTab extends BaseResponse {
    private List<GetTimeLimitSaleTabItem> result;

    public GetTimeLimitSaleTab() {
        // Starting with an empty list means getResult gives a list to iterate, not null, when no
        // result is read in.
        result = new ArrayList<GetTimeLimitSaleTabItem>();
    }

    public List<GetTimeLimitSaleTabItem> getResult() {
        return result;
    }
}

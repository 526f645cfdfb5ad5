/*
 * Photo-wall pages of the growth archive, one GrowthPicsPageBean per page in data.
 */
package com.belneren.sdk.model;

import com.belneren.mexue.web.bean.GrowthPicsPageBean;
import java.util.List;

/**
 * 成长档案各照片墙页
 */
public class GrowthPicsResponse extends BaseResponse {

    private List<GrowthPicsPageBean> data;

    public List<GrowthPicsPageBean> getData() {
        return data;
    }
}

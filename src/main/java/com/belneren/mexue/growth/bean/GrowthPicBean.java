/*
 * Wraps the list of photo entries that fetchGrowthPics returns. The list is null when absent.
 */
package com.belneren.mexue.growth.bean;

import com.belneren.mexue.bean.PicShowBean;

import java.util.List;

public class GrowthPicBean {

    private List<PicShowBean> result;

    public List<PicShowBean> getResult() {
        return result;
    }

}

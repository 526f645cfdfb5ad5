package com.belneren.sdk.adapter;

import com.belneren.mexue.languagesumming.bean.ResultBean;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * Reply of the reading library: the articles of a label.
 */
public class ReadingLibrary extends BaseResponse {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }
}

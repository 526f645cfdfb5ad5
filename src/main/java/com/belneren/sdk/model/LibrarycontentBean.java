/*
 * Reading library categories; each list item is a ResultBean2, which reuses the library content
 * result bean unchanged.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * 朗读库的分类
 */
public class LibrarycontentBean extends BaseResponse {

    private List<ResultBean2> result;

    public List<ResultBean2> getResult() {
        return result;
    }

    public static class ResultBean2 extends com.belneren.mexue.languagesumming.bean.LibraryContentResult {
    }
}

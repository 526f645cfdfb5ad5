/*
 * Wraps the reading library's result list. The list is null until filled, because there is no
 * setter.
 */
package com.belneren.mexue.languagesumming.bean;

import java.util.List;

public class ReadingLibraryResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }
}

/*
 * Wraps the list of books delivered by the break-through list request; the list starts empty, not
 * null.
 */
package com.belneren.mexue.meters.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 年级课本知识点结构对象
 *
 */
public class GetBreakThroughListResult {
    private List<Book> result = new ArrayList<>();

    public List<Book> getResult() {
        return result;
    }
}

/*
 * Paging parameters: the requested page number and page size plus the page count and total count.
 * They are plain int fields, all starting at 0.
 */
package com.belneren.mexue.messages.domain;

/**
 * 分页参数
 */
public class PageInfo {

    private int pageNo;

    private int pageSize;

    /**
     * Not derived here from totalCount and pageSize, so the caller must set it.
     */
    private int pageCount;

    private int totalCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

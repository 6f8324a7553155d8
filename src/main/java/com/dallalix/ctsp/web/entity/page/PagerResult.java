/*
 * Holds one page of entities together with the page number, the page size and the total count of
 * matching rows. setPage copies the number and size from the QueryParam that produced the page,
 * while the caller fills the total and data. All fields are plain mutable state.
 */
package com.dallalix.ctsp.web.entity.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.dallalix.ctsp.orm.param.QueryParam;

/**
 * One page of a query's result and the total count of matching rows.
 */
public class PagerResult<E> implements Serializable {

    private int pageNo;

    private int pageSize;

    private long total;

    private List<E> data;

    public static <E> PagerResult<E> empty() {
        PagerResult<E> result = new PagerResult<>();
        // Starts with an empty list rather than null, so callers can iterate data; total and the
        // page fields stay 0.
        result.setData(new ArrayList<>());
        return result;
    }

    public PagerResult<E> setPage(QueryParam param) {
        this.pageNo = param.getPageNo();
        this.pageSize = param.getPageSize();
        // Returns this so it can be chained after construction.
        return this;
    }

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

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<E> getData() {
        return data;
    }

    public void setData(List<E> data) {
        this.data = data;
    }
}

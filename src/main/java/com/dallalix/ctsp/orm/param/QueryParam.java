package com.dallalix.ctsp.orm.param;

import java.util.ArrayList;
import java.util.List;

/**
 * A query's conditions with its sorting and paging: 0-based page numbers, or a start index that
 * overrides them.
 */
public class QueryParam extends Param {

    private List<Sort> sorts = new ArrayList<>();

    private boolean paging = true;

    private int pageNo = 0;

    private int pageSize = 25;

    private Integer startIndex;

    public static QueryParam build() {
        return new QueryParam();
    }

    /**
     * Adds a sort by the column, descending until asc() is called on it.
     */
    public Sort orderBy(String column) {
        Sort sort = new Sort(column);
        sorts.add(sort);
        return sort;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }

    public boolean isPaging() {
        return paging;
    }

    public void setPaging(boolean paging) {
        this.paging = paging;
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

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }
}

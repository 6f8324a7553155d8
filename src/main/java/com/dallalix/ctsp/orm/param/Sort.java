/*
 * Holds a column name and its order; asc() returns this so it chains after QueryParam.orderBy.
 */
package com.dallalix.ctsp.orm.param;

import java.io.Serializable;

/**
 * One sort column of a query; descending unless asc() is called.
 */
public class Sort implements Serializable {

    private String name;

    private SortEnum order = SortEnum.DESC;

    /**
     * Leaves name null and order DESC until setters fill them.
     */
    public Sort() {
    }

    public Sort(String name) {
        this.name = name;
    }

    public Sort asc() {
        this.order = SortEnum.ASC;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SortEnum getOrder() {
        return order;
    }

    public void setOrder(SortEnum order) {
        this.order = order;
    }
}

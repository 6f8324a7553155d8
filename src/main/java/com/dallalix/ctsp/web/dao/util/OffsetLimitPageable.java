/*
 * Implements Spring's Pageable over a raw offset and limit, for queries that skip any number of
 * rows rather than whole pages. Navigation keeps the limit and the sort and moves the offset by
 * one limit.
 */
package com.dallalix.ctsp.web.dao.util;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * A page that starts at a row offset instead of a page number.
 */
public class OffsetLimitPageable implements Pageable {

    private final int offset;

    private final int limit;

    private final Sort sort;

    public OffsetLimitPageable(int offset, int limit, Sort sort) {
        // The limit must be at least 1 because getPageNumber divides by it.
        if (offset < 0 || limit < 1) {
            throw new IllegalArgumentException("offset must not be negative and limit must be positive");
        }
        this.offset = offset;
        this.limit = limit;
        this.sort = sort;
    }

    @Override
    public int getPageNumber() {
        // Rounded down: offset 25 with limit 10 reports page 2, although its rows start in the
        // middle of that page.
        return offset / limit;
    }

    @Override
    public int getPageSize() {
        return limit;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public Sort getSort() {
        return sort;
    }

    @Override
    public Pageable next() {
        return new OffsetLimitPageable(offset + limit, limit, sort);
    }

    @Override
    public Pageable previousOrFirst() {
        // Clamped at 0: offset 5 with limit 10 goes back to offset 0, not -5.
        return hasPrevious() ? new OffsetLimitPageable(Math.max(0, offset - limit), limit, sort) : first();
    }

    @Override
    public Pageable first() {
        return new OffsetLimitPageable(0, limit, sort);
    }

    @Override
    public boolean hasPrevious() {
        return offset > 0;
    }
}

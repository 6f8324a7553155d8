/*
 * Two sort directions, ascending and descending order.
 */
package com.dallalix.ctsp.orm.param;

public enum SortEnum {
    ASC,
    DESC
}

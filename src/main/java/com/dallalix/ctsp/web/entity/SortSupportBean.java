/*
 * Orders beans by sortIndex ascending, treating a null index as 0.
 */
package com.dallalix.ctsp.web.entity;

/**
 * 此接口用来标识一个类是可排序支持的
 *
 */
public interface SortSupportBean extends Comparable<SortSupportBean> {

    String SORT_INDEX = "sortIndex";


    Long getSortIndex();

    void setSortIndex(Long sortIndex);


    @Override
    default int compareTo(SortSupportBean support){
        // Returning -1 places a null argument after this bean.
        if(support ==null){
            return -1;
        }
        // For example, indexes null and 5 compare as 0 against 5, which gives a negative result.
        return Long.compare(getSortIndex() ==null? 0L : getSortIndex(),
                support.getSortIndex() ==null? 0L : support.getSortIndex());


    }

}

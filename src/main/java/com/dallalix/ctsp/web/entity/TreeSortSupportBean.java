package com.dallalix.ctsp.web.entity;

/**
 * 树形+排序的实体，参看 {@link TreeSupportBean}和 {@link SortSupportBean}
 */
public interface TreeSortSupportBean<T extends TreeSupportBean,PK> extends
        TreeSupportBean<T,PK>,
        SortSupportBean,
        CrudEntity<PK>
{


}

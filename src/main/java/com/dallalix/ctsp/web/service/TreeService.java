package com.dallalix.ctsp.web.service;

import com.dallalix.ctsp.web.entity.page.PagerResult;
import com.dallalix.ctsp.web.entity.param.QueryParamEntity;

import java.util.List;

/**
 * Queries over a tree whose nodes hold their place as a path.
 *
 * @param <E>  entity type
 * @param <PK> primary key type
 */
public interface TreeService<E, PK> {

    /**
     * All descendants of the parent, without the parent.
     */
    List<E> selectAllChildNode(PK parentId, QueryParamEntity param);

    /**
     * The parents and all their descendants.
     */
    List<E> selectAllChildNode(QueryParamEntity param, PK... parentIds);

    /**
     * The direct children of the parent.
     */
    List<E> selectChildNode(PK parentId);

    /**
     * One page of the descendants of the parent.
     */
    PagerResult<E> selectAllChildNodePager(PK parentId, QueryParamEntity param);

    /**
     * Whether the entity names a parent.
     */
    boolean isParentPresent(E entity);

    /**
     * The descendants of the node, as trees.
     */
    List<E> selectAsTree(PK id, QueryParamEntity param);

    /**
     * The node and its ancestors as one tree; returns its root.
     */
    E traceToTop(PK id, QueryParamEntity param);
}

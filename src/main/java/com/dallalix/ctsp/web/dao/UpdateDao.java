package com.dallalix.ctsp.web.dao;

import java.util.List;

/**
 * Update contract: full update, insert-or-update via upsert, and partial patch of some fields.
 * Single forms return a key, batch forms a list of keys.
 */
public interface UpdateDao<E, PK> extends Dao {
    /**
     * 保存实体对象
     *
     * @param entity
     * @return PK
     */
    PK update(E entity);

    /**
     * 批量保存实体
     *
     * @param entities
     * @return
     */
    <S extends E> List<PK> update(Iterable<S> entities);


    /**
     * 插入或更新实体
     *
     * @param entity
     * @return PK
     */
    PK upsert(E entity);

    /**
     * 批量插入或更新实体
     *
     * @param entities
     * @return
     */
    <S extends E> List<PK> upsert(Iterable<S> entities);

    /**
     * 针对于需要对字段进行局部更新的情况
     *
     * 此更新只针对于单个实体的状态局部更新
     * @param entity
     */
    PK patch(E entity);

    /**
     * 针对于需要对字段进行局部更新的情况
     *
     * 批量对多个实体进行局部更新
     * @param entities
     */
    <S extends E> List<PK> patch(Iterable<S> entities);
}

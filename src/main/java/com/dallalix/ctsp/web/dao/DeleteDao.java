package com.dallalix.ctsp.web.dao;

import java.io.Serializable;

/**
 * Deletes by primary key, by a single entity, or by every entity in an iterable.
 */
public interface DeleteDao<E, PK extends Serializable> extends Dao {
    /**
     * 根据PK删除实体
     *
     * @param idOrModel
     */
    void delete(PK idOrModel);

    /**
     * 根据集合删除实体
     *
     * @param models
     */
    void delete(Iterable<? extends E> models);

    /**
     * 删除实体，将实体对象删除
     * @param entity
     */
    void delete(E entity);

}

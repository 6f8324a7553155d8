package com.dallalix.ctsp.web.dao;

/**
 * Read contract limited to fetching one entity by its key type PK.
 */
public interface QueryDao<E, PK> extends Dao {

    /**
     * 根据ID查询实体
     *
     * @param id
     * @return
     */
    E findOne(PK id);
}

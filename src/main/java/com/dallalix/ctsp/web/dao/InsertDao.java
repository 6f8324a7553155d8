package com.dallalix.ctsp.web.dao;

import java.util.List;

/**
 * Insert contract; a single insert returns a key, a batch insert a list of keys.
 */
public interface InsertDao<E, PK> extends Dao {
    /**
     * 保存实体对象
     * @param e
     * @return PK
     */

    PK insert(E e);

    /**
     * 批量保存实体对象
     *
     * @param entities
     * @param <S>
     * @return
     */
    <S extends E> List<PK> insert(Iterable<S> entities);
}

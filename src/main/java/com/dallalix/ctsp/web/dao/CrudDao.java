package com.dallalix.ctsp.web.dao;

import java.io.Serializable;

import com.dallalix.ctsp.web.dao.dynamic.DeleteByParamDao;
import com.dallalix.ctsp.web.dao.dynamic.QueryByParamDao;
import com.dallalix.ctsp.web.dao.dynamic.UpdateByParamDao;

/**
 * The DAO of the CRUD services: inserts, updates, deletes and queries, by key and by Param.
 */
public interface CrudDao<E, PK extends Serializable> extends
        InsertDao<E, PK>,
        DeleteDao<E, PK>,
        UpdateDao<E, PK>,
        QueryDao<E, PK>,
        QueryByParamDao<E>,
        UpdateByParamDao<E>,
        DeleteByParamDao {
}

package com.dallalix.ctsp.web.dao.dynamic;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.web.dao.Dao;

/**
 * 提供基于ParamQueryEntity的作为查询条件的删除信息
 *
 */
public interface DeleteByParamDao extends Dao{
    /**
     * 根据查询实体删除实体实例
     *
     * @param queryEntity
     * @return
     */
    <Q extends Param> int delete(Q queryEntity);
}

package com.dallalix.ctsp.web.dao.dynamic;

import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.dao.Dao;

/**
 * 提供基于ParamQueryEntity的作为查询条件的更新
 *
 */
public interface UpdateByParamDao<E> extends Dao{
    /**
     * 根据查询<code>queryEntity</code> 更新实体E
     *
     * @param queryEntity
     * @return int 影响行数
     */
    int update(UpdateParam<E> queryEntity);

    /**
     * 根据查询<code>queryEntity</code> 更新实体E的某些指定字段
     * @param queryEntity
     * @return
     */
    int patch(UpdateParam<E> queryEntity);
}

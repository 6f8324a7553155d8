/*
 * Declares condition-based reads for entities of type E: implementers supply query and count for
 * any Param, and the default selectPager builds a PagerResult from those two by counting first and
 * listing rows only when the count is nonzero.
 */
package com.dallalix.ctsp.web.dao.dynamic;

import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.web.dao.Dao;
import com.dallalix.ctsp.web.entity.page.PagerResult;

import java.util.Collections;
import java.util.List;

/**
 * 提供基于ParamQueryEntity的作为查询条件的查询
 *
 */
public interface QueryByParamDao<E> extends Dao{
    /**
     * 根据查询实体封装条件 查询出列表
     *
     * @param queryEntity
     * @return
     */
    <Q extends Param> List<E> query(Q queryEntity);

    /**
     * 根据查询实体封装条件 查询总条数
     *
     * @param queryEntity
     * @return
     */
    <Q extends Param> long count(Q queryEntity);

    /**
     * 根据查询<code>queryParam</code> 生成分页数据
     *
     * @param queryParam
     * @return
     */
    default PagerResult<E> selectPager(QueryParam queryParam){
        PagerResult<E> pagerResult = new PagerResult<>();
        // The count runs before the list query so that an empty result can skip the second call
        // entirely.
        long total = count(queryParam);
        pagerResult.setPage(queryParam);
        pagerResult.setTotal(total);
        if(total == 0){
            pagerResult.setData(Collections.emptyList());
        }else {
            pagerResult.setData(this.query(queryParam));
        }
        return pagerResult;
    }
}

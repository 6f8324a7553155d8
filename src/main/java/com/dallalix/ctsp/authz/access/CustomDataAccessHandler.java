package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.orm.param.Term;

/**
 * 使用自定义方式定义数据权限
 *
 * @see AuthResourceDTO 提供了DataAccess字段去做自定义数据权限控制
 */
public interface CustomDataAccessHandler {

    /**
     * 自定义过滤策略
     *
     * @param authContext 权限上下文
     */
    Term createTerm(AuthContext authContext);

}

package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.web.entity.RecordableBean;

/**
 * 处理 RecordableBean 的数据权限
 */
public interface RecordableBeanHandler {

    /**
     * @param entity RecordableBean
     * @param auth   认证体系
     */
    void handle(RecordableBean entity, Authentication auth);
}

/*
 * Abstract VO base holding status, the creator, updater and creating-department codes, and the
 * create and update times, without the redundant names that AbstractCrudVO adds.
 */
package com.dallalix.ctsp.web.vo;

import com.dallalix.ctsp.web.entity.Entity;
import com.dallalix.ctsp.web.entity.StatefulBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 没有冗余名称的基类vo
 */
// equals/hashCode deliberately compare none of the fields
@Data
@EqualsAndHashCode(exclude = {"status", "creatorCode", "updaterCode", "createDeptCode", "createTime", "updateTime"})
@SuppressWarnings("unused")
public abstract class AbstractPlainCrudVO<E extends Entity, PK> extends BaseVO<E, PK> implements StatefulBean<Integer> {
    // Its Integer type matches the type argument of StatefulBean<Integer>.
    private Integer status;

    private String creatorCode;
    private String updaterCode;
    private String createDeptCode;

    private Long createTime;
    private Long updateTime;
}

/*
 * Holds login and password policy settings as a Lombok data class.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * The int fields default to 0 and the Long fields to null when unset.
 */
@Data
public class BaseConfigVO {

    /**
     * 主键ID
     */
    private String id;

    /**
     * 登陆策略
     */
    private String loginPolicy;

    /**
     *失败次数
     */
    private int failureTimes;

    /**
     *锁定账户时间
     */
    private Long lockUserTime;

    /**
     *密码过期时间
     */
    private Long passwordExpInterval;

    /**
     *密码过期提醒
     */
    private Long passwordExpRemind;

    /**
     *密码重复使用次数
     */
    private int passwordChanges;
}

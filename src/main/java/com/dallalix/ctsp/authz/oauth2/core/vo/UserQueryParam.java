package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * 管理后台查询用户，需要指定的信息
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserQueryParam extends ClientQueryParam{
    /**
     * 登陆用户的token
     */
    private String accessToken;

    /**
     * 父部门编号
     */
    private String deptParentCode;
    /**
     * 当前部门编号
     */
    private String deptCode;

}

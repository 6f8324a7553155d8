/*
 * Query parameters extended with a client id and secret; clientIdOfToken is a nullable Boolean, so
 * it may be left unset.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import com.dallalix.ctsp.orm.param.QueryParam;

import lombok.Getter;
import lombok.Setter;

/**
 * 带客户端身份的查询参数
 */
@Getter
@Setter
public class ClientQueryParam extends QueryParam {

    private String clientId;

    private String clientSecret;

    /**
     * 令牌所属的客户端
     */
    private Boolean clientIdOfToken;
}

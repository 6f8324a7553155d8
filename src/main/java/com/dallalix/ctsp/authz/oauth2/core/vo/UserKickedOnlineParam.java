/*
 * Names the client, user and token id of an online session to end.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 按 clientId、userId、jti 踢掉在线用户
 */
@Data
public class UserKickedOnlineParam {

    private String clientId;

    private String userId;

    private String jti;
}

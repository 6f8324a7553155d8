package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 按 clientId 踢掉在线用户
 */
@Data
public class UserKickedOnlineParam {

    private String clientId;
}

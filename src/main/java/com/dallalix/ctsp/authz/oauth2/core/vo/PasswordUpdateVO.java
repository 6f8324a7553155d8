/*
 * Carries the old and new password of a change request.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 修改口令: 原口令与新口令
 */
@Data
public class PasswordUpdateVO {

    private String oldPassword;

    private String newPassword;
}

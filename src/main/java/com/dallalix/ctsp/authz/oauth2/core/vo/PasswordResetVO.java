/*
 * Carries the single password value that a reset produces.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 重置成的口令
 */
@Data
public class PasswordResetVO {

    private String password;
}

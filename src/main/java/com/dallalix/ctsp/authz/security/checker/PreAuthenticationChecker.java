package com.dallalix.ctsp.authz.security.checker;

import org.springframework.security.core.userdetails.UserDetailsChecker;

/**
 * 登录验证前 账户验证
 */
public interface PreAuthenticationChecker extends UserDetailsChecker {

}

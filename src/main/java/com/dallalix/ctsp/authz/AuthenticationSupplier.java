package com.dallalix.ctsp.authz;

import com.dallalix.ctsp.authz.entity.Authentication;

import java.util.function.Supplier;

/**
 * 认证凭据提供者
 *
 */
public interface AuthenticationSupplier extends Supplier<Authentication> {

}

/*
 * Authorization context for one call, holding the caller's authentication, the intercepted
 * method's context, data-access terms and resource permissions; current() reads it from
 * ThreadLocalUtil.
 */
package com.dallalix.ctsp.authz.entity;

import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.web.aop.context.MethodInterceptorContext;
import com.dallalix.ctsp.web.utils.ThreadLocalUtil;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 授权上下文
 * 
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AuthContext {
    /**
     * 身份信息
     */
    private Authentication authentication;

    /**
     * 字段保留
     * 方法调用上下文
     */
    private MethodInterceptorContext paramContext;

    /**
     * 数据权限
     */
    private List<Term> dataAccessTerms;

    /**
     * 资源权限
     */
    private List<AuthResourceDTO> authResources;

    /**
     * Sets only authentication and method context; dataAccessTerms and authResources stay null
     * until set.
     */
    public AuthContext(Authentication authentication, MethodInterceptorContext paramContext) {
        this.authentication = authentication;
        this.paramContext = paramContext;
    }

    /**
     * Finds only a context stored under the key "authContext" for this thread; the cast fails if a
     * value of another type is stored under that key.
     */
    public final static AuthContext current() {
        return (AuthContext) ThreadLocalUtil.get("authContext");
    }

    public AuthContext() {
    }

}

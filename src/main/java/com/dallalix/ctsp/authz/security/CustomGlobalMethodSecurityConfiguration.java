/*
 * Enables @Secured and the pre/post annotations. It installs an expression handler whose
 * permission evaluator is AuthzPermissionAutoEvaluator, so hasPermission expressions in those
 * annotations are decided there.
 */
package com.dallalix.ctsp.authz.security;

import com.dallalix.ctsp.authz.security.aspect.AuthzPermissionAutoEvaluator;
import com.dallalix.ctsp.authz.security.aspect.MethodInvocationAdapter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.expression.method.DefaultMethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionHandler;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;

/**
 * 自定义的权限评估表达器，分别有 PreFilter、PreAuthorize、PostFilter、
 * PostAuthorize 表达式， 支持 AOP 代理。
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true, securedEnabled = true)
@EnableConfigurationProperties(AuthzSecurityProperties.class)
public class CustomGlobalMethodSecurityConfiguration extends GlobalMethodSecurityConfiguration {

    @Autowired
    private AuthzSecurityProperties securityProperties;

    @Override
    protected MethodSecurityExpressionHandler createExpressionHandler() {
        DefaultMethodSecurityExpressionHandler expressionHandler = new DefaultMethodSecurityExpressionHandler();
        expressionHandler.setPermissionEvaluator(new AuthzPermissionAutoEvaluator());
        return expressionHandler;
    }

    /**
     * Wraps the AspectJ join point as a MethodInvocation, so the method security interceptor
     * applies its access checks to methods carrying the Authorize annotation. An access-denied
     * exception propagates to the caller.
     */
    @Around("execution(* @annotation(com.dallalix.ctsp.authz.Authorize))")
    public void aroundAuthorize(ProceedingJoinPoint joinPoint) throws Throwable {
        super.methodSecurityInterceptor().invoke(new MethodInvocationAdapter(joinPoint));
    }

}

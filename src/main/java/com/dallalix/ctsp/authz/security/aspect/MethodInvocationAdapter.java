/*
 * Wraps an AspectJ around-advice join point so that code expecting an AOP Alliance
 * MethodInvocation can inspect it and proceed with it; every call delegates to the join point.
 */
package com.dallalix.ctsp.authz.security.aspect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInvocation;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * An AspectJ join point as an AOP Alliance method invocation, for Spring Security's method
 * interceptor.
 */
public class MethodInvocationAdapter implements MethodInvocation {

    private final ProceedingJoinPoint joinPoint;

    public MethodInvocationAdapter(ProceedingJoinPoint joinPoint) {
        this.joinPoint = joinPoint;
    }

    @Override
    public Method getMethod() {
        // The cast only holds for method join points; other signatures throw ClassCastException.
        return ((MethodSignature) joinPoint.getSignature()).getMethod();
    }

    @Override
    public Object[] getArguments() {
        return joinPoint.getArgs();
    }

    @Override
    public Object proceed() throws Throwable {
        return joinPoint.proceed();
    }

    @Override
    public Object getThis() {
        // Returns the target object, not the proxy.
        return joinPoint.getTarget();
    }

    @Override
    public AccessibleObject getStaticPart() {
        // The method doubles as the static part.
        return getMethod();
    }
}

/*
 * Captures an AOP MethodInvocation as the concrete method, the user class and the arguments, and
 * hands them to a new MethodInterceptorContext. Instances come only from create, because the
 * constructor is private.
 */
package com.dallalix.ctsp.web.aop.context;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;
import org.springframework.util.ClassUtils;

/**
 * Reads an AOP method invocation: the method as declared on the target class.
 */
public class MethodInterceptorHolder {

    private final Method method;

    private final Class<?> targetClass;

    private final Object[] args;

    private MethodInterceptorHolder(Method method, Class<?> targetClass, Object[] args) {
        this.method = method;
        this.targetClass = targetClass;
        this.args = args;
    }

    public static MethodInterceptorHolder create(MethodInvocation invocation) {
        Object target = invocation.getThis();
        // Without a target object the declaring class stands in; otherwise getUserClass strips a
        // CGLIB subclass so the user's own class is used.
        Class<?> targetClass = target == null ? invocation.getMethod().getDeclaringClass()
                : ClassUtils.getUserClass(AopUtils.getTargetClass(target));
        // Maps an interface method to the target class's implementation, so annotations placed on
        // the implementation are found.
        Method method = AopUtils.getMostSpecificMethod(invocation.getMethod(), targetClass);
        return new MethodInterceptorHolder(method, targetClass, invocation.getArguments());
    }

    public MethodInterceptorContext createParamContext() {
        return new MethodInterceptorContext(method, targetClass, args);
    }
}

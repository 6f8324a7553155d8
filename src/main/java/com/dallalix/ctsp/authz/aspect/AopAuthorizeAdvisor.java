/*
 * Intercepts guarded methods to authorize each call and then shape its response. For each call it
 * builds an AuthContext from the current Authentication and the call's parameter context,
 * publishes it in a thread-local, and asks AuthorizeService to check it. The target method runs
 * only if that check returns normally. Afterwards a ResponseMessage result gets its field set from
 * the call's Param: the includes minus the excludes, or an empty set when there are no includes.
 */
package com.dallalix.ctsp.authz.aspect;

import com.dallalix.ctsp.authz.Authorize;
import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.lang.ClassUtil;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.web.aop.context.MethodInterceptorContext;
import com.dallalix.ctsp.web.aop.context.MethodInterceptorHolder;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;
import com.dallalix.ctsp.web.utils.ThreadLocalUtil;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.aop.support.AopUtils;
import org.springframework.aop.support.StaticMethodMatcherPointcutAdvisor;
import org.springframework.core.annotation.AnnotationUtils;

public class AopAuthorizeAdvisor extends StaticMethodMatcherPointcutAdvisor {

    /**
     * 线程变量存放authContext
     */
    public static final String THREAD_LOCAL_AUTH_CONTEXT = "authContext";

    @Override
    public boolean matches(Method method, Class<?> aClass) {
        // Every method of an @Authorize class is intercepted, and so is a method carrying
        // @Authorize, found on the method as declared on the target class.
        return ClassUtil.getAnnotation(aClass, Authorize.class) != null
                || AnnotationUtils.findAnnotation(AopUtils.getMostSpecificMethod(method, aClass), Authorize.class) != null;
    }

    /**
     * The interceptor lambda is created once per advisor and shared by every intercepted call, so
     * all per-call state lives in its local variables.
     */
    public AopAuthorizeAdvisor(AuthorizeService authorizeService) {
        super((MethodInterceptor) methodInvocation -> {
            MethodInterceptorHolder holder = MethodInterceptorHolder.create(methodInvocation);
            MethodInterceptorContext paramContext = holder.createParamContext();
            // With no current authentication the call fails here with UnauthorizedException,
            // before any context is stored or the target runs.
            Authentication authentication = Authentication.current().orElseThrow(UnauthorizedException::new);
            AuthContext context = new AuthContext(authentication, paramContext);
            // The context is stored before authorization and before the target runs, so code in
            // both can read it under this key; it is removed however the call ends.
            ThreadLocalUtil.put(THREAD_LOCAL_AUTH_CONTEXT, context);
            Set<String> includes = new HashSet<>();
            Set<String> excludes = new HashSet<>();
            Object result;
            try {
                // Denial comes as an exception from handle. It propagates out of the try, so
                // proceed is skipped, and the finally still clears the thread-local.
                authorizeService.handle(context);
                // Includes and excludes come only from a Param parameter of the call, and are read
                // only after authorization has passed.
                paramContext.getParameter(Param.class).ifPresent((param) -> {
                    includes.addAll(param.getIncludes());
                    excludes.addAll(param.getExcludes());
                });
                //执行真正的方法
                result = methodInvocation.proceed();
            } finally {
                ThreadLocalUtil.remove(THREAD_LOCAL_AUTH_CONTEXT);
            }
            if (result != null && result instanceof ResponseMessage) {
                ResponseMessage responseMessage = (ResponseMessage) result;
                if (CollectionUtils.isNotEmpty(includes)) {
                    // Example: includes {id, name, code} with excludes {code} give {id, name}; the
                    // order follows HashSet iteration, not the Param's order.
                    responseMessage.setFields(new LinkedHashSet<>(CollectionUtils.removeAll(includes, excludes)));
                } else {
                    // Without includes the field set is emptied, whatever the excludes hold.
                    responseMessage.setFields(new LinkedHashSet<>());
                }
            }
            // Results of any other type are returned unchanged.
            return result;
        });
    }
}

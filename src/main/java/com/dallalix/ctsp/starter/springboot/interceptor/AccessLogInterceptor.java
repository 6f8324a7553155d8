/*
 * Times each request and, once it completes, writes one info line for handlers whose controller
 * class or method carries @AccessLogger. preHandle stores the start time as a request attribute
 * and afterCompletion reads it back, so the two calls share state only through the request.
 */
package com.dallalix.ctsp.starter.springboot.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dallalix.ctsp.logging.AccessLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Logs each request to an @AccessLogger controller: its module (the class's value), action (the
 * method's value), URL and time taken.
 */
public class AccessLogInterceptor extends HandlerInterceptorAdapter {

    private static final Logger log = LoggerFactory.getLogger(AccessLogInterceptor.class);

    /**
     * Prefixed with the class name so the attribute cannot clash with other attributes on the
     * request.
     */
    private static final String START_TIME = AccessLogInterceptor.class.getName() + ".START_TIME";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        request.setAttribute(START_TIME, System.currentTimeMillis());
        // Never stops the request; it only records the start time.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Handlers that are not controller methods, such as static resources, are never logged.
        if (!(handler instanceof HandlerMethod)) {
            return;
        }
        HandlerMethod method = (HandlerMethod) handler;
        AccessLogger module = AnnotationUtils.findAnnotation(method.getBeanType(), AccessLogger.class);
        AccessLogger action = AnnotationUtils.findAnnotation(method.getMethod(), AccessLogger.class);
        if (module == null && action == null) {
            return;
        }
        // A missing start time is logged as 0 ms instead of failing.
        Long start = (Long) request.getAttribute(START_TIME);
        log.info("access module[{}] action[{}] {} {} status {} in {} ms", module == null ? "" : module.value(),
                action == null ? "" : action.value(), request.getMethod(), request.getRequestURI(), response.getStatus(),
                start == null ? 0 : System.currentTimeMillis() - start);
    }
}

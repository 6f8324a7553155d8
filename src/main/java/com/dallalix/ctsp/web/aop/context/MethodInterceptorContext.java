/*
 * Holds an intercepted call's method, target class and arguments for advice code. It finds
 * arguments by type and annotations on the method or the class. Annotation lookups use Spring's
 * findAnnotation, which also searches meta-annotations, superclasses and interfaces.
 */
package com.dallalix.ctsp.web.aop.context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Optional;

import org.springframework.core.annotation.AnnotationUtils;

/**
 * The intercepted call: its method, target class and arguments.
 */
public class MethodInterceptorContext {

    private final Method method;

    private final Class<?> targetClass;

    private final Object[] args;

    public MethodInterceptorContext(Method method, Class<?> targetClass, Object[] args) {
        this.method = method;
        this.targetClass = targetClass;
        // Null arguments become an empty array, so getParameter can loop without a check.
        this.args = args == null ? new Object[0] : args;
    }

    /**
     * The first argument of that type.
     */
    public <T> Optional<T> getParameter(Class<T> type) {
        // A null argument never matches, because isInstance is false for null. When two arguments
        // have the type, the earlier one wins.
        for (Object arg : args) {
            if (type.isInstance(arg)) {
                return Optional.of(type.cast(arg));
            }
        }
        return Optional.empty();
    }

    public <A extends Annotation> A getClassAnnotation(Class<A> annotation) {
        // Returns null when neither the class nor its hierarchy carries the annotation.
        return AnnotationUtils.findAnnotation(targetClass, annotation);
    }

    public <A extends Annotation> A getMethodAnnotation(Class<A> annotation) {
        return AnnotationUtils.findAnnotation(method, annotation);
    }

    /**
     * The method's annotation, else the class's.
     */
    public <A extends Annotation> A getAnnotation(Class<A> annotation) {
        A found = getMethodAnnotation(annotation);
        return found != null ? found : getClassAnnotation(annotation);
    }
}

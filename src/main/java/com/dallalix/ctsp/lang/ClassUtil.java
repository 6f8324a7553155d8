package com.dallalix.ctsp.lang;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.springframework.core.annotation.AnnotationUtils;

/**
 * Reflection helpers for classes.
 */
public class ClassUtil {

    /**
     * The annotation on the class, its interfaces or superclasses, or null.
     */
    public static <A extends Annotation> A getAnnotation(Class<?> clazz, Class<A> annotation) {
        return AnnotationUtils.findAnnotation(clazz, annotation);
    }

    /**
     * The class given as type argument {@code index} by the nearest generic superclass of
     * {@code clazz}, or Object when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericType(Class<?> clazz, int index) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (index < arguments.length) {
                    Type argument = arguments[index];
                    if (argument instanceof Class) {
                        return (Class<T>) argument;
                    }
                    if (argument instanceof ParameterizedType) {
                        return (Class<T>) ((ParameterizedType) argument).getRawType();
                    }
                }
            }
            current = current.getSuperclass();
        }
        return (Class<T>) Object.class;
    }
}

/*
 * Marks a handler parameter with a name and an optional target type. Runtime retention keeps it
 * readable by reflection.
 */
package com.dallalix.ctsp.starter.springboot.resolver;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JsonParam {

    /**
     * Required, because it has no default.
     */
    String value();

    /**
     * Defaults to Void.class when omitted.
     */
    Class<?> type() default Void.class;
}

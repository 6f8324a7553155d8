/*
 * Static argument checks that throw a ValidationException (status 400) with the given message when
 * they fail.
 */
package com.dallalix.ctsp.lang;

import com.dallalix.ctsp.lang.validate.ValidationException;

import org.apache.commons.lang3.StringUtils;

/**
 * Argument checks that fail with a ValidationException.
 */
public class Validate {

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new ValidationException(message);
        }
    }

    public static void notBlank(String value, String message, Object... args) {
        if (StringUtils.isBlank(value)) {
            // Blank means null, empty or only whitespace; with arguments the message is a
            // String.format pattern, so notBlank(v, "%s is required", "id") fails with "id is
            // required", and without them it is used as is.
            throw new ValidationException(args == null || args.length == 0 ? message : String.format(message, args));
        }
    }

    public static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new ValidationException(message);
        }
    }
}

package com.dallalix.ctsp.lang;

import org.springframework.util.PatternMatchUtils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Whether a requested sign matches a resource's sign; the resource's sign may hold '*'
     * wildcards, such as "user:*".
     */
    public static boolean match(String resourceSign, String sign) {
        if (resourceSign == null || sign == null) {
            return false;
        }
        return resourceSign.equals(sign) || PatternMatchUtils.simpleMatch(resourceSign, sign);
    }

    public static String toString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The int value of a decimal string, 0 when it is blank or no number.
     */
    public static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Puts the arguments in the "{}" placeholders of the template, in order; without arguments
     * the template (a message or message key) comes back as it is.
     */
    public static String format(String template, Object... args) {
        if (template == null || args == null || args.length == 0) {
            return template;
        }
        StringBuilder builder = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int index = template.indexOf("{}", from);
            if (index < 0) {
                break;
            }
            builder.append(template, from, index).append(arg);
            from = index + 2;
        }
        return builder.append(template.substring(from)).toString();
    }
}

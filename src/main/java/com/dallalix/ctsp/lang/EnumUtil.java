package com.dallalix.ctsp.lang;

/**
 * Enum lookups.
 */
public class EnumUtil {

    /**
     * A String is looked up by name, a number by ordinal; null when nothing matches.
     */
    public static <T extends Enum<T>> T parse(Object value, Class<T> enumClass) {
        if (value == null) {
            return null;
        }
        if (enumClass.isInstance(value)) {
            return enumClass.cast(value);
        }
        T[] constants = enumClass.getEnumConstants();
        if (value instanceof Number) {
            int ordinal = ((Number) value).intValue();
            return ordinal >= 0 && ordinal < constants.length ? constants[ordinal] : null;
        }
        String name = value.toString();
        for (T constant : constants) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        return null;
    }
}

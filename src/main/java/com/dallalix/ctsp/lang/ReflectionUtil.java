package com.dallalix.ctsp.lang;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Field access by reflection.
 */
public class ReflectionUtil {

    /**
     * The instance fields of the class and its superclasses, made accessible.
     */
    public static List<Field> getAccessibleFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Sets the field of that name; a missing or final field, or a value of the wrong type, is
     * skipped.
     */
    public static void setFieldValueSilent(Object target, String fieldName, Object value) {
        for (Field field : getAccessibleFields(target.getClass())) {
            if (field.getName().equals(fieldName)) {
                if (Modifier.isFinal(field.getModifiers()) || (value == null && field.getType().isPrimitive())) {
                    return;
                }
                try {
                    field.set(target, value);
                } catch (IllegalAccessException | java.lang.IllegalArgumentException e) {
                    // skipped: the field does not take this value
                }
                return;
            }
        }
    }
}

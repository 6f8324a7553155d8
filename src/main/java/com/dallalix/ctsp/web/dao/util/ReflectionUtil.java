/*
 * Nulls the entity fields that a Param's includes and excludes settings leave out, checking both
 * name sets against the entity's accessible fields. It then writes the resolved includes back into
 * the Param.
 */
package com.dallalix.ctsp.web.dao.util;

import com.dallalix.ctsp.orm.param.Param;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class ReflectionUtil {
    /**
     * 根据Param的includes/excludes属性将实体中未包含的字段置为null
     *
     * @param entity
     * @param param
     * @param <E>
     * @return
     */
    public static <E> E repackage(E entity, Param param) {
        if (entity == null) {
            return entity;
        }
        Set<String> includes = param.getIncludes();
        Set<String> excludes = param.getExcludes();
        Set<String> all = com.dallalix.ctsp.lang.ReflectionUtil.getAccessibleFields(entity.getClass())
            .stream().map(Field::getName).collect(Collectors.toSet());
        // With fields a, b, c and includes {a} but no excludes, excludes becomes all and then
        // loses a, so b and c are nulled. With no includes and excludes {b}, only b is nulled.
        if (CollectionUtils.isEmpty(includes)) {
            includes = all;
        }
        if (CollectionUtils.isEmpty(excludes)) {
            excludes = all;
        } else {
            // The set is copied so that the removals below do not change the caller's excludes
            // set.
            excludes = new HashSet<>(excludes);
        }
        // Names in both sets stay excluded from nulling, so given includes win over excludes.
        if (CollectionUtils.isNotEmpty(param.getIncludes()) || excludes == all) {
            excludes.removeAll(includes);
        }
        for (String fieldName : excludes) {
            com.dallalix.ctsp.lang.ReflectionUtil.setFieldValueSilent(entity, fieldName, null);
        }
        param.setIncludes(includes);
        return entity;
    }
}

/*
 * Builds a copy of a source object graph shaped by the target types: map decides per value whether
 * to convert it, rebuild a collection or create a bean, and copy fills each bean's writable
 * properties through mapProperty. An identity map shared through one call records each source bean
 * with its copy, so shared references stay shared and cycles end.
 */
package com.dallalix.ctsp.lang.mapper;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.core.ResolvableType;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.ReflectionUtils;

/**
 * Deep copies between beans by property name: nested beans and collections are copied into new
 * objects of the target's property types, simple values are converted where the types differ.
 */
public class BeanMapper {

    /**
     * One shared conversion service turns simple values between types, such as the String "42"
     * into Integer 42.
     */
    private static final DefaultConversionService CONVERSION = new DefaultConversionService();

    /**
     * A new T filled from the source; a Set maps to a Set of T, a List (or another collection) to
     * a List of T.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deepMap(Object source, Class<T> targetClass) {
        return (T) map(source, targetClass, new IdentityHashMap<>());
    }

    /**
     * Copies every property of the source that the target can take.
     */
    public static void deepCopy(Object source, Object target) {
        IdentityHashMap<Object, Object> visited = new IdentityHashMap<>();
        // Registering the pair first means a reference back to the source inside its own graph is
        // set to the target instead of a new copy.
        visited.put(source, target);
        copy(source, target, visited);
    }

    /**
     * Null when the class cannot be instantiated, such as an interface, an abstract class or one
     * without a usable no-arg constructor.
     */
    public static <T> T newInstanceSilently(Class<T> clazz) {
        try {
            return BeanUtils.instantiateClass(clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object map(Object source, Class<?> targetClass, Map<Object, Object> visited) {
        if (source == null) {
            return null;
        }
        // Collections are rebuilt before the visited check and never recorded; each element is
        // mapped to targetClass, and a Set becomes a LinkedHashSet in source order.
        if (source instanceof Collection) {
            Collection<Object> result = source instanceof Set ? new LinkedHashSet<>() : new ArrayList<>();
            for (Object element : (Collection<?>) source) {
                result.add(map(element, targetClass, visited));
            }
            return result;
        }
        // Identity, not equals, decides reuse: two equal but distinct beans get two copies.
        if (visited.containsKey(source)) {
            return visited.get(source);
        }
        Class<?> target = targetClass == null || targetClass == Object.class ? source.getClass() : targetClass;
        // Simple values, maps and arrays are never created as beans; convert returns them as they
        // are when the target accepts them, else converts.
        if (isSimple(source.getClass()) || isSimple(target) || source instanceof Map || source.getClass().isArray()) {
            return convert(source, target);
        }
        // An interface or abstract target cannot be instantiated, so the source's own class is
        // used instead.
        if (target.isInterface() || Modifier.isAbstract(target.getModifiers())) {
            target = source.getClass();
        }
        Object result;
        try {
            result = BeanUtils.instantiateClass(target);
        } catch (Exception e) {
            throw new BeanMapperException("cannot create " + target.getName(), e);
        }
        // Recorded before copying, so a cycle such as parent.child.parent returns this partly
        // filled result instead of recursing forever.
        visited.put(source, result);
        copy(source, result, visited);
        return result;
    }

    private static void copy(Object source, Object target, Map<Object, Object> visited) {
        // Walks the target's properties, so a source property with no writable target property of
        // the same name is ignored.
        for (PropertyDescriptor targetProperty : BeanUtils.getPropertyDescriptors(target.getClass())) {
            Method writer = targetProperty.getWriteMethod();
            if (writer == null) {
                continue;
            }
            PropertyDescriptor sourceProperty = BeanUtils.getPropertyDescriptor(source.getClass(), targetProperty.getName());
            if (sourceProperty == null || sourceProperty.getReadMethod() == null) {
                continue;
            }
            Object value;
            try {
                Method reader = sourceProperty.getReadMethod();
                ReflectionUtils.makeAccessible(reader);
                value = reader.invoke(source);
            } catch (Exception e) {
                throw new BeanMapperException("cannot read " + targetProperty.getName(), e);
            }
            // A null cannot be written to a primitive property, so the target keeps its current
            // value there.
            if (value == null && targetProperty.getPropertyType().isPrimitive()) {
                continue;
            }
            Object mapped = mapProperty(value, target.getClass(), targetProperty, visited);
            try {
                ReflectionUtils.makeAccessible(writer);
                writer.invoke(target, mapped);
            } catch (Exception e) {
                throw new BeanMapperException("cannot write " + targetProperty.getName(), e);
            }
        }
    }

    /**
     * Collections get their element type from CollComponentType, else the generic argument, else
     * Object; maps are copied shallowly with keys and values untouched; arrays are mapped element
     * by element into a new array; anything else goes to map.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object mapProperty(Object value, Class<?> targetClass, PropertyDescriptor property, Map<Object, Object> visited) {
        if (value == null) {
            return null;
        }
        Class<?> type = property.getPropertyType();
        ResolvableType resolvable = ResolvableType.forMethodParameter(property.getWriteMethod(), 0, targetClass);
        if (value instanceof Collection && (Collection.class.isAssignableFrom(type) || type == Object.class)) {
            Class<?> elementType = componentType(targetClass, property.getName());
            if (elementType == null) {
                elementType = resolvable.getGeneric(0).resolve(Object.class);
            }
            Collection result;
            // A Set property, or an Object property holding a Set, gets a LinkedHashSet;
            // interfaces, abstract types and Object get an ArrayList; a concrete type such as
            // LinkedList is created by its no-arg constructor.
            if (Set.class.isAssignableFrom(type) || (type == Object.class && value instanceof Set)) {
                result = new LinkedHashSet<>();
            } else if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type == Object.class) {
                result = new ArrayList<>();
            } else {
                result = (Collection) BeanUtils.instantiateClass(type);
            }
            for (Object element : (Collection<?>) value) {
                result.add(map(element, elementType, visited));
            }
            return result;
        }
        if (value instanceof Map && Map.class.isAssignableFrom(type)) {
            return new LinkedHashMap<>((Map<?, ?>) value);
        }
        if (type.isArray() && value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object array = Array.newInstance(type.getComponentType(), length);
            for (int i = 0; i < length; i++) {
                Array.set(array, i, map(Array.get(value, i), type.getComponentType(), visited));
            }
            return array;
        }
        // When the resolved type accepts a simple value, the value's own class is kept, so an
        // Integer written to a Number property stays an Integer.
        Class<?> resolved = resolvable.resolve(type);
        return map(value, resolved.isAssignableFrom(value.getClass()) && isSimple(value.getClass()) ? value.getClass() : resolved, visited);
    }

    /**
     * The field is searched through superclasses; null when no field has the property's name or it
     * lacks the annotation.
     */
    private static Class<?> componentType(Class<?> clazz, String fieldName) {
        Field field = ReflectionUtils.findField(clazz, fieldName);
        CollComponentType annotation = field == null ? null : field.getAnnotation(CollComponentType.class);
        return annotation == null ? null : annotation.value();
    }

    private static Object convert(Object value, Class<?> target) {
        if (target.isInstance(value) || target == Object.class) {
            return value;
        }
        // A wrapper matching a primitive target, such as an Integer for int, passes unchanged.
        if (target.isPrimitive() && org.springframework.util.ClassUtils.isAssignableValue(target, value)) {
            return value;
        }
        try {
            return CONVERSION.convert(value, target);
        } catch (Exception e) {
            throw new BeanMapperException("cannot convert " + value.getClass().getName() + " to " + target.getName(), e);
        }
    }

    private static boolean isSimple(Class<?> clazz) {
        return BeanUtils.isSimpleValueType(clazz) || clazz == Object.class
                || java.time.temporal.Temporal.class.isAssignableFrom(clazz);
    }
}

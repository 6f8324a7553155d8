/*
 * Keeps a per-thread map of named values: put, get and remove act on the calling thread's own
 * HashMap, which is created on first use, and get casts the result to whatever type the caller
 * expects.
 */
package com.dallalix.ctsp.web.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the current thread, such as the request's authorization context.
 */
public class ThreadLocalUtil {

    private static final ThreadLocal<Map<String, Object>> VALUES = ThreadLocal.withInitial(HashMap::new);

    public static void put(String key, Object value) {
        VALUES.get().put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        return (T) VALUES.get().get(key);
    }

    public static void remove(String key) {
        VALUES.get().remove(key);
    }

    public static void clear() {
        // Drops the whole map instead of emptying it. On pooled threads, skipping this call lets
        // one task's values reach the next task run on that thread.
        VALUES.remove();
    }
}

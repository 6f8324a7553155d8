/*
 * Wraps any ISerialization so null and empty inputs never reach it: a null object becomes an empty
 * array or a null string, and null or empty input decodes to null. The string methods put Base64
 * on top of the byte form, so output of serializeToString decodes with the String form of
 * deserialize.
 */
package com.dallalix.ctsp.serialize;

import java.util.Base64;

/**
 * Null-safe serialization, to bytes or to a Base64 string.
 */
public class SerializationUtil {

    private static final byte[] EMPTY = new byte[0];

    public static byte[] serialize(ISerialization serialization, Object object) {
        return object == null ? EMPTY : serialization.serialize(object);
    }

    public static Object deserialize(ISerialization serialization, byte[] bytes) {
        // An empty array decodes to null, matching what serialize returns for null, so null
        // survives a round trip.
        return bytes == null || bytes.length == 0 ? null : serialization.deserialize(bytes);
    }

    public static String serializeToString(ISerialization serialization, Object object) {
        return object == null ? null : Base64.getEncoder().encodeToString(serialization.serialize(object));
    }

    @SuppressWarnings("unchecked")
    public static <T> T deserialize(ISerialization serialization, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(value);
        } catch (java.lang.IllegalArgumentException e) {
            // The Base64 decoder throws IllegalArgumentException for text that is not Base64, and
            // it is rewrapped so callers handle a single exception type.
            throw new SerializationException("not a serialized value", e);
        }
        return (T) serialization.deserialize(bytes);
    }
}

package com.dallalix.ctsp.serialize;

/**
 * Turns objects into bytes and back.
 */
public interface ISerialization {

    byte[] serialize(Object object) throws SerializationException;

    Object deserialize(byte[] bytes) throws SerializationException;
}

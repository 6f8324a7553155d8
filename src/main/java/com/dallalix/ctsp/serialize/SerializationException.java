/*
 * Unchecked wrapper, with a message and its cause, for a failed serialization or deserialization.
 */
package com.dallalix.ctsp.serialize;

public class SerializationException extends RuntimeException {

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Writes objects with Java object streams through gzip and reads them back, resolving classes
 * first through the thread's context class loader. The two methods are symmetric: serialize
 * produces a gzip stream of one object, and deserialize unwraps the gzip stream before reading
 * that object.
 */
package com.dallalix.ctsp.serialize.support.java;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.dallalix.ctsp.serialize.ISerialization;
import com.dallalix.ctsp.serialize.SerializationException;

/**
 * Java serialization, gzip-compressed.
 */
public class CompactedJavaSerialization implements ISerialization {

    @Override
    public byte[] serialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the object stream at the end of the try block also finishes the gzip stream and
        // writes its trailer into the buffer before toByteArray runs, so the returned bytes are
        // complete.
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new SerializationException("cannot serialize " + object.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    @Override
    public Object deserialize(byte[] bytes) {
        // Bytes that are not gzip data fail in the GZIPInputStream constructor with an
        // IOException, reported as cannot deserialize.
        try (ObjectInputStream in = new ContextObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(bytes)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new SerializationException("cannot deserialize", e);
        }
    }

    /**
     * Resolves classes with the context class loader, which sees the application's classes.
     */
    private static class ContextObjectInputStream extends ObjectInputStream {

        ContextObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            // The context loader may be null, and a class it lacks falls back to the stream's
            // default resolution, so a class visible to either loader still resolves.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader != null) {
                try {
                    // false means the class is loaded but not initialized by this lookup.
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    // fall back to the default resolution
                }
            }
            return super.resolveClass(desc);
        }
    }
}

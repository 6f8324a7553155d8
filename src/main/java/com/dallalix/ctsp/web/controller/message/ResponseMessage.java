/*
 * Builds response bodies through static ok and error factories and chainable setters, and prints
 * itself with fastjson. A success carries status 200, the message success and no code; an error
 * carries a status, a code and a message. The status, code and result setters return this same
 * instance under a new type parameter, so a chain can change the result's type without copying.
 * The timestamp is set at construction.
 */
package com.dallalix.ctsp.web.controller.message;

import java.io.Serializable;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The body of every answer: {status, code, message, result, timestamp}.
 */
public class ResponseMessage<T> implements Serializable {

    /**
     * HTTP-style status; is2xxSuccessful reads it in hundreds.
     */
    protected int status;

    protected String code;

    protected String message;

    protected T result;

    protected long timestamp;

    /**
     * The fields of the result that the caller may see; not part of the body.
     */
    @JSONField(serialize = false, deserialize = false)
    @JsonIgnore
    protected Set<String> fields;

    public ResponseMessage() {
        // Set at creation, so the timestamp records when the message was built, not when it was
        // sent.
        this.timestamp = System.currentTimeMillis();
    }

    public static <T> ResponseMessage<T> ok() {
        return ok(null);
    }

    public static <T> ResponseMessage<T> ok(T result) {
        ResponseMessage<T> message = new ResponseMessage<>();
        message.status = 200;
        message.message = "success";
        message.result = result;
        return message;
    }

    public static <T> ResponseMessage<T> error(String message) {
        return error(500, message);
    }

    /**
     * Without a business code, the code is the status as text.
     */
    public static <T> ResponseMessage<T> error(int status, String message) {
        ResponseMessage<T> response = new ResponseMessage<>();
        response.status = status;
        // Example: error(404, "missing") gives code "404".
        response.code = String.valueOf(status);
        response.message = message;
        return response;
    }

    public static <T> ResponseMessage<T> error(int status, String code, String message) {
        // Starts from the two-argument form, then overwrites its status-as-text code with the
        // given code.
        ResponseMessage<T> response = error(status, message);
        response.code = code;
        return response;
    }

    @SuppressWarnings("unchecked")
    public <R> ResponseMessage<R> status(int status) {
        this.status = status;
        // Returns this same object under another type parameter; no copy is made.
        return (ResponseMessage<R>) this;
    }

    @SuppressWarnings("unchecked")
    public <R> ResponseMessage<R> code(String code) {
        this.code = code;
        return (ResponseMessage<R>) this;
    }

    @SuppressWarnings("unchecked")
    public <R> ResponseMessage<R> result(R result) {
        ResponseMessage<R> message = (ResponseMessage<R>) this;
        message.result = result;
        return message;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    public boolean is2xxSuccessful() {
        // Integer division: 200 to 299 give 2, so 204 counts as success while 199 and 300 do not.
        return status / 100 == 2;
    }

    /**
     * The result as the given type; a result decoded from JSON as a map is converted.
     */
    public <R> R getResult(Class<R> type) {
        // A null result casts to null for any type, and a result already of the type is returned
        // as it is.
        if (result == null || type.isInstance(result)) {
            return type.cast(result);
        }
        // Otherwise the result goes through JSON text and back, which turns a map decoded from a
        // body into the requested class.
        return JSON.parseObject(JSON.toJSONString(result), type);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @JSONField(serialize = false, deserialize = false)
    @JsonIgnore
    public Set<String> getFields() {
        return fields;
    }

    @JSONField(serialize = false, deserialize = false)
    @JsonIgnore
    public void setFields(Set<String> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        // Because this is fastjson output, fields and is2xxSuccessful, both marked serialize =
        // false, are left out.
        return JSON.toJSONString(this);
    }
}

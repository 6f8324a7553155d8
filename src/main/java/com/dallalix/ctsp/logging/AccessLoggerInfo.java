/*
 * Mutable holder of one request's log data, filled through setters and read through getters; it is
 * Serializable, but method and response are transient and come back null after deserialization,
 * and the other fields serialize only when their values do.
 */
package com.dallalix.ctsp.logging;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One logged request: who called what, from where, with which parameters and when.
 */
public class AccessLoggerInfo implements Serializable {

    private String module;

    private String action;

    private String describe;

    /**
     * Method is not Serializable, so it is kept out of the serialized form.
     */
    private transient Method method;

    /**
     * A Class, unlike a Method, serializes.
     */
    private Class<?> target;

    private Map<String, Object> parameters;

    private String ip;

    private String url;

    private String httpMethod;

    private Map<String, String> httpHeaders;

    /**
     * Typed Object, so any user representation fits; it must be Serializable for the holder to
     * serialize.
     */
    private Object user;

    /**
     * Transient as well, so a response that is not Serializable does not stop serialization.
     */
    private transient Object response;

    private long requestTime;

    private long responseTime;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Class<?> getTarget() {
        return target;
    }

    public void setTarget(Class<?> target) {
        this.target = target;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * Copies the map: a servlet request's parameter map is locked.
     */
    public void setParameters(Map<String, ?> parameters) {
        // A shallow copy in the caller's order: later changes to the source map do not reach this
        // one, but array values such as String[] are shared; null stays null.
        this.parameters = parameters == null ? null : new LinkedHashMap<>(parameters);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    /**
     * Kept as given, unlike parameters, so later changes to the caller's map show here.
     */
    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}

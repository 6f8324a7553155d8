/*
 * Fixed set of HTTP status codes, each constant holding its numeric code, with a lookup from a
 * code back to its constant.
 */
package com.dallalix.ctsp.lang.http;

/**
 * The HTTP statuses that the framework answers with.
 */
public enum HttpStatusEnum {
    OK(200),
    CREATED(201),
    NO_CONTENT(204),
    MOVED_PERMANENTLY(301),
    FOUND(302),
    NOT_MODIFIED(304),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    METHOD_NOT_ALLOWED(405),
    CONFLICT(409),
    UNSUPPORTED_MEDIA_TYPE(415),
    TOO_MANY_REQUESTS(429),
    INTERNAL_SERVER_ERROR(500),
    NOT_IMPLEMENTED(501),
    BAD_GATEWAY(502),
    SERVICE_UNAVAILABLE(503),
    GATEWAY_TIMEOUT(504);

    private final int value;

    HttpStatusEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Integer division keeps the hundreds digit, so 503 / 100 is 5 and gives true, while 404 gives
     * 4 and false.
     */
    public boolean is5xxServerError() {
        return value / 100 == 5;
    }

    /**
     * The status with this code, or null when there is none.
     */
    public static HttpStatusEnum valueOf(int statusCode) {
        // Linear scan of all constants; a code with no constant, such as 418, gets null, so
        // callers must check for it.
        for (HttpStatusEnum status : values()) {
            if (status.value == statusCode) {
                return status;
            }
        }
        return null;
    }
}

/*
 * Three online filters with codes 0, 1 and 2.
 */
package com.dallalix.ctsp.authz.oauth2.core;

public enum OnlineType {
    YES(0),
    NO(1),
    ALL(2);


    private final String message;
    private final int code;

    /**
     * All constants use this constructor, so message() gives the lower-cased name, e.g. ALL gives
     * "all".
     */
    private OnlineType(int code) {
        this.code = code;
        this.message = name().toLowerCase();
    }

    private OnlineType(int code, String message) {
        this.code = code;
        this.message = message;
    }


    public int code() {
        return this.code;
    }

    public String message() {
        return this.message == null ? this.name() : this.message;
    }
}

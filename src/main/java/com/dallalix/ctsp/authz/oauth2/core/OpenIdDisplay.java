/*
 * Display modes, each with a Chinese description and a lower-cased code taken from its name.
 */
package com.dallalix.ctsp.authz.oauth2.core;

/**
 * @see <a href='https://openid.net/specs/openid-connect-core-1_0.html#AuthRequest'>display</a>
 * <p> display 枚举
 */
public enum OpenIdDisplay {
    PAGE("普通页面"),
    POPUP("弹出框"),
    TOUCH("支持触控的页面"),
    WAP("移动端页面");

    private final String display;
    private final String value;

    private OpenIdDisplay(String value) {
        this.value = value;
        this.display = this.name().toLowerCase();
    }

    /**
     * Returns the Chinese label; message() returns the code, e.g. POPUP gives "popup".
     */
    public String value() {
        return value;
    }

    public String message() {
        return this.display == null ? this.name() : this.display;
    }
}

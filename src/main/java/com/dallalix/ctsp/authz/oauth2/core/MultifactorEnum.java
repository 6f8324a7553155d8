/*
 * Three login states with numeric codes 10000, 10001 and 10002, each with a text message.
 */
package com.dallalix.ctsp.authz.oauth2.core;

public enum MultifactorEnum {
    /**
     * 状态状态值
     */
    LOGIN_START_STATE(10000),
    /**
     * 扫描二维码
     */
    MOBILE_SCAN_QRCODE_SUCCESS(10001),
    /**
     * 登录成功
     */
    LOGIN_QRCODE_SUCCESS(10002);


    private final String message;
    private final int code;

    /**
     * Every constant uses this constructor, so message() returns the lower-cased name, e.g.
     * MOBILE_SCAN_QRCODE_SUCCESS gives "mobile_scan_qrcode_success".
     */
    private MultifactorEnum(int code) {
        this.code = code;
        this.message = name().toLowerCase();
    }

    private MultifactorEnum(int code, String message) {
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

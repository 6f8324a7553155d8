/*
 * Hashes a value with the configured md5Key appended as a suffix, UTF-8 encoding the joined text
 * before taking the MD5 digest.
 */
package com.dallalix.ctsp.authz.util;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.DigestUtils;

/**
 * md5帮助类; 配置了 md5Key 时将其接在原文之后再取摘要
 */
public class Md5KeyHelper {

    @Value("${commons.oauth2.server.md5Key:}")
    private String md5Key = "";

    /**
     * @return 32 位小写十六进制的 md5
     */
    public String getMD5String(String value) {
        // A null value joins as the text null.
        return DigestUtils.md5DigestAsHex((value + md5Key).getBytes(StandardCharsets.UTF_8));
    }
}

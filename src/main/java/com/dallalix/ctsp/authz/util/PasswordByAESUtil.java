/*
 * Encrypts and decrypts strings with one AES instance built at class load from a fixed key;
 * encryptAES returns Base64 and decryptAES reverses it.
 */
package com.dallalix.ctsp.authz.util;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;

/**
 * 字段的 AES 加解密, 密文为 Base64
 */
public class PasswordByAESUtil {

    private static final byte[] KEY = "dallalix.ctsp.ky".getBytes(StandardCharsets.UTF_8);

    private static final AES AES = SecureUtil.aes(KEY);

    public static String encryptAES(String value) {
        return AES.encryptBase64(value, StandardCharsets.UTF_8);
    }

    public static String decryptAES(String value) {
        // Input must be ciphertext produced with this same key.
        return AES.decryptStr(value, StandardCharsets.UTF_8);
    }
}

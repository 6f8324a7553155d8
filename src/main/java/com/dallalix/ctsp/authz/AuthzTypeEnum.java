/*
 * Lists the authentication methods, each with a fixed integer code, and maps a code back to its
 * constant through a lookup table built once when the enum class loads.
 */
package com.dallalix.ctsp.authz;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public enum AuthzTypeEnum {

    /**
     * USB Key
     */
    USB_KEY(0),
    /**
     * 账号+密码
     */
    USERNAME_PASSWORD(1),
    /**
     * 人脸识别
     */
    AFR(2),
    /**
     * 二维码
     */
    QUICK_RESPONSE(3),
    /**
     * u2f
     */
    U2F(4),
    /**
     * 其它
     */
    OTHER(5);

    private final int value;

    public int getValue() {
        return value;
    }

    static final Map<Integer, AuthzTypeEnum> CODE_MAPPING;

    static {
        // Collectors.toMap throws on duplicate keys, so every constant must keep a distinct code.
        CODE_MAPPING = Arrays.stream(AuthzTypeEnum.values()).collect(Collectors.toMap(AuthzTypeEnum::getValue, type -> type));
    }

    AuthzTypeEnum(int value) {
        this.value = value;
    }

    /**
     * An unknown code, such as 9, gives an empty Optional rather than null.
     */
    public static Optional<AuthzTypeEnum> fromCode(int value) {
        return Optional.ofNullable(CODE_MAPPING.get(value));
    }
}

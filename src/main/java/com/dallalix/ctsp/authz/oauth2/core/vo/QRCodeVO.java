/*
 * Builder-built data holder for QR code login details; @Data adds setters, so instances stay
 * mutable.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Builder;
import lombok.Data;

/**
 * Description ：生成二维码需要的信息载体
 * 1.token,应用编号，比如时第三方web应用的登录
 * 2. 二维码imge
 * 3. 二维码的字符串
 */
@Data
@Builder
public class QRCodeVO {
    private String lgToken;
    private String imageBase64QRCode;
    private String code;
    private String message;
}

package com.dallalix.ctsp.authz.oauth2.core.vo;

import com.dallalix.ctsp.lang.RandomUtil;

import lombok.Data;

/**
 * The type Keys vo.
 */
@Data
public class KeysVO {

    /**
     * The Alg.
     */
    private String alg="RS256";
    /**
    * 这里只是使用了rsa的证书       rsa 加密的密钥
    */
    private String e="AQAB";//65537
    /**
    * rsa证书
    */
    private byte[] n;
    /**
    * rsa证书的key
    */
    private String kid= RandomUtil.randomString(32);
    /**
    * rsa证书的类型
    */
    private String kty="RSA";
    /**
     * The Use.
     */
    private String use="sig";

}

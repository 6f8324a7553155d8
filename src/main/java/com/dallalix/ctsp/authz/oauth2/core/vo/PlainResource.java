/*
 * Resource reduced to its id, name and sign.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.Data;

/**
 * 资源
 */
@Data
public class PlainResource {

    private String id;

    private String name;

    private String sign;
}

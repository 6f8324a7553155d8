/*
 * Holds a client's name, login page path and logo path.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(of = {})
@NoArgsConstructor
@AllArgsConstructor
public class PortalClient {
    private String name;

    /**
     * 应用登录页面地址
     */
    private String LoginPath;

    /**
     * logo路径
     */
    private String logoPath;
}

/*
 * Binds the commons.authz settings: switches for authorization, role checks and resource checks,
 * all on by default, plus a simpleToken flag that is off by default.
 */
package com.dallalix.ctsp.authz;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "commons.authz")
public class AuthzProperties {

    /**
     * 是否启用鉴权
     */
    private boolean enable = true;
    /**
     * 是否启用角色控制
     */
    private boolean enableRole = true;
    /**
     * 是否启用资源控制
     */
    private boolean enableResource = true;

    private Boolean simpleToken = false;

}

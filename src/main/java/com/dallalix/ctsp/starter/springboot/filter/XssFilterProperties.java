/*
 * Binds the commons.xss.* properties. Both booleans are false unless configured, and excludes is
 * null when unset.
 */
package com.dallalix.ctsp.starter.springboot.filter;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "commons.xss")
public class XssFilterProperties {

    /**
     * 过滤排除项
     */
    private String excludes;

    /**
     * 是否为富文本
     */
    private boolean richText;

    /**
     * 是否开启
     */
    private boolean enabled;
}

package com.dallalix.ctsp.authz.common;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 公共配置
 */
@Data
@ConfigurationProperties(prefix = "commons")
public class CommomProperties {

    /**
     * 加密存储的字段, 如 identity
     */
    private List<String> encryptList;
}

package com.dallalix.ctsp.starter.springboot;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Cross-origin settings of the web starter (commons.web.cors).
 */
@ConfigurationProperties(prefix = "commons.web.cors")
public class CorsProperties {
}

package com.dallalix.ctsp.authz.security.provider;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.web.session.HttpSessionEventPublisher;

/**
 * 基于Redis的认证、会话管理
 */
public class RedisSessionRegistryConfiguration {
    /**
     * 授权服务下的会话缓存集中注册类.
     *
     * @return a {@link org.springframework.security.core.session.SessionRegistry} object.
     */
    @Bean
    @ConditionalOnMissingBean(SessionRegistry.class)
    protected SessionRegistry redisSessionRegistry() {
        // This is created only when no other SessionRegistry bean exists, so an application can
        // supply its own registry.
        return new RedisSessionRegistryImpl();
    }

    /**
     * Turns the servlet container's session events into Spring Security's, so that a destroyed
     * session leaves the registry.
     */
    @Bean
    @ConditionalOnMissingBean(HttpSessionEventPublisher.class)
    public HttpSessionEventPublisher httpSessionEventPublisher() {
        return new HttpSessionEventPublisher();
    }
}

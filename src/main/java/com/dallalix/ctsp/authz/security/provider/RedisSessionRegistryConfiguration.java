/*
 * Provides the Redis-backed session registry and the session event publisher, each only when no
 * other bean of that type exists. Sessions and per-user session-id sets are kept in Redis through
 * a string-keyed template whose values pass through the application's ISerialization. Any instance
 * sharing the Redis server therefore sees the same sessions.
 */
package com.dallalix.ctsp.authz.security.provider;

import com.dallalix.ctsp.serialize.ISerialization;
import com.dallalix.ctsp.serialize.SerializationUtil;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.SerializationException;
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
    protected SessionRegistry redisSessionRegistry(RedisConnectionFactory factory, ISerialization serialization) {
        // Returned as a bean, so the registry's autowired serialization, user service and expiry
        // properties are injected after construction.
        return new RedisSessionRegistryImpl(redisTemplate(factory, serialization));
    }

    /**
     * The Redis template of the session registries: keys are plain strings, so that
     * keys("security_principals_*") finds them, and values are written with the ISerialization.
     */
    public static RedisTemplate redisTemplate(RedisConnectionFactory factory, ISerialization serialization) {
        // Values and hash values both go through SerializationUtil with the injected
        // ISerialization, so they are read back by the same scheme that wrote them.
        RedisSerializer redisSerializer = new RedisSerializer() {

            @Override
            public byte[] serialize(Object o) throws SerializationException {
                return SerializationUtil.serialize(serialization, o);
            }

            @Override
            public Object deserialize(byte[] bytes) throws SerializationException {

                return SerializationUtil.deserialize(serialization, bytes);
            }
        };

        StringRedisTemplate template = new StringRedisTemplate(factory);
        template.setValueSerializer(redisSerializer);
        template.setHashValueSerializer(redisSerializer);
        // The template is built outside the container, so it must be initialised here; a
        // RedisTemplate refuses operations until afterPropertiesSet has run.
        template.afterPropertiesSet();

        return template;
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

package com.dallalix.ctsp.authz.oauth2.client;

import com.dallalix.ctsp.authz.oauth2.client.service.Oauth2RedisSessionRegistryImpl;
import com.dallalix.ctsp.authz.security.provider.RedisSessionRegistryConfiguration;
import com.dallalix.ctsp.serialize.ISerialization;

import org.redisson.Redisson;
import org.redisson.client.codec.StringCodec;
import org.redisson.config.Config;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.data.redis.RedisProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;

/**
 * Active only when commons.oauth2.client.kickSession is "true". Sessions live in Redis and expire
 * after 60 * 60 * 24 = 86400 s (one day) of inactivity.
 */
@ConditionalOnProperty(prefix = "commons.oauth2.client", name = "kickSession", havingValue = "true")
@Configuration
@EnableRedisHttpSession(maxInactiveIntervalInSeconds = 60 * 60 * 24)
public class OAuth2RedisProperties {


    @Bean
    @Primary
    public SessionRegistry getSessionRegistry() {
        return new Oauth2RedisSessionRegistryImpl();
    }

    @Bean(name = "oauth2RedisTemplate")
    public RedisTemplate redisTemplate(final RedisConnectionFactory factory, ISerialization serialization) {
        // The same template as the framework's own session registry: plain string keys, and
        // values written and read through the injected ISerialization.
        return RedisSessionRegistryConfiguration.redisTemplate(factory, serialization);
    }



    /**
     * The Redisson client that the session kick locks a user's sessions with, on the Redis of
     * spring.redis.*.
     */
    @Bean(destroyMethod = "shutdown")
    @ConditionalOnMissingBean(Redisson.class)
    public Redisson redisson(RedisProperties redisProperties) {
        // Only locks are taken, so plain strings do as the codec.
        Config config = new Config().setCodec(StringCodec.INSTANCE);
        config.useSingleServer()
                .setAddress("redis://" + redisProperties.getHost() + ":" + redisProperties.getPort())
                .setDatabase(redisProperties.getDatabase())
                .setPassword(redisProperties.getPassword());
        return (Redisson) Redisson.create(config);
    }
}

package com.dallalix.ctsp.starter.springboot;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;
import org.springframework.session.data.redis.config.annotation.web.http.RedisHttpSessionConfiguration;

/*
 * 如果想使用Redis重写Session的配置，只需要在classpath下面增加上Redis的相关jar包就行了。spring会使用redis重写session相关的配置。
 * 如果不需要使用Redis来存储Session信息，就排除掉Redis相关的jar包。
 */
@ConditionalOnClass({RedisHttpSessionConfiguration.class, RedisTemplate.class})
@Configuration
@EnableRedisHttpSession
public class RedisSessionConfig {
	//开启了Redis重写session
}

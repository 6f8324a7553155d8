/*
 * Wires the OAuth2 client side once commons.oauth2.client.server-uri is set: a logout handler, a
 * JWT filter, an optional resource filter, a Feign header interceptor, two Guava loading caches, a
 * Hystrix-backed Feign builder and the default data-access term handler. A JWT is resolved to an
 * OAuth2Authentication by the first cache, which asks OAuth2ResourceService on a miss. A username
 * is resolved to its cascaded and charged department codes by the second cache, which the default
 * term handler's CASCADE scope reads. The injected services and properties are used lazily, inside
 * the interceptor and the cache loaders, at request time rather than at startup.
 */
package com.dallalix.ctsp.authz.oauth2.client;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.dallalix.ctsp.authz.access.DataAccessTermHandler;
import com.dallalix.ctsp.authz.access.DefaultDataAccessTermHandlerCopy;
import com.dallalix.ctsp.authz.security.AuthzSecurityAutoConfiguration;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.entity.OAuth2Exception;
import com.dallalix.ctsp.authz.oauth2.client.provider.AuthorizeResourceFilter;
import com.dallalix.ctsp.authz.oauth2.client.provider.JwtAuthenticationTokenFilter;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2LogoutSuccessHandler;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2ResourceService;
import com.dallalix.ctsp.authz.oauth2.client.service.OAuth2UtilService;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;
import com.netflix.hystrix.HystrixCommand;
import com.netflix.hystrix.HystrixCommandGroupKey;
import com.netflix.hystrix.HystrixCommandProperties;

import feign.Feign;
import feign.RequestInterceptor;
import feign.Target;
import feign.hystrix.HystrixFeign;
import feign.hystrix.SetterFactory;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The whole class is skipped unless server-uri is present, and it is processed before
 * AuthzSecurityAutoConfiguration; ComponentScan also picks up components in this package and
 * below.
 */
@Configuration
@ConditionalOnProperty(prefix = "commons.oauth2.client", name = "server-uri")
@AutoConfigureBefore(AuthzSecurityAutoConfiguration.class)
@EnableFeignClients(basePackages = "com.dallalix.ctsp.authz.oauth2.client.service")
@ComponentScan
@EnableConfigurationProperties({OAuth2ClientProperties.class, Ali4AProperties.class})
public class OAuth2ClientAutoConfiguration {
    // Supplies expireAfterWrite for both caches. It is read once, when each cache bean is built,
    // so a later change to the property does not alter existing caches.
    @Autowired
    private OAuth2ClientProperties oAuth2ClientProperties;
    // Feign client called only from the two cache loaders, so it is contacted on cache misses and
    // never while the beans are created.
    @Autowired
    private OAuth2ResourceService oAuth2ResourceService;
    // Used by the header interceptor to find the caller's IP and by the JWT loader to build the
    // query parameter.
    @Autowired
    private OAuth2UtilService oAuth2UtilService;

    @Bean
    public OAuth2LogoutSuccessHandler logoutSuccessHandler() {
        return new OAuth2LogoutSuccessHandler();
    }

    // ConditionalOnMissingBean lets an application supply its own filter instead.
    @Bean
    @ConditionalOnMissingBean(JwtAuthenticationTokenFilter.class)
    public JwtAuthenticationTokenFilter jwtAuthenticationTokenFilter() {
        return new JwtAuthenticationTokenFilter();
    }

    // Created only when commons.oauth2.client.authorizeResource is "true".
    @Bean
    @ConditionalOnMissingBean(AuthorizeResourceFilter.class)
    @ConditionalOnProperty(value = "commons.oauth2.client.authorizeResource", havingValue = "true")
    public AuthorizeResourceFilter authorizeResourceFilter() {
        return new AuthorizeResourceFilter();
    }

    /**
     * @Description: header拦截器，透传Content-SHA-256头和用户IP
     */
    @Bean
    public RequestInterceptor headerInterceptor() {
        // Copies the Content-SHA-256 header and the caller's IP from the current servlet request
        // onto outgoing Feign requests. Outside a request, nothing is added.
        return requestTemplate -> {
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            // Re-registers the attributes as inheritable, so threads started from this one see the
            // same request.
            RequestContextHolder.setRequestAttributes(attributes, true);
            if (attributes != null) {
                HttpServletRequest request = attributes.getRequest();
                // The header is copied only when the incoming request carries it, so a missing
                // header is not forwarded as an empty value.
                if (request.getHeader("Content-SHA-256") != null) {
                    requestTemplate.header("Content-SHA-256", request.getHeader("Content-SHA-256"));
                }

                // The IP is attached as userip only when the lookup returns a non-empty string;
                // commons-lang isNotEmpty rejects both null and "".
                String ipAddr = oAuth2UtilService.getIpAddr1(request);
                if (StringUtils.isNotEmpty(ipAddr)) {
                    requestTemplate.header("userip", ipAddr);
                }
            }
        };
    }

    /**
     * 按JWT缓存登录用户的身份信息
     */
    @Bean
    public LoadingCache<String, OAuth2Authentication> authenticationLoadingCache() {
        // Holds at most 500 JWTs. Entries expire after the configured value, read in seconds.
        return CacheBuilder.newBuilder().maximumSize(500)
                .expireAfterWrite(
                        oAuth2ClientProperties.getExpireAfterWrite(),
                        TimeUnit.SECONDS).build(
                new CacheLoader<String, OAuth2Authentication>() {
                    // Runs once per JWT on a cache miss. Guava does not cache a failed load, so a
                    // thrown OAuth2Exception makes the next lookup of that token call the service
                    // again; callers see it wrapped in Guava's execution exception.
                    public OAuth2Authentication load(String jwtToken) throws Exception {
                        ResponseMessage<OAuth2Authentication> responseMessage = oAuth2ResourceService.getLoginUserByJwt(oAuth2UtilService.buildJwtQueryParam(jwtToken));
                        // Any status other than 200 fails the load. An illegal-token status and
                        // all other failures raise different exception codes.
                        if (responseMessage.getStatus() != HttpStatus.OK.value()) {
                            // Example: status 200 skips both throws and returns the result; a
                            // status equal to ILLEGAL_JWT_TOKEN.code() gives code 10013, and any
                            // other non-200 status gives 10014, each keeping the reply's own code
                            // and message.
                            if (ErrorType.ILLEGAL_JWT_TOKEN.code() == responseMessage.getStatus()) {
                                throw new OAuth2Exception(10013, responseMessage.getCode(), responseMessage.getMessage());
                            } else {
                                throw new OAuth2Exception(10014, responseMessage.getCode(), responseMessage.getMessage());
                            }
                        }
                        // A Guava CacheLoader may not return null, so a 200 reply without a result
                        // fails the lookup with InvalidCacheLoadException instead of caching null.
                        return responseMessage.getResult(
                                OAuth2Authentication.class);
                    }
                });
    }

    // The CASCADE scope in the term handler calls getUnchecked on this cache with the user's
    // username, so a failing load surfaces there as an unchecked exception; a cached set can be up
    // to expireAfterWrite seconds old.
    @Bean
    public LoadingCache<String, Set<String>> cascadedAndChargedDeptCodesLoadingCache() {
        // Holds at most 500 usernames. Entries expire after the same configured value, in seconds.
        return CacheBuilder.newBuilder().maximumSize(500)
                .expireAfterWrite(
                        oAuth2ClientProperties.getExpireAfterWrite(),
                        TimeUnit.SECONDS).build(
                new CacheLoader<String, Set<String>>() {
                    public Set<String> load(String username) throws Exception {
                        ResponseMessage<Set<String>> message = oAuth2ResourceService.getCascadedAndChargedDeptCodes(username);
                        // A non-2xx reply fails the load with a 400-status OAuth2Exception.
                        if (!message.is2xxSuccessful()) {
                            // Status 400 is fixed here whatever the remote status was; only the
                            // reply's code and message are carried over.
                            throw new OAuth2Exception(HttpStatus.BAD_REQUEST.value(), message.getCode(), message.getMessage());
                        }
                        // As with the JWT cache, a null result set fails the load rather than
                        // being cached.
                        return message.getResult();
                    }
                });
    }

    /**
     *  Feign开启Hystrix超时设置
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(name = "feign.hystrix.enabled", havingValue = "true")
    public Feign.Builder feignHystrixBuilder() {
        // Every Feign method shares the group key "group" and a 60000 ms (60 s) timeout. Semaphore
        // isolation runs the call on the calling thread, so request thread-locals stay visible to
        // the interceptors.
        return HystrixFeign.builder()
                .setterFactory(new SetterFactory() {
                    @Override
                    public HystrixCommand.Setter create(Target<?> target, Method method) {
                        // Built for each Feign target method as its client is created; every
                        // method receives the same group key and properties, so no method gets its
                        // own timeout.
                        return HystrixCommand.Setter
                                .withGroupKey(HystrixCommandGroupKey.Factory.asKey("group"))
                                .andCommandPropertiesDefaults(HystrixCommandProperties.Setter()
                                        .withExecutionTimeoutEnabled(true)
                                        .withExecutionTimeoutInMilliseconds(60000)
                                        // 配置超时采用信号量机制
                                        .withExecutionIsolationStrategy(HystrixCommandProperties.ExecutionIsolationStrategy.SEMAPHORE)
                                );
                    }
                });
    }

    // Registered unless the application defines a DataAccessTermHandler of its own.
    @ConditionalOnMissingBean(DataAccessTermHandler.class)
    @Bean
    public DataAccessTermHandler dataAccessTermHandler() {

        // A plain instance is returned, yet Spring still applies its @Autowired setter and cache
        // field, so custom handlers and the department cache are injected when present.
        return new DefaultDataAccessTermHandlerCopy();
    }
}

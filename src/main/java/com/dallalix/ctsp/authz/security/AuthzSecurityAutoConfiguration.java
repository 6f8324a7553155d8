/*
 * Spring configuration that turns on web security, scans its own package for components, imports
 * the Redis session registry setup and registers the authorization module's default beans. Most
 * beans carry @ConditionalOnMissingBean, so an application that defines its own bean of the
 * matching type or class replaces the default instead of adding a second one. The
 * AuthenticationSupplier bean has no condition and bridges Spring Security's context to the
 * module's own authentication object.
 */
package com.dallalix.ctsp.authz.security;

import com.dallalix.ctsp.authz.AuthenticationSupplier;
import com.dallalix.ctsp.authz.access.CreateDepartmentRecordableBeanHandler;
import com.dallalix.ctsp.authz.access.CreatorRecordableBeanHandler;
import com.dallalix.ctsp.authz.access.DataAccessHandler;
import com.dallalix.ctsp.authz.access.DataAccessTermHandler;
import com.dallalix.ctsp.authz.access.DefaultDataAccessHandler;
import com.dallalix.ctsp.authz.access.DefaultDataAccessTermHandler;
import com.dallalix.ctsp.authz.access.FieldDataAccessHandler;
import com.dallalix.ctsp.authz.access.RecordableBeanHandler;
import com.dallalix.ctsp.authz.access.UpdateDepartmentRecordableBeanHandler;
import com.dallalix.ctsp.authz.access.UpdaterRecordableBeanHandler;
import com.dallalix.ctsp.authz.controller.ApiAuthorityController;
import com.dallalix.ctsp.authz.security.controller.AuthorizationController;
import com.dallalix.ctsp.authz.security.provider.AuthUserDetails;
import com.dallalix.ctsp.authz.security.provider.RedisSessionRegistryConfiguration;
import com.dallalix.ctsp.authz.security.provider.RestAuthenticationFailureHandler;
import com.dallalix.ctsp.authz.security.provider.RestAuthenticationSuccessHandler;
import com.dallalix.ctsp.authz.security.provider.RestLogoutSuccessHandler;
import com.dallalix.ctsp.serialize.ISerialization;
import com.dallalix.ctsp.serialize.support.java.CompactedJavaSerialization;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;

/**
 * 授权模块配置文件.<br>
 *
 * 该类用来初始化授权模块内容，注册对应的Spring MVC 控制器和其他相关上下文以供使用。
 *
 */
@Configuration
@EnableWebSecurity
@ComponentScan
@Import(RedisSessionRegistryConfiguration.class)
public class AuthzSecurityAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(AuthzSecurityAutoConfiguration.class);

    /**
     * The lambda reads SecurityContextHolder on every call, not once at startup, so this single
     * shared instance returns whichever authentication is bound to the calling thread at that
     * moment.
     */
    @Bean
    public AuthenticationSupplier authenticationSupplier() {
        // Returns null in three cases: no Authentication in the context, a null principal, or a
        // principal of any type other than AuthUserDetails (for example a plain username string),
        // so callers must handle null.
        return () -> {
           if(SecurityContextHolder.getContext().getAuthentication() == null) {
               return null;
           }
           Object principal = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
           if(principal == null) {
               return null;
           }else if(principal instanceof AuthUserDetails) {
                // Unwraps the module's own authentication object held by the user details, not
                // Spring's Authentication itself.
                return ((AuthUserDetails) principal).getAuthentication();
           }else {
               return null;
           }

        };
    }

    /**
     * Backs off when any AuthorizationController bean already exists, so an application-defined
     * subclass or replacement takes its place.
     */
    @Bean
    @ConditionalOnMissingBean
    protected AuthorizationController authorizationController() {
        return new AuthorizationController();
    }

    /**
     * The current user's endpoints (/authority/...), unless another controller of that name, such
     * as the OAuth2 client's, is registered.
     */
    @Bean
    @ConditionalOnMissingBean(name = "apiAuthorityController")
    public ApiAuthorityController apiAuthorityController() {
        return new ApiAuthorityController();
    }

    /**
     * Default serializer, registered only when the context holds no other ISerialization bean.
     */
    @Bean
    @ConditionalOnMissingBean
    protected ISerialization serialization() {
        return new CompactedJavaSerialization();
    }

    /**
     * The condition names the Spring Security interface, not this class, so any
     * application-defined AuthenticationSuccessHandler suppresses this REST default; the failure
     * and logout handlers below follow the same rule with their own interfaces.
     */
    @Bean
    @ConditionalOnMissingBean(AuthenticationSuccessHandler.class)
    public RestAuthenticationSuccessHandler restAuthenticationSuccessHandler() {
        return new RestAuthenticationSuccessHandler();
    }
    @Bean
    @ConditionalOnMissingBean(AuthenticationFailureHandler.class)
    public RestAuthenticationFailureHandler restAuthenticationFailureHandler() {
        return new RestAuthenticationFailureHandler();
    }

    @Bean
    @ConditionalOnMissingBean(LogoutSuccessHandler.class)
    public RestLogoutSuccessHandler restLogoutSuccessHandler() {
        return new RestLogoutSuccessHandler();
    }

    @Bean
    @ConditionalOnMissingBean(FieldDataAccessHandler.class)
    public FieldDataAccessHandler fieldDataAccessHandler() { return new FieldDataAccessHandler(); }

    /**
     * The condition names the concrete DefaultDataAccessHandler, so a DataAccessHandler bean of
     * another class does not stop this one from being registered.
     */
    @Bean
    @ConditionalOnMissingBean(DefaultDataAccessHandler.class)
    public DataAccessHandler dataAccessHandler() {
        return new DefaultDataAccessHandler();
    }

    @Bean
    @ConditionalOnMissingBean(DataAccessTermHandler.class)
    public DataAccessTermHandler dataAccessTermHandler() {
        return new DefaultDataAccessTermHandler();
    }

    /**
     * All four recordable-bean handlers share the RecordableBeanHandler return type, but each
     * condition names its own concrete class, so replacing one leaves the other three registered
     * and all four exist side by side as beans of the same interface.
     */
    @Bean
    @ConditionalOnMissingBean(CreateDepartmentRecordableBeanHandler.class)
    public RecordableBeanHandler createDepartmentRecordableBeanHandler() {
        return new CreateDepartmentRecordableBeanHandler();
    }
    @Bean
    @ConditionalOnMissingBean(CreatorRecordableBeanHandler.class)
    public RecordableBeanHandler creatorRecordableBeanHandler() {
        return new CreatorRecordableBeanHandler();
    }
    @Bean
    @ConditionalOnMissingBean(UpdateDepartmentRecordableBeanHandler.class)
    public RecordableBeanHandler updateDepartmentRecordableBeanHandler() {
        return new UpdateDepartmentRecordableBeanHandler();
    }
    @Bean
    @ConditionalOnMissingBean(UpdaterRecordableBeanHandler.class)
    public RecordableBeanHandler updaterRecordableBeanHandler() {
        return new UpdaterRecordableBeanHandler();
    }
}

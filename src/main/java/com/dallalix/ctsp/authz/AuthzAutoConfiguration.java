/*
 * Registers each AuthenticationSupplier bean with the static AuthenticationHolder and declares
 * default beans for authorization checks, log publishing and hashing helpers. The
 * @ConditionalOnMissingBean defaults step back when the application supplies its own bean of that
 * type. The advisor is built on whichever AuthorizeService the context ends up holding.
 */
package com.dallalix.ctsp.authz;

import com.dallalix.ctsp.authz.aspect.AopAuthorizeAdvisor;
import com.dallalix.ctsp.authz.aspect.AuthorizeService;
import com.dallalix.ctsp.authz.aspect.AuthorizeServiceImpl;
import com.dallalix.ctsp.authz.common.CommomProperties;
import com.dallalix.ctsp.authz.event.LogRecordPublisher;
import com.dallalix.ctsp.authz.util.GetBeanUtil;
import com.dallalix.ctsp.authz.util.Md5KeyHelper;
import com.dallalix.ctsp.authz.util.PasswordByMD5Util;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 鉴权模块配置: @Authorize 的切面与鉴权服务、登录日志发布、口令工具, 并把认证凭据提供者交给
 * AuthenticationHolder, 使 Authentication.current() 得到当前用户。
 * 数据权限处理器(DataAccessTermHandler, DataAccessHandler)由安全模块注册。
 */
@Configuration
@EnableConfigurationProperties({AuthzProperties.class, CommomProperties.class})
public class AuthzAutoConfiguration {

    /**
     * 每个 AuthenticationSupplier bean 都成为当前用户的来源
     */
    @Autowired(required = false)
    public void setAuthenticationSuppliers(List<AuthenticationSupplier> suppliers) {
        // Suppliers are added in the list's order; with no such beans Spring skips this method,
        // because the dependency is optional.
        suppliers.forEach(AuthenticationHolder::addSupplier);
    }

    // Yields to any AuthorizeService defined elsewhere, which then also feeds the advisor below.
    @Bean
    @ConditionalOnMissingBean(AuthorizeService.class)
    public AuthorizeService authorizeService() {
        return new AuthorizeServiceImpl();
    }

    /**
     * commons.authz.enable=false 时不拦截 @Authorize
     */
    @Bean
    @ConditionalOnProperty(prefix = "commons.authz", name = "enable", havingValue = "true", matchIfMissing = true)
    public AopAuthorizeAdvisor aopAuthorizeAdvisor(AuthorizeService authorizeService) {
        return new AopAuthorizeAdvisor(authorizeService);
    }

    // This and the next two defaults yield to an application bean of the same return type.
    @Bean
    @ConditionalOnMissingBean
    public LogRecordPublisher logRecordPublisher() {
        return new LogRecordPublisher();
    }

    @Bean
    @ConditionalOnMissingBean
    public Md5KeyHelper md5KeyHelper() {
        return new Md5KeyHelper();
    }

    @Bean
    @ConditionalOnMissingBean
    public PasswordByMD5Util passwordByMD5Util() {
        return new PasswordByMD5Util();
    }

    // Carries no missing-bean condition, so it is registered in every context that loads this
    // configuration.
    @Bean
    public GetBeanUtil getBeanUtil() {
        return new GetBeanUtil();
    }
}

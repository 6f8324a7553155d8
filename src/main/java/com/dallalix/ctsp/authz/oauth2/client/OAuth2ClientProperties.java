/*
 * Holds the settings of an OAuth2/OpenID Connect client, bound from configuration keys under the
 * "commons.oauth2.client" prefix, and carries no logic of its own. Fields group into
 * authorization-server and client addresses, cookie paths, redirect URLs, parameter-cache timings
 * (write expiry defaults to 6*60*60 = 21600), OpenID authorization-request parameters, and
 * switches for CAS, session kicking, token checks and main-road or bypass SSO modes. Defaults
 * request response type "code", scope "openid", query response mode, page display, prompt NONE and
 * tenant "RBAC". Client id and secret carry @Value expressions naming PROJECT_NAME and
 * PROJECT_AUTH_CODE, each with an empty-string default.
 */
package com.dallalix.ctsp.authz.oauth2.client;

import com.dallalix.ctsp.authz.oauth2.core.OpenIdDisplay;
import com.dallalix.ctsp.authz.oauth2.core.OpenIdPrompt;
import com.dallalix.ctsp.authz.oauth2.core.OpenIdResponseMode;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "commons.oauth2.client")
public class OAuth2ClientProperties {

    /** 认证服务地址 */
    private String serverUri;
    /** 第三认证服务地址 */
    private String serverThirdUri;
    /** 当前客户访问地址 */
    private String clientUri;
    /** 认证类型 */
    private String responseType = "code";
    /** 认证范围 */
    private String scope = "openid";
    /** 客户标识 */
    @Value("${PROJECT_NAME:}")
    private String clientId;
    /** 客户口令 */
    @Value("${PROJECT_AUTH_CODE:}")
    private String clientSecret;
    /** 授权类型 */
    private String grantType;

    /** cookie作用域路径 */
    private String cookiePath = "/";
    /** cookie其他作用域路径 */
    private String otherCookiePath;

    /** 浏览器登录之后返回的地址 */
    private String homeUri = "/";
    /** 登出地址 */
    private String ssoLogoutUri = "/auth/logout";
    /** 错误地址 */
    private String errorUrl = "/#/errorCode?errorCode=";
    /** 登录地址 */
    private String loginUrl = "/oauth2/authorize";
    /** 未授权地址 */
    private String unauthorizedUrl = "/auth/unauthorized";

    /** 是否将用户信息保存到jwt格式 */
    private boolean jwtEnable = false;
    /** 是否调用认证权限接口 */
    private boolean authorizeResource = false;
    /** 参数缓存超时 */
    private Integer expireAfterWrite = 6 * 60 * 60;
    /** 参数缓存刷新 */
    private Integer refreshAfterWrite = 30;

    /** OAuth2.0响应模式 */
    private OpenIdResponseMode responseMode = OpenIdResponseMode.QUERY;
    /** OAuth2.0 Nonce参数 */
    private String nonce;
    /** OAuth2.0 展现方式 */
    private OpenIdDisplay display = OpenIdDisplay.PAGE;
    /** OAuth2.0 提示方式 */
    private String prompt = OpenIdPrompt.NONE.name();
    /** OAuth2.0 超时时间 */
    private Integer maxAge;
    /** OAuth2.0 UI语言 */
    private String uiLocales = "zh_CN";
    /** OAuth2.0 用户标识 */
    private String idTokenHint;
    /** OAuth2.0 登录标记 */
    private String loginHint;
    /** OAuth2.0 认证值 */
    private String acrValues;

    /** 单点服务器是否采用Cas认证 */
    private Boolean cas = false;
    /** 多个用户请求同一应用时挤占会话 */
    private Boolean kickSession = false;
    /** 密码方式获取的token是否携带clientId */
    private Boolean clientIdOfToken = false;
    /** 服务客户端是否通过token获取用户信息 */
    private Boolean checkToken = false;
    /** 服务客户端是否通过token转换accessToken */
    private Boolean checkAccessToken = true;

    /** 是否启动主路模式 */
    private Boolean enableMainroad = false;
    /** 是否开启旁路模式 */
    private Boolean enableBypass = false;
    /** 登出时回调地址 */
    private String returnUri;
    /** 应用安全标识 */
    private String appId;
    /** 应用安全秘钥 */
    private String appKey;
    /** SSO Token参数 */
    private String ssoTokenParameter = "token";
    /** SSO Return Uri参数 */
    private String ssoReturnUriParameter = "returnUri";
    /** SSO Username参数 */
    private String ssoUsernameParameter = "username";
    /** 租户标识 */
    private String tenantId = "RBAC";
    /** gx SSO认证地址 */
    private String gxSSOUrl;
    /** dt SSO认证地址 */
    private String dtSSOUrl;

}

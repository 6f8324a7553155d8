package com.dallalix.ctsp.authz.oauth2.core;

/**
 * @see <a href="https://openid.net/specs/oauth-v2-multiple-response-types-1_0.html">Fragment</a>
 */
public enum OpenIdResponseMode {
    /**
     * 片段
     */
    FRAGMENT,
    /**
     * 查询
     */
    QUERY,
    /**
     * form post
     */
    FORM_POST,

    /**
     * 异步 当前必然为FRAGMENT
     */
    OKTA_POST_MESSAGE;

    /**
     * No string is attached, so FORM_POST and OKTA_POST_MESSAGE keep their underscores in name().
     */
    OpenIdResponseMode() {
    }
}

package com.dallalix.ctsp.authz.security.provider;

import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.token.TokenInformation;

import java.util.Date;

import org.springframework.security.core.session.SessionInformation;

/**
 * 授权信息的Session会话信息
 */
public class AuthzSessionInformation extends SessionInformation implements TokenInformation {
    /**
     * This is set once in the constructor and never refreshed. It keeps the sign-in time while the
     * inherited lastRequest moves.
     */
    private Date firstRequest;

    /** Told when the session is expired, so that the registry stores it expired; not serialized. */
    private transient Runnable onExpire;

    /**
     * 设置会话的最后一个请求时间和首次请求时间为lastRequest
     *
     * @param principal a {@link java.lang.Object} object.
     * @param sessionId a {@link java.lang.String} object.
     * @param lastRequest a {@link java.util.Date} object.
     */
    public AuthzSessionInformation(Object principal, String sessionId, Date lastRequest) {
        super(principal, sessionId, lastRequest);
        this.firstRequest = lastRequest;
    }

    public void onExpire(Runnable onExpire) {
        this.onExpire = onExpire;
    }

    @Override
    public void expireNow() {
        super.expireNow();
        if (onExpire != null) {
            onExpire.run();
        }
    }

    private AuthUserDetails getUser() {
        // The principal passed to the constructor must be an AuthUserDetails, or this cast throws
        // ClassCastException.
        return (AuthUserDetails) super.getPrincipal();
    }

    /** {@inheritDoc} */
    @Override
    public Authentication getPrincipal() {
        // This returns the wrapped Authentication, not the raw principal that was stored.
        return getUser().getAuthentication();
    }

    /** {@inheritDoc} */
    @Override
    public String getToken() {
        // The session id doubles as the token.
        return this.getSessionId();
    }

    /** {@inheritDoc} */
    @Override
    public long getLastRequestTime() {
        return this.getLastRequest().getTime();
    }

    /** {@inheritDoc} */
    @Override
    public long getSignInTime() {
        return this.firstRequest.getTime();
    }

}

package com.dallalix.ctsp.authz.security.provider;

import com.dallalix.ctsp.authz.security.AuthzSecurityProperties;
import com.dallalix.ctsp.authz.token.TokenInformation;
import com.dallalix.ctsp.serialize.ISerialization;
import com.dallalix.ctsp.serialize.SerializationException;
import com.dallalix.ctsp.serialize.SerializationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.BoundValueOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.core.session.SessionDestroyedEvent;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.util.Assert;

/**
 * 基于Redis的会话注册实现.
 * <p>
 * 会话信息及用户的会话集合都设置了失效时间，超过失效时间后会失效。
 *
 * @see com.dallalix.ctsp.authz.security.provider.AuthzSessionRegistry
 */
public class RedisSessionRegistryImpl implements AuthzSessionRegistry {
    private final static Logger log = LoggerFactory.getLogger(RedisSessionRegistryImpl.class);

    /**
     * Each session is stored under this prefix plus its id. For example, session "abc" is kept at
     * key "security_sessionIds_abc".
     */
    private static final String SESSIONIDS = "security_" + "sessionIds_";

    /**
     * Each user's set of session ids is stored under this prefix plus the principal key.
     */
    private static final String PRINCIPALS = "security_" + "principals_";

    @Autowired
    private ISerialization serialization;
    private final RedisTemplate redisTemplate;
    @Autowired(required = false)
    private UserDetailsService userDetailsService;
    @Autowired
    private AuthzSecurityProperties authzSecurityProperties;

    public RedisSessionRegistryImpl(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public List<Object> getAllPrincipals() {
        // The usernames of the principal keys. totalUser and getAllLoggedUser both consume this list.
        return ((Set<String>) redisTemplate.keys(PRINCIPALS + "*")).stream()
                .map(key -> key.substring(PRINCIPALS.length())).collect(Collectors.<Object>toList());
    }

    /** {@inheritDoc} */
    @Override
    public List<SessionInformation> getAllSessions(Object principal, boolean includeExpiredSessions) {
        // The principal must be a UserDetails; its username selects the session-id set.
        final Set<String> sessionsUsedByPrincipal =
                this.getPrincipals(((UserDetails) principal).getUsername());

        return this.getAllSessions(sessionsUsedByPrincipal, includeExpiredSessions);
    }

    /**
     * <p>
     * getAllSessions.
     * </p>
     *
     * @param sessionIds a {@link java.util.Set} object.
     * @param includeExpiredSessions a boolean.
     * @return a {@link java.util.List} object.
     */
    private List<SessionInformation> getAllSessions(Set<String> sessionIds,
            boolean includeExpiredSessions) {
        // A null set means no entry exists for the principal. Ids whose session entry has expired
        // or cannot be read are skipped.
        if (sessionIds == null) {
            return Collections.emptyList();
        }
        List<SessionInformation> list = new ArrayList<>(sessionIds.size());
        for (String sessionId : sessionIds) {
            SessionInformation sessionInformation = getSessionInformation(sessionId);
            if (sessionInformation == null) {
                continue;
            }
            if (includeExpiredSessions || !sessionInformation.isExpired()) {
                list.add(sessionInformation);
            }
        }
        return list;
    }

    /** {@inheritDoc} */
    @Override
    public AuthzSessionInformation getSessionInformation(String sessionId) {
        Assert.hasText(sessionId, "SessionId required as per interface contract");

        return getSessionInfo(sessionId);
    }

    /** {@inheritDoc} */
    @Override
    public void onApplicationEvent(SessionDestroyedEvent event) {
        String sessionId = event.getId();
        removeSessionInformation(sessionId);
    }

    /** {@inheritDoc} */
    public void refreshLastRequest(String sessionId) {
        Assert.hasText(sessionId, "SessionId required as per interface contract");

        AuthzSessionInformation info = getSessionInformation(sessionId);

        if (info != null) {
            info.refreshLastRequest();

            // The stored value is rewritten with the new lastRequest and a TTL of expireTime
            // minutes, and the principal's set gets the same TTL.
            addSessionInfo(sessionId, info);
            getPrincipalOperation(info.getPrincipal().getUser().getUsername())
                    .expire(authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void registerNewSession(String sessionId, Object principal) {
        Assert.hasText(sessionId, "SessionId required as per interface contract");
        Assert.notNull(principal, "Principal required as per interface contract");

        if (log.isDebugEnabled()) {
            log.debug("Registering session " + sessionId + ", for principal " + principal);
        }

        // Re-registering an id first drops the old entry, including from its previous principal's
        // set.
        if (getSessionInformation(sessionId) != null) {
            removeSessionInformation(sessionId);
        }

        addSessionInfo(sessionId, new AuthzSessionInformation(principal, sessionId, new Date()));

        // The set is looked up by the username, which getAllSessions and removal use too.
        String username = ((UserDetails) principal).getUsername();
        Set<String> sessionsUsedByPrincipal = getPrincipals(username);

        if (sessionsUsedByPrincipal == null) {
            sessionsUsedByPrincipal = new CopyOnWriteArraySet<>();

            // putIfAbsentPrincipals writes unconditionally and reads back, so the result is the
            // set just stored.
            Set<String> prevSessionsUsedByPrincipal =
                    putIfAbsentPrincipals(username, sessionsUsedByPrincipal);
            if (prevSessionsUsedByPrincipal != null) {
                sessionsUsedByPrincipal = prevSessionsUsedByPrincipal;
            }
        }

        sessionsUsedByPrincipal.add(sessionId);
        // The whole set is rewritten with a fresh TTL, so every new login extends the principal
        // entry.
        putPrincipals(username, sessionsUsedByPrincipal);

        if (log.isTraceEnabled()) {
            log.trace("Sessions used by '" + principal + "' : " + sessionsUsedByPrincipal);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * 将会话信息从当前SessionIdSet中删除.会在会话销毁时触发
     */
    @Override
    public void removeSessionInformation(String sessionId) {
        Assert.hasText(sessionId, "SessionId required as per interface contract");

        AuthzSessionInformation info = getSessionInformation(sessionId);

        if (info == null) {
            return;
        }

        if (log.isTraceEnabled()) {
            log.debug("Removing session " + sessionId + " from set of registered sessions");
        }

        // The session entry is deleted first, and the principal's set is consulted afterwards.
        removeSessionInfo(sessionId);

        String username = info.getPrincipal().getUser().getUsername();
        Set<String> sessionsUsedByPrincipal = getPrincipals(username);

        if (sessionsUsedByPrincipal != null) {
            if (log.isDebugEnabled()) {
                log.debug("Removing session " + sessionId
                        + " from principal's set of registered sessions");
            }

            sessionsUsedByPrincipal.remove(sessionId);

            // Once the last id is gone, the principal key is deleted rather than kept empty;
            // otherwise the smaller set is stored.
            if (sessionsUsedByPrincipal.isEmpty()) {
                // No need to keep object in principals Map anymore

                if (log.isDebugEnabled()) {
                    log.debug("Removing principal " + info.getPrincipal() + " from registry");
                }

                removePrincipal(username);
            } else {
                putPrincipals(username, sessionsUsedByPrincipal);
            }

            if (log.isTraceEnabled()) {
                log.trace("Sessions used by '" + info.getPrincipal() + "' : "
                        + sessionsUsedByPrincipal);
            }
        }
    }

    /**
     * <p>
     * addSessionInfo.
     * </p>
     *
     * @param sessionId a {@link java.lang.String} object.
     * @param sessionInformation a {@link com.dallalix.ctsp.authz.security.provider.AuthzSessionInformation} object.
     */
    public void addSessionInfo(String sessionId, AuthzSessionInformation sessionInformation) {
        BoundValueOperations<String, String> valueOperations = getSessionOperation(sessionId);
        // The value is stored as a serialized string that expires after expireTime minutes unless
        // refreshed.
        valueOperations.set(SerializationUtil.serializeToString(serialization, sessionInformation),  authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
    }

    /**
     * <p>
     * getSessionInfo.
     * </p>
     *
     * @param sessionId a {@link java.lang.String} object.
     * @return a {@link com.dallalix.ctsp.authz.security.provider.AuthzSessionInformation} object.
     */
    public AuthzSessionInformation getSessionInfo(String sessionId) {
        BoundValueOperations<String, String> valueOperations = getSessionOperation(sessionId);
        try {
            String value = valueOperations.get();
            AuthzSessionInformation info = SerializationUtil.deserialize(serialization, value);
            if (info != null) {
                // Expiring it (a sign-out, or a login past maximumSessions) is stored too.
                info.onExpire(() -> addSessionInfo(sessionId, info));
            }
            return info;
        } catch (SerializationException e) {
            return null;
        }
    }

    /**
     * <p>
     * removeSessionInfo.
     * </p>
     *
     * @param sessionId a {@link java.lang.String} object.
     */
    public void removeSessionInfo(String sessionId) {
        // Only the session entry is deleted. The principal's id set is left unchanged.
        redisTemplate.delete(SESSIONIDS + sessionId);
    }

    private BoundValueOperations<String, String> getSessionOperation(String sessionId) {
        return redisTemplate.boundValueOps(SESSIONIDS + sessionId);
    }

    /**
     * <p>
     * putIfAbsentPrincipals.
     * </p>
     *
     * @param key a {@link java.lang.String} object.
     * @param set a {@link java.util.Set} object.
     * @return a {@link java.util.Set} object.
     */
    public Set<String> putIfAbsentPrincipals(String key, Set<String> set) {
        BoundValueOperations<String, Set<String>> valueOperations = getPrincipalOperation(key);
        valueOperations.set(set,  authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
        return valueOperations.get();
    }

    /**
     * <p>
     * putPrincipals.
     * </p>
     *
     * @param key a {@link java.lang.String} object.
     * @param set a {@link java.util.Set} object.
     */
    public void putPrincipals(String key, Set<String> set) {
        BoundValueOperations<String, Set<String>> valueOperations = getPrincipalOperation(key);
        // This overwrites any existing set and restarts its TTL.
        valueOperations.set(set,  authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
    }

    /**
     * <p>
     * getPrincipals.
     * </p>
     *
     * @param key a {@link java.lang.String} object.
     * @return a {@link java.util.Set} object.
     */
    public Set<String> getPrincipals(String key) {
        return getPrincipalOperation(key).get();
    }

    /**
     * <p>
     * getPrincipalsKeySet.
     * </p>
     *
     * @param principal a {@link java.lang.String} object.
     * @return a {@link java.util.Set} object.
     */
    public Set<String> getPrincipalsKeySet(String principal) {
        return getPrincipalOperation(principal).get();
    }


    private BoundValueOperations<String, Set<String>> getPrincipalOperation(String principal) {
        return redisTemplate.boundValueOps(PRINCIPALS + principal);
    }

    /**
     * <p>
     * removePrincipal.
     * </p>
     *
     * @param principal a {@link java.lang.String} object.
     */
    public void removePrincipal(String principal) {
        redisTemplate.delete(PRINCIPALS + principal);
    }

    /** {@inheritDoc} */
    @Override
    public AuthzSessionInformation getTokenInfo(String token) {
        return getSessionInfo(token);
    }

    /** {@inheritDoc} */
    @Override
    public List<TokenInformation> getAllTokens(String username) {
        final Set<String> sessionsUsedByPrincipal = getPrincipals(username);
        // Expired sessions are included. Each entry must be an AuthzSessionInformation for the
        // TokenInformation cast.
        return getAllSessions(sessionsUsedByPrincipal, true).stream()//
                .map(TokenInformation.class::cast)//
                .collect(Collectors.toList());
    }

    /** {@inheritDoc} */
    @Override
    public boolean userIsLoggedIn(String username) {
        final Set<String> sessionsUsedByPrincipal = getPrincipals(username);
        // A user counts as logged in while a non-empty id set exists, whether or not the listed
        // session entries still exist.
        return CollectionUtils.isNotEmpty(sessionsUsedByPrincipal);
    }

    /** {@inheritDoc} */
    @Override
    public boolean tokenIsLoggedIn(String token) {
        AuthzSessionInformation info = getSessionInfo(token);
        return null != info && !info.isExpired();
    }

    /** {@inheritDoc} */
    @Override
    public long totalUser() {
        return getAllPrincipals().size();
    }

    /** {@inheritDoc} */
    @Override
    public long totalToken() {
        // The session entries of this registry.
        return redisTemplate.keys(SESSIONIDS + "*").size();
    }

    /** {@inheritDoc} */
    @Override
    public List<UserDetails> getAllLoggedUser() {
        return getAllPrincipals().stream()//
                .map(String.class::cast)//
                .map(userDetailsService::loadUserByUsername)//
                .collect(Collectors.toList());
    }

    /** {@inheritDoc} */
    @Override
    public void signOutByUserId(String username) {
        final Set<String> sessionsUsedByPrincipal = getPrincipals(username);
        if (CollectionUtils.isNotEmpty(sessionsUsedByPrincipal)) {
            // Each session is expired, so that its next request is signed out, and the user no
            // longer counts as logged in.
            sessionsUsedByPrincipal.forEach(this::signOutByToken);
            removePrincipal(username);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void signOutByToken(String token) {
        // The session is expired, so that its next request is signed out.
        AuthzSessionInformation info = getSessionInfo(token);
        if (info != null) {
            info.expireNow();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void signIn(HttpServletRequest request, String token, String username) {
        // This delegates to the interface's signIn using the optional UserDetailsService.
        signIn(userDetailsService, request, token, username);
    }

    /** {@inheritDoc} */
    @Override
    public void touch(String token) {
        refreshLastRequest(token);
    }

}

/*
 * Keeps a Spring Security session registry in Redis, where each session ID (also used as a token)
 * maps to a serialized AuthzSessionInformation, and each username maps to the set of its session
 * IDs. Every write to either key resets a TTL of getExpireTime() minutes. refreshLastRequest
 * renews both TTLs on activity. Registration writes the session key before the username's set.
 * Removal reads the session first, since only the stored info names its user, then deletes it and
 * shrinks or deletes the set. Sign-out marks sessions expired and writes them back through the
 * onExpire callback set in getSessionInfo.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.security.AuthzSecurityProperties;
import com.dallalix.ctsp.authz.security.provider.AuthzSessionInformation;
import com.dallalix.ctsp.authz.security.provider.AuthzSessionRegistry;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.BoundValueOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.security.core.session.SessionDestroyedEvent;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.util.Assert;

public class Oauth2RedisSessionRegistryImpl
        implements AuthzSessionRegistry {
    private static final Logger log = LoggerFactory.getLogger(Oauth2RedisSessionRegistryImpl.class);
    /**
     * Prefix of the per-session keys; the value is the session info serialized to a string.
     */
    private static final String SESSIONIDS = "security_sessionIds_";
    /**
     * Prefix of the per-username keys; the value is the set of that user's session IDs, in the
     * form the template's value serializer gives.
     */
    private static final String PRINCIPALS = "security_principals_";

    @Autowired
    private ISerialization serialization;
    /**
     * Used for both key kinds, so its serializers must handle both plain strings and string sets.
     */
    @Autowired
    @Qualifier("oauth2RedisTemplate")
    private RedisTemplate redisTemplate;
    @Autowired(required = false)
    private UserDetailsService userDetailsService;
    @Autowired
    private AuthzSecurityProperties authzSecurityProperties;
    /**
     * Uses a KEYS pattern match over the whole keyspace, so the cost grows with the number of keys
     * in Redis; the result is the usernames that still have an unexpired set.
     */
    public List<Object> getAllPrincipals() {
        // The usernames of the principal keys, without the "security_principals_" prefix.
        return ((Set<String>) redisTemplate.keys(PRINCIPALS + "*")).stream()
                .map(key -> key.substring(PRINCIPALS.length())).collect(Collectors.<Object>toList());
    }

    @Override
    public List<SessionInformation> getAllSessions(Object principal, boolean includeExpiredSessions) {
        // The principal must be a UserDetails, or the cast throws; a user with no stored set gets
        // an empty list.
        final Set<String> sessionsUsedByPrincipal = getPrincipals(((UserDetails)principal).getUsername());
        return getAllSessions(sessionsUsedByPrincipal, includeExpiredSessions);
    }

    /**
     * An ID whose session key has expired or was deleted is skipped but stays in the user's set.
     * With the set {s1, s2}, where only s2 is still stored and is not expired, the list is [s2].
     */
    private  List<SessionInformation> getAllSessions(Set<String> sessionIds, boolean includeExpiredSessions) {
        if (sessionIds == null) {
            return Collections.emptyList();
        }

        final List<SessionInformation> list = new ArrayList<>(sessionIds.size());
        for (String sessionId : sessionIds) {
            final SessionInformation sessionInformation = getSessionInformation(sessionId);

            if (sessionInformation == null) {
                continue;
            }

            if (includeExpiredSessions || !sessionInformation.isExpired()) {
                list.add(sessionInformation);
            }
        }
        return list;
    }

    @Override
    public AuthzSessionInformation getSessionInformation(String sessionId) {
        // Throws IllegalArgumentException for a null or blank ID before Redis is read.
        Assert.hasText(sessionId, "SessionId required as per interface contract");
        return  getSessionInfo(sessionId);
    }

    @Override
    public void onApplicationEvent(SessionDestroyedEvent event) {
        // Container session destruction goes through the same path as explicit removal, so the
        // user's set is updated too.
        String sessionId = event.getId();
        removeSessionInformation(sessionId);
    }

    public void refreshLastRequest(final String sessionId) {
        Assert.hasText(sessionId, "SessionId required as per interface contract");
        final AuthzSessionInformation info = getSessionInformation(sessionId);

        if (info != null) {
            // The stored value is rewritten with the new last request time and TTL, and the
            // principal key gets the same TTL.
            info.refreshLastRequest();
            addSessionInfo(sessionId, info);
            // The user is read from the stored info, not passed in, so the key extended is the one
            // registerNewSession filled.
            getPrincipalOperation(info.getPrincipal().getUser().getUsername()).expire(authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
        }
    }

    @Override
    public void registerNewSession(String sessionId, Object principal) {
        Assert.hasText(sessionId, "SessionId required as per interface contract");
        Assert.notNull(principal, "Principal required as per interface contract");

        if (log.isDebugEnabled()) {
            log.debug("Registering session " + sessionId + ", " + "for principal " + principal);
        }

        // Removing an existing entry first takes the ID out of its earlier user's set, so
        // re-registering under another user leaves no stale membership.
        if (getSessionInformation(sessionId) != null) {
            removeSessionInformation(sessionId);
        }

        // The principal set here is keyed by the username, as getAllSessions and removal read it.
        addSessionInfo(sessionId,new AuthzSessionInformation(principal,sessionId,new Date()));
        // Throws ClassCastException if the principal is not a UserDetails, after the session key
        // has already been written.
        String username = ((UserDetails)principal).getUsername();
        // Map principals first then push to persistence
        Set<String> sessionsUsedByPrincipal = getPrincipals(username);

        if (sessionsUsedByPrincipal == null) {
            sessionsUsedByPrincipal = new CopyOnWriteArraySet<String>();
            // putIfAbsentPrincipals writes the empty set unconditionally and returns what Redis
            // then holds, which is used in its place.
            Set<String> prevSessionsUsedByPrincipal = putIfAbsentPrincipals(username,sessionsUsedByPrincipal);
            if (prevSessionsUsedByPrincipal != null) {
                sessionsUsedByPrincipal = prevSessionsUsedByPrincipal;
            }
        }

        sessionsUsedByPrincipal.add(sessionId);
        // The whole set is written back, resetting the TTL. If alice holds {s1} and s2 registers,
        // the key becomes {s1, s2}.
        putPrincipals(username,sessionsUsedByPrincipal);

        if (log.isTraceEnabled()) {
            log.trace("Sessions used by '" + principal + "' : " + sessionsUsedByPrincipal);
        }
    }

    public void removeSessionInformation(String sessionId) {
        Assert.hasText(sessionId, "SessionId required as per interface contract");

        // Read before deleting, because the username is only known from the stored info.
        final AuthzSessionInformation info = getSessionInformation(sessionId);

        if (info != null) {
            if (log.isTraceEnabled()) {
                log.debug("Removing session " + sessionId + " from set of " + "registered sessions");
            }

            removeSessionInfo(sessionId);

            final String username = info.getPrincipal().getUser().getUsername();
            final Set<String> sessionsUsedByPrincipal = getPrincipals(username);

            if (sessionsUsedByPrincipal == null) {
                // If the user's set has already expired, only the session key is deleted.
                return;
            }

            if (log.isDebugEnabled()) {
                log.debug("Removing session " + sessionId + " from principal's set of " + "registered sessions");
            }

            sessionsUsedByPrincipal.remove(sessionId);

            // If the set is now empty, the principal key is deleted. Otherwise the smaller set is
            // stored.
            if (sessionsUsedByPrincipal.isEmpty()) {
                if (log.isDebugEnabled()) {
                    log.debug("Removing principal " + info.getPrincipal() + " from registry");
                }

                removePrincipal(username);
            } else {
                // With {s1, s2}, removing s1 stores {s2} with a fresh TTL.
                putPrincipals(username, sessionsUsedByPrincipal);
            }

            if (log.isTraceEnabled()) {
                log.trace("Sessions used by '" + info.getPrincipal() + "' : " + sessionsUsedByPrincipal);
            }
        }
    }

    public void addSessionInfo(String sessionId, AuthzSessionInformation sessionInformation) {
        // 设置超时时间
        BoundValueOperations<String, String> valueOperations = getSessionOperation(sessionId);
        // Each save replaces the value and restarts the TTL, so a session lasts getExpireTime()
        // minutes after its last write.
        valueOperations.set(SerializationUtil.serializeToString(serialization, sessionInformation),authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
    }

    /**
     * A value that fails to deserialize is treated like a missing key, and null is returned.
     */
    public AuthzSessionInformation getSessionInfo(String sessionId) {
        BoundValueOperations<String, String> valueOperations = getSessionOperation(sessionId);
        try {
            String value = valueOperations.get();
            AuthzSessionInformation info = SerializationUtil.deserialize(this.serialization, value);
            if (info != null) {
                // Expiring it (a sign-out) is stored too.
                info.onExpire(() -> addSessionInfo(sessionId, info));
            }
            return info;
        } catch (SerializationException e) {
        }
        return null;
    }

    /**
     * Deletes only the session key; the ID stays in its user's set unless removeSessionInformation
     * is used.
     */
    public void removeSessionInfo(String sessionId) {
        redisTemplate.delete(SESSIONIDS + sessionId);
    }

    private BoundValueOperations<String, String> getSessionOperation(String sessionId) {
        return redisTemplate.boundValueOps(SESSIONIDS + sessionId);
    }

    /**
     * Despite its name, this overwrites any existing value before reading it back.
     */
    public Set<String> putIfAbsentPrincipals(String key, Set<String> set) {
        BoundValueOperations<String, Set<String>> valueOperations = getPrincipalOperation(key);
        valueOperations.set(set,authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
        return valueOperations.get();
    }

    public void putPrincipals(String key, Set<String> set) {
        BoundValueOperations<String, Set<String>> valueOperations = getPrincipalOperation(key);
        valueOperations.set(set,authzSecurityProperties.getExpireTime(), TimeUnit.MINUTES);
    }

    /**
     * Returns null when the username key is absent or its TTL has run out.
     */
    public Set<String> getPrincipals(String key) {
        BoundValueOperations<String, Set<String>> valueOperations = getPrincipalOperation(key);
        return valueOperations.get();
    }
    /**
     * Same read as getPrincipals.
     */
    public Set<String> getPrincipalsKeySet(String principal) {
        return getPrincipalOperation(principal).get();
    }

    private BoundValueOperations<String, Set<String>> getPrincipalOperation(String principal) {
        return redisTemplate.boundValueOps(PRINCIPALS + principal);
    }
    public void removePrincipal(String principal) {
        redisTemplate.delete(PRINCIPALS + principal);
    }

    @Override
    public AuthzSessionInformation getTokenInfo(String token) {
        // Tokens share the session key space, so a token is looked up as a session ID.
        return getSessionInfo(token);
    }

    public List<TokenInformation> getAllTokens(String username) {
        final Set<String> sessionsUsedByPrincipal = getPrincipals(username);
        // Expired sessions are included. Each element is cast to TokenInformation, so the cast
        // throws for any element that is not one.
        return getAllSessions(sessionsUsedByPrincipal,true).stream().map(TokenInformation.class::cast).collect(Collectors.toList());
    }

    public boolean userIsLoggedIn(String username) {
        final Set<String> sessionsUsedByPrincipal = getPrincipals(username);
        // True while the user's set exists and is non-empty, even if every session in it is
        // flagged expired.
        return CollectionUtils.isNotEmpty(sessionsUsedByPrincipal);
    }

    public boolean tokenIsLoggedIn(String token) {
        final AuthzSessionInformation info = getSessionInfo(token);
        // False for a missing, unreadable or expired-flagged session.
        return  null != info && !info.isExpired();
    }

    public long totalUser(){
        // Counts the users by the same key scan as getAllPrincipals.
        return getAllPrincipals().size();
    }

    public long totalToken(){
        // Counts the session keys of this registry.
        return redisTemplate.keys(SESSIONIDS + "*").size();
    }

    public List<UserDetails> getAllLoggedUser() {
        // Needs the optional UserDetailsService; every username found is loaded through it.
        return getAllPrincipals().stream().map(String.class::cast).map(userDetailsService::loadUserByUsername).collect(Collectors.toList());
    }

    public void signOutByUserId(String username){
        Set<String> sessionsUsedByPrincipal = getPrincipals(username);
        if(CollectionUtils.isNotEmpty(sessionsUsedByPrincipal)) {
            // Each session is expired, so that its next request is signed out, and the user no
            // longer counts as logged in.
            sessionsUsedByPrincipal.stream().forEach(this::signOutByToken);
            // The session keys themselves remain, flagged expired, until their TTL ends.
            removePrincipal(username);
        }
    }

    public void signOutByToken(String token) {
        final AuthzSessionInformation info = getSessionInfo(token);
        // An unknown token is ignored; expireNow persists through the callback set in
        // getSessionInfo.
        if (info != null) {
            info.expireNow();
        }
    }

    public void signIn(HttpServletRequest request, String token, String username){
        // Passes the injected, possibly absent UserDetailsService to the overload that takes one.
        signIn(userDetailsService,request, token, username);
    }

    public void touch(String token) {
        // Same as refreshLastRequest, so a blank token throws and an unknown one is ignored.
        refreshLastRequest(token);
    }
}

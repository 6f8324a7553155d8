/*
 * Describes one issued token: its principal, token string, sign-in and last-request times, and
 * expiry state. Natural ordering sorts by sign-in time, earliest first.
 */
package com.dallalix.ctsp.authz.token;

import com.dallalix.ctsp.authz.entity.Authentication;

import java.io.Serializable;

public interface TokenInformation extends Serializable,Comparable<TokenInformation> {

	Authentication getPrincipal();

	String getToken();

	long getLastRequestTime();

	long getSignInTime();

	boolean isExpired();

    @Override
    default int compareTo(TokenInformation target){
        // Two tokens signed in at the same millisecond compare as equal.
        return Long.valueOf(getSignInTime()).compareTo(target.getSignInTime());
    }
}

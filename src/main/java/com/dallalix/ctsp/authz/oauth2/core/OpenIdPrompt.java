/*
 * Four prompt values as constants with no fields.
 */
package com.dallalix.ctsp.authz.oauth2.core;

public enum OpenIdPrompt {
    NONE,
    LOGIN,
    CONSENT,
    SELECT_ACCOUNT;

    OpenIdPrompt() {
    }
}

package com.dallalix.ctsp.authz.security.token;

import org.springframework.stereotype.Component;

/**
 * The authorization server's public key (X.509-encoded RSA key) that signed-in users' JWTs are
 * verified with; fetched from the server when first needed.
 */
@Component
public class PubKeyConfigProperties {

    private byte[] userPubKey;

    public byte[] getUserPubKey() {
        return userPubKey;
    }

    public void setUserPubKey(byte[] userPubKey) {
        this.userPubKey = userPubKey;
    }
}

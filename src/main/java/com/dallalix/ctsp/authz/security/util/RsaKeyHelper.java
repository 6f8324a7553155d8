package com.dallalix.ctsp.authz.security.util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Builds RSA keys from their encoded bytes.
 */
public class RsaKeyHelper {

    private static final RsaKeyHelper INSTANCE = new RsaKeyHelper();

    public static RsaKeyHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The RSA public key of these X.509 (SubjectPublicKeyInfo) bytes.
     */
    public PublicKey getPublicKey(byte[] publicKey) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
    }
}

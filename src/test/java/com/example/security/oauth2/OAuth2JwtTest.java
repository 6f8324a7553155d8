/*
 * Checks the client with commons.oauth2.client.jwtEnable against the OAuth2Stub server. Either a
 * JWT in the jwt-token header or an access token in a Bearer Authorization header must let a
 * request through. A tampered JWT or an expired JWT must instead give its own error status. The
 * static token helper logs bob in and reads one field of the login result, and
 * OAuth2JwtSimpleTokenTest reuses it. The expiry case swaps the user public key held in the
 * PubKeyConfigProperties bean, which the whole Spring context shares, and restores it in a finally
 * block.
 */
package com.example.security.oauth2;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import com.dallalix.ctsp.authz.common.constant.ErrorCodeConstant;
import com.dallalix.ctsp.authz.security.token.PubKeyConfigProperties;
import com.example.security.ExampleApplication;
import com.jayway.jsonpath.JsonPath;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Stateless JWT requests (commons.oauth2.client.jwtEnable=true): the user comes from the JWT.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, properties = "commons.oauth2.client.jwtEnable=true")
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class OAuth2JwtTest {

    @Autowired
    private MockMvc mvc;

    /**
     * The bean holding the user public key. Only the expiry test changes it, so that a JWT signed
     * by a key made in the test can be read.
     */
    @Autowired
    private PubKeyConfigProperties pubKey;

    /**
     * Posts bob's credentials to /oauth2/password and returns the value at $.result.<field> of the
     * answer. For example, field jwtToken reads $.result.jwtToken and field accessToken reads
     * $.result.accessToken.
     */
    static String token(MockMvc mvc, String field) throws Exception {
        String body = mvc.perform(post("/oauth2/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"bob\",\"password\":\"bob123\"}")).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.result." + field);
    }

    @Test
    public void aJwtOrABearerAccessTokenSignsTheRequestIn() throws Exception {
        // The JWT from a fresh login is sent with no cookie, so bob must be found from the header
        // alone.
        mvc.perform(get("/authority/me").header("jwt-token", token(mvc, "jwtToken")))
                .andExpect(jsonPath("$.result.user.username").value("bob"));
        // The Bearer path uses the accessToken field instead. In the stub, bob's only visible
        // department is D03, code 100200, so it is the first entry.
        mvc.perform(get("/resource/dept_by_user").header("Authorization", "Bearer " + token(mvc, "accessToken")))
                .andExpect(jsonPath("$.result[0].code").value("100200"));
    }

    @Test
    public void aForgedOrExpiredJwtAnswersTheError() throws Exception {
        String jwt = token(mvc, "jwtToken");
        // Replacing the last four characters with AAAA changes only the signature segment. The
        // token keeps its three-part form, but its signature no longer matches, so the body status
        // must be ILLEGAL_JWT_TOKEN.
        mvc.perform(get("/authority/me").header("jwt-token", jwt.substring(0, jwt.length() - 4) + "AAAA"))
                .andExpect(jsonPath("$.status").value(ErrorCodeConstant.ILLEGAL_JWT_TOKEN));

        // A key pair made here signs a JWT for bob whose exp lies 60000 ms, one minute, in the
        // past. The server's key is saved first so it can be put back.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] serverKey = pubKey.getUserPubKey();
        // With the new public key in the shared bean, the token's signature matches that key,
        // which leaves expiry as the failure the test expects.
        pubKey.setUserPubKey(keys.getPublic().getEncoded());
        try {
            String expired = Jwts.builder().setSubject("bob").setExpiration(new Date(System.currentTimeMillis() - 60000))
                    .signWith(SignatureAlgorithm.RS256, keys.getPrivate()).compact();
            mvc.perform(get("/authority/me").header("jwt-token", expired))
                    .andExpect(jsonPath("$.status").value(ErrorCodeConstant.EXPIRED_JWT_TOKEN));
        } finally {
            // Restoring in finally keeps later tests on the server's key even when the assertion
            // above fails. Spring reuses a cached context for test classes with the same
            // configuration, so the change would otherwise outlive this test.
            pubKey.setUserPubKey(serverKey);
        }
    }
}

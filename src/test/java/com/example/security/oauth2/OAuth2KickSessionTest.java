package com.example.security.oauth2;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import javax.servlet.http.Cookie;

import com.dallalix.ctsp.authz.security.provider.AuthzSessionRegistry;
import com.example.security.ExampleApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.web.session.HttpSessionDestroyedEvent;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Session kick (commons.oauth2.client.kickSession=true, sessions in Redis): with the server's
 * loginPolicy 1, a second login of the same user expires the first session, and the registry's
 * sign-outs end the sessions they name.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, properties = "commons.oauth2.client.kickSession=true")
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class OAuth2KickSessionTest {

    @Autowired
    private MockMvc mvc;

    /**
     * Queried and driven directly by the tests to sign sessions out and to ask who is still signed
     * in.
     */
    @Autowired
    private AuthzSessionRegistry registry;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Runs before every test, including those that OAuth2SimpleTokenKickSessionTest inherits.
     * Otherwise a session left by an earlier test for the same user would already be present when
     * the next test logs in.
     */
    @Before
    public void clear() {
        // Each test starts with an empty session registry.
        stringRedisTemplate.delete(stringRedisTemplate.keys("security_*"));
    }

    /**
     * alice is the default user here. In the stub she holds role R01, whose sign admin is checked
     * later.
     */
    private Cookie login() throws Exception {
        return login("alice", "alice123");
    }

    /**
     * Returns only the SESSION cookie of the login answer, or null if none is set; the JSON body
     * is not read. The username and password are pasted into the JSON unescaped, so they must not
     * contain quotes or backslashes.
     */
    private Cookie login(String username, String password) throws Exception {
        return mvc.perform(post("/oauth2/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"))
                .andReturn().getResponse().getCookie("SESSION");
    }

    @Test
    public void aSecondLoginExpiresTheFirstSession() throws Exception {
        // Through base_config, loginPolicy 1 is the value that asks the client to kick earlier
        // sessions of a user.
        OAuth2Stub.get(OAuth2Stub.url() + "/stub/config?loginPolicy=1");
        try {
            Cookie first = login();
            // /auth/unauthorized serves as a probe: code 200 in the body means the cookie's
            // session is signed in, and 401 means it is not.
            mvc.perform(get("/auth/unauthorized").cookie(first)).andExpect(jsonPath("$.code").value("200"));

            // A second login of the same user creates a new session. With loginPolicy 1 this must
            // expire the first one, while the new one stays live.
            Cookie second = login();
            mvc.perform(get("/auth/unauthorized").cookie(first)).andExpect(jsonPath("$.code").value("401"));
            mvc.perform(get("/auth/unauthorized").cookie(second)).andExpect(jsonPath("$.code").value("200"));

            // Once both sessions are destroyed, the user is no longer signed in.
            context.publishEvent(new HttpSessionDestroyedEvent(new MockHttpSession(null, first.getValue())));
            // Each MockHttpSession is built with the SESSION cookie value as its id, so each event
            // names the session that its login created. The already expired first session gets an
            // event as well.
            context.publishEvent(new HttpSessionDestroyedEvent(new MockHttpSession(null, second.getValue())));
            assertFalse(registry.userIsLoggedIn("alice"));
        } finally {
            OAuth2Stub.get(OAuth2Stub.url() + "/stub/config?loginPolicy=0");
        }
    }

    @Test
    public void signOutByTokenAndByUserIdSignTheSessionsOut() throws Exception {
        // The same policy as in the kick test, so that sign-outs are tested with kicking on.
        OAuth2Stub.get(OAuth2Stub.url() + "/stub/config?loginPolicy=1");
        try {
            Cookie alice = login();
            // bob is a different user, so his login must leave alice's session live.
            Cookie bob = login("bob", "bob123");

            // The SESSION cookie value is the token that the registry signs out.
            registry.signOutByToken(bob.getValue());
            assertFalse(registry.tokenIsLoggedIn(bob.getValue()));
            // On a protected path, a signed-out session is redirected to /auth/login rather than
            // answered in JSON.
            mvc.perform(get("/authority/role_signs").cookie(bob)).andExpect(redirectedUrl("/auth/login"));
            // alice's session is untouched by bob's sign-out, so her role signs still include
            // admin.
            mvc.perform(get("/authority/role_signs").cookie(alice)).andExpect(jsonPath("$.result").value(hasItem("admin")));

            // Signing out by user id must end the session that alice still has.
            registry.signOutByUserId("alice");
            assertFalse(registry.userIsLoggedIn("alice"));
            mvc.perform(get("/authority/role_signs").cookie(alice)).andExpect(redirectedUrl("/auth/login"));
        } finally {
            OAuth2Stub.get(OAuth2Stub.url() + "/stub/config?loginPolicy=0");
        }
    }
}

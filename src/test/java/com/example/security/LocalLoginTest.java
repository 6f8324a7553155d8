/*
 * Signs users in through the local login endpoint with MockMvc and checks both the HTTP answers
 * and the session registry that sign-in fills. Each test drives one or more Browser objects
 * through the login helper. It then either asks endpoints what they see, calls the registry
 * directly, or publishes a session-destroyed event to mimic expiry. Before each test, clear()
 * empties the collected log events and deletes every Redis key starting with security_, so counts
 * and lookups see only that test's sign-ins. The Events configuration is a bean in the same
 * context, so its list gathers every LogRecordEvent the application publishes.
 */
package com.example.security;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;

import com.dallalix.ctsp.authz.entity.LoginEventType;
import com.dallalix.ctsp.authz.event.LogRecordEvent;
import com.dallalix.ctsp.authz.security.provider.AuthzSessionRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.session.HttpSessionDestroyedEvent;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Local login of the example application (Redis keeps the session registry and the HTTP sessions).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = {ExampleApplication.class, LocalLoginTest.Events.class})
@AutoConfigureMockMvc
public class LocalLoginTest {

    // Registered with the test context, so the autowired field below is the same instance whose
    // listener receives the application's events. The list lives as long as the cached context and
    // must be emptied for each test.
    @TestConfiguration
    static class Events {
        final List<LogRecordEvent> records = new ArrayList<>();

        @EventListener
        public void on(LogRecordEvent event) {
            records.add(event);
        }
    }

    @Autowired
    private MockMvc mvc;

    @Autowired
    private Events events;

    @Autowired
    private AuthzSessionRegistry registry;

    @Autowired
    private UserDetailsService users;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private StringRedisTemplate redis;

    @Before
    public void clear() {
        // Without this, the logout test could match a LOGOUT record left by an earlier test.
        events.records.clear();
        // Each test starts with an empty session registry.
        redis.delete(redis.keys("security_*"));
    }

    // Posts the credentials as a JSON body and returns the raw result without expectations, so
    // each caller decides what to check. The values are placed into the JSON unescaped, so they
    // must not contain quotes or backslashes. Passing the same Browser to later requests is what
    // lets them act as the signed-in user.
    private MvcResult login(String username, String password, Browser browser) throws Exception {
        return browser.perform(post("/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}")).andReturn();
    }

    @Test
    public void jsonAndFormLoginSignInAndWrongOrEmptyCredentialsAreRefused() throws Exception {
        Browser browser = new Browser(mvc);
        // Before any sign-in this endpoint answers code "401", a string rather than a number;
        // after the login below, the same Browser gets "200".
        browser.perform(get("/auth/unauthorized")).andExpect(jsonPath("$.code").value("401"));

        assertThat(login("alice", "alice123", browser), "$.result.username", "alice");
        browser.perform(get("/auth/unauthorized")).andExpect(jsonPath("$.code").value("200"));

        // A fresh Browser keeps the wrong-password attempt apart from the session just opened; the
        // refusal is read from errCode, not from status.
        assertThat(login("alice", "wrong", new Browser(mvc)), "$.errCode", 114100);
        // A request with no body at all is refused with the same errCode as a wrong password.
        mvc.perform(post("/auth/login").contentType(MediaType.APPLICATION_JSON))
                .andExpect(jsonPath("$.errCode").value(114100));
        // Form parameters without a JSON content type are accepted as well and sign the user in.
        mvc.perform(post("/auth/login").param("username", "bob").param("password", "bob123"))
                .andExpect(jsonPath("$.result.username").value("bob"));
    }

    // Applies a jsonPath matcher to a result that was already returned, so login results can be
    // checked after the fact; a mismatch throws AssertionError.
    private void assertThat(MvcResult result, String path, Object value) throws Exception {
        jsonPath(path).value(value).match(result);
    }

    @Test
    public void rememberMeCookieAloneSignsANewClientIn() throws Exception {
        // remember_me travels as a request parameter next to the JSON credentials, and the answer
        // must then set the ctsp_remember_me cookie.
        MvcResult result = mvc.perform(post("/auth/login").param("remember_me", "true")
                .contentType(MediaType.APPLICATION_JSON).content("{\"username\":\"alice\",\"password\":\"alice123\"}"))
                .andReturn();
        Cookie cookie = result.getResponse().getCookie("ctsp_remember_me");
        assertNotNull(cookie);

        // This request carries only that cookie and no session, yet it is expected to be treated
        // as signed in.
        mvc.perform(get("/auth/unauthorized").cookie(cookie)).andExpect(jsonPath("$.code").value("200"));
    }

    @Test
    public void logoutPublishesTheRecordAndFollowsOnlySameHostRedirects() throws Exception {
        Browser browser = new Browser(mvc);
        login("alice", "alice123", browser);
        // A redirect_uri on the same host as the request is followed.
        browser.perform(get("/auth/logout").param("redirect_uri", "http://localhost/home"))
                .andExpect(redirectedUrl("http://localhost/home"));
        // The logout must have published a record whose source module equals the LOGOUT name.
        assertTrue(events.records.stream().anyMatch(e -> LoginEventType.LOGOUT.name().equals(e.getSource().getModule())));

        Browser other = new Browser(mvc);
        login("bob", "bob123", other);
        // A redirect_uri on another host gives no redirect at all, so getRedirectedUrl is null.
        MvcResult result = other.perform(get("/auth/logout").param("redirect_uri", "http://evil.example/x"))
                .andReturn();
        assertEquals(null, result.getResponse().getRedirectedUrl());
    }

    @Test
    public void currentUserEndpointsAnswerTheSignedInUser() throws Exception {
        // Without a session the answer is a JSON body with status 401 and the message key, not an
        // HTTP redirect.
        mvc.perform(get("/authority/me")).andExpect(jsonPath("$.status").value(401))
                .andExpect(jsonPath("$.message").value("auth.authz.unauthorized"));

        Browser browser = new Browser(mvc);
        login("alice", "alice123", browser);
        // These checks read only the first element of each list, so they depend on the order in
        // which the endpoints return roles and resources.
        browser.perform(get("/authority/me")).andExpect(jsonPath("$.result.user.username").value("alice"))
                .andExpect(jsonPath("$.result.user.roles[0].sign").value("admin"));
        browser.perform(get("/authority/resource_as_tree")).andExpect(jsonPath("$.result[0].sign").value("report:read"));
        browser.perform(get("/authority/resource")).andExpect(jsonPath("$.result[0].name").value("Reports"));
        browser.perform(get("/authority/role")).andExpect(jsonPath("$.result[0].sign").value("admin"));
        browser.perform(get("/authority/role_signs")).andExpect(jsonPath("$.result").value(hasItem("admin")));
        browser.perform(get("/authority/resource_signs")).andExpect(jsonPath("$.result").value(hasItem("report:read")));
    }

    @Test
    public void methodSecurityLetsOnlyHoldersOfTheResourceThrough() throws Exception {
        Browser alice = new Browser(mvc);
        login("alice", "alice123", alice);
        alice.perform(get("/reports")).andExpect(jsonPath("$.result").value("report"));

        Browser bob = new Browser(mvc);
        login("bob", "bob123", bob);
        // The second user is signed in but lacks the resource, so the method check answers 403
        // rather than 401.
        bob.perform(get("/reports")).andExpect(jsonPath("$.status").value(403));
    }

    @Test
    public void sessionRegistryListsSignedInUsersUntilSignedOutOrDestroyed() throws Exception {
        Browser browser = new Browser(mvc);
        login("alice", "alice123", browser);
        assertTrue(registry.userIsLoggedIn("alice"));
        // The registry keys sessions by the same id the Browser holds; the first session listed
        // for the user must be this one.
        assertEquals(browser.sessionId(),
                registry.getAllSessions(users.loadUserByUsername("alice"), false).get(0).getSessionId());

        // Signing out by user id must empty both the user's session list and the logged-in flag.
        registry.signOutByUserId("alice");
        assertTrue(registry.getAllSessions(users.loadUserByUsername("alice"), false).isEmpty());
        assertFalse(registry.userIsLoggedIn("alice"));

        Browser second = new Browser(mvc);
        login("alice", "alice123", second);
        assertTrue(registry.tokenIsLoggedIn(second.sessionId()));
        // Publishes the event that session expiry raises, using a mock session that carries only
        // the id; the registry is expected to drop that session in response.
        context.publishEvent(new HttpSessionDestroyedEvent(new MockHttpSession(null, second.sessionId())));
        assertFalse(registry.tokenIsLoggedIn(second.sessionId()));
        assertTrue(registry.getAllSessions(users.loadUserByUsername("alice"), false).isEmpty());

        // A principal is found by its username, whatever its toString answers.
        User dave = new User("dave", "dave123", Collections.emptyList());
        // This user never signs in over HTTP; registering the session directly shows the registry
        // accepts a principal built in code.
        registry.registerNewSession("dave-session", dave);
        assertEquals(1, registry.getAllSessions(dave, false).size());
    }

    @Test
    public void touchStoresTheLastRequestAndKeepsTheUserSignedIn() throws Exception {
        Browser browser = new Browser(mvc);
        login("alice", "alice123", browser);
        Date before = registry.getSessionInformation(browser.sessionId()).getLastRequest();
        // Shortens the principal key's time-to-live to 5 seconds, so the assertion after touch can
        // tell that touch set a longer one.
        redis.expire("security_principals_alice", 5, TimeUnit.SECONDS);
        // Date has millisecond resolution, so waiting 5 ms makes the new last-request time
        // strictly later; a touch in the same millisecond would fail after().
        Thread.sleep(5);

        registry.touch(browser.sessionId());
        assertTrue(registry.getSessionInformation(browser.sessionId()).getLastRequest().after(before));
        // getExpire answers in seconds, and a value above the 5 set earlier can only come from
        // touch renewing the key.
        assertTrue(redis.getExpire("security_principals_alice") > 5);
    }

    @Test
    public void totalUserAndTotalTokenCountTheSignedInUsersAndSessions() throws Exception {
        login("alice", "alice123", new Browser(mvc));
        login("bob", "bob123", new Browser(mvc));
        // Two users, each on one Browser, give exactly two users and two sessions; the counts are
        // exact only because clear() removed keys left by earlier tests.
        assertEquals(2, registry.totalUser());
        assertEquals(2, registry.totalToken());
    }

    @Test
    public void getAllLoggedUserListsTheSignedInUsers() throws Exception {
        login("alice", "alice123", new Browser(mvc));
        login("bob", "bob123", new Browser(mvc));
        // Compared as sets, so the order in which the registry lists users does not matter.
        assertEquals(new HashSet<>(Arrays.asList("alice", "bob")),
                registry.getAllLoggedUser().stream().map(UserDetails::getUsername).collect(Collectors.toSet()));
    }

    @Test
    public void signOutByUserIdSignsThatUserOutAndNoOneElse() throws Exception {
        Browser alice = new Browser(mvc);
        login("alice", "alice123", alice);
        Browser bob = new Browser(mvc);
        login("bob", "bob123", bob);

        registry.signOutByUserId("bob");
        // The first request of the signed-out session is redirected to the login page; the next
        // one from the same Browser gets a 401 answer instead, so the redirect happens only once.
        bob.perform(get("/authority/role_signs")).andExpect(redirectedUrl("/auth/login"));
        bob.perform(get("/authority/role_signs")).andExpect(jsonPath("$.status").value(401));
        // The other user's session is left untouched.
        alice.perform(get("/authority/role_signs")).andExpect(jsonPath("$.result").value(hasItem("admin")));
    }

    @Test
    public void signOutByTokenSignsThatSessionOutAndNoOtherOne() throws Exception {
        Browser alice = new Browser(mvc);
        login("alice", "alice123", alice);
        Browser bob = new Browser(mvc);
        login("bob", "bob123", bob);

        // Signing out by token ends only that one session, and the registry no longer reports it
        // as logged in.
        registry.signOutByToken(bob.sessionId());
        assertFalse(registry.tokenIsLoggedIn(bob.sessionId()));
        bob.perform(get("/authority/role_signs")).andExpect(redirectedUrl("/auth/login"));
        alice.perform(get("/authority/role_signs")).andExpect(jsonPath("$.result").value(hasItem("admin")));
    }

    @Test
    public void aSecondLoginEndsTheFirstSessionOfTheUser() throws Exception {
        Browser first = new Browser(mvc);
        login("alice", "alice123", first);
        String firstId = first.sessionId();
        Browser second = new Browser(mvc);
        login("alice", "alice123", second);

        // A second sign-in of the same user ends the first session. Its next request is sent to
        // the login page, while the newer session keeps working.
        first.perform(get("/authority/role_signs")).andExpect(redirectedUrl("/auth/login"));
        second.perform(get("/authority/role_signs")).andExpect(jsonPath("$.result").value(hasItem("admin")));

        // Once both sessions are destroyed, the user is no longer signed in.
        context.publishEvent(new HttpSessionDestroyedEvent(new MockHttpSession(null, firstId)));
        context.publishEvent(new HttpSessionDestroyedEvent(new MockHttpSession(null, second.sessionId())));
        assertFalse(registry.userIsLoggedIn("alice"));
    }
}

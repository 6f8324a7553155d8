/*
 * Runs the application with the oauth2 profile, with OAuth2Stub initialising the context so that
 * the client talks to the server it provides. The tests check sign-in by authorization code and by
 * password, the client endpoints, the current-user and resource lookups, and logout. Tests that
 * need the running server use TestRestTemplate on the random port and copy cookies by hand. The
 * others use MockMvc, with a Browser holding the session made by passwordLogin. Some tests change
 * the shared OAuth2ClientProperties bean, and defaults() puts those settings back after every
 * test.
 */
package com.example.security.oauth2;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;

import com.dallalix.ctsp.authz.vo.ComplexRoleVO;
import com.example.security.Browser;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.example.security.ExampleApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * The example application in its OAuth2 client mode, signing users in at the stand-in server.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class OAuth2ClientTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private TestRestTemplate rest;

    @LocalServerPort
    private int port;

    @Autowired
    private OAuth2ClientProperties properties;

    @Rule
    public OutputCapture output = new OutputCapture();

    /**
     * The properties bean belongs to the cached context, so a value set in one test would
     * otherwise remain for the tests that follow.
     */
    @After
    public void defaults() {
        properties.setMaxAge(null);
        properties.setEnableMainroad(false);
    }

    /**
     * Signs in by password and fails the test unless the answer carries a non-empty jwtToken; the
     * returned Browser then acts as that user. The values go into the JSON unescaped.
     */
    private Browser passwordLogin(String username, String password) throws Exception {
        Browser browser = new Browser(mvc);
        browser.perform(post("/oauth2/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"))
                .andExpect(jsonPath("$.result.jwtToken").isNotEmpty());
        return browser;
    }

    /** The cookies that an answer of the running server sets, by name. */
    private static Map<String, String> cookies(ResponseEntity<?> answer) {
        // Parses each Set-Cookie header and takes its first cookie. When a name is set twice the
        // later value wins, so toMap does not throw on duplicates. The answer must set at least
        // one cookie, or get returns null.
        return answer.getHeaders().get(HttpHeaders.SET_COOKIE).stream().map(h -> HttpCookie.parse(h).get(0))
                .collect(Collectors.toMap(HttpCookie::getName, HttpCookie::getValue, (a, b) -> b));
    }

    @Test
    public void ssoLoginSignsInThroughTheAuthorizationServerAndRefusesAWrongState() throws Exception {
        // A max age asks the server for the time of sign-in, which is well within it.
        properties.setMaxAge(60);
        ResponseEntity<String> authorize = rest.getForEntity("/oauth2/authorize", String.class);
        String serverUrl = authorize.getHeaders().getLocation().toString();
        assertThat(serverUrl, startsWith(OAuth2Stub.url() + "/cloud-rbac/authorize?"));
        // The state cookie must come back with the callback, where it is compared with the state
        // parameter.
        String state = cookies(authorize).get("state");

        // login_hint names the user the server signs in, and the answer is the callback URL
        // carrying the code.
        URI callback = URI.create(OAuth2Stub.get(serverUrl + "&login_hint=carol"));
        String code = UriComponentsBuilder.fromUri(callback).build().getQueryParams().getFirst("code");
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, "state=" + state);
        // Rebuilt on the local port from the raw path and raw query, so encoded values reach the
        // server unchanged.
        ResponseEntity<String> signedIn = rest.exchange(URI.create("http://localhost:" + port + callback.getRawPath() + "?"
                + callback.getRawQuery()), HttpMethod.GET, new HttpEntity<>(headers), String.class);
        // After sign-in the client redirects to the configured home page and sets the user's code
        // and department cookies.
        assertEquals("http://localhost:8080/", signedIn.getHeaders().getLocation().toString());
        Map<String, String> cookies = cookies(signedIn);
        assertEquals("0003", cookies.get("_bl_usercode"));
        // The department name is URL-encoded in its cookie.
        assertEquals("Platform Team", URLDecoder.decode(cookies.get("_bl_dept"), "UTF-8"));
        assertEquals("100101", cookies.get("_bl_deptcode"));
        // The session made over the real port is also found through MockMvc, since both run in the
        // same context.
        mvc.perform(get("/authority/me").cookie(new Cookie("SESSION", cookies.get("SESSION"))))
                .andExpect(jsonPath("$.result.user.username").value("carol"));

        // A state parameter that differs from the state cookie is refused with a redirect to the
        // server's error page carrying an error code.
        MvcResult wrong = mvc.perform(get("/oauth2/callback").cookie(new Cookie("state", state)).param("state", "other")
                .param("code", code)).andReturn();
        assertThat(wrong.getResponse().getRedirectedUrl(), startsWith(OAuth2Stub.url() + "/cloud-rbac/#/errorCode?errorCode=-115125"));
    }

    @Test
    public void gatewayModeLogsTheNamesOfTheHeadersButNotTheirValues() throws Exception {
        // In this mode request headers are logged by name; the header value must never appear in
        // the captured output.
        properties.setEnableMainroad(true);
        mvc.perform(get("/oauth2/authorize").header("X-Api-Key", "header-secret"));
        assertThat(output.toString(), containsString("X-Api-Key"));
        assertThat(output.toString(), not(containsString("header-secret")));
    }

    @Test
    public void passwordLoginAnswersTheTokenAndTheClientEndpointsAnswer() throws Exception {
        Browser browser = passwordLogin("bob", "bob123");
        // A wrong password is refused with the error code in status, not in errCode as with local
        // sign-in.
        mvc.perform(post("/oauth2/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"bob\",\"password\":\"wrong\"}"))
                .andExpect(jsonPath("$.status").value(114100));

        browser.perform(get("/oauth2/token")).andExpect(jsonPath("$.result.accessToken").isNotEmpty());
        // These client endpoints answer on a plain MockMvc request, without any session.
        mvc.perform(get("/oauth2/key")).andExpect(jsonPath("$.result.alg").value("RS256"));
        mvc.perform(get("/oauth2/grant_type")).andExpect(jsonPath("$.result.cas").value(false));
        mvc.perform(get("/oauth2/online_number_by_token")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(post("/oauth2/client_by_username").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"carol\"}")).andExpect(jsonPath("$.result.jwtToken").isNotEmpty());
    }

    @Test
    public void currentUserEndpointsAnswerTheSsoUser() throws Exception {
        Browser browser = passwordLogin("alice", "alice123");
        browser.perform(get("/authority/me")).andExpect(jsonPath("$.result.user.code").value("0001"));
        browser.perform(get("/authority/resource_as_tree"))
                .andExpect(jsonPath("$.result[0].children[0].sign").isNotEmpty());
        browser.perform(get("/authority/resource")).andExpect(jsonPath("$.result[*].sign").value(hasItem("system:audit")));
        browser.perform(get("/authority/role")).andExpect(jsonPath("$.result[*].sign").value(hasItem("admin")));
        browser.perform(get("/authority/role_signs")).andExpect(jsonPath("$.result").value(hasItem("user")));
        browser.perform(get("/authority/resource_signs")).andExpect(jsonPath("$.result").value(hasItem("profile")));
        // The v1 role list carries the client sign of each role.
        browser.perform(get("/authority/v1/role")).andExpect(jsonPath("$.result[*].clientSign").value(hasItem("example-client")));
    }

    @Test
    public void v1RolesOfOneSignAndNameCountOnce() {
        ComplexRoleVO first = new ComplexRoleVO();
        first.setId("R01");
        first.setSign("admin");
        first.setName("Admin");
        ComplexRoleVO second = new ComplexRoleVO();
        second.setId("R09");
        second.setSign("admin");
        second.setName("Admin");
        // The two roles differ only in id yet count once, so the test expects equals and hashCode
        // to use sign and name and leave id out.
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }

    @Test
    public void resourceLookupsAnswerTheServersDataForTheUser() throws Exception {
        Browser browser = passwordLogin("alice", "alice123");
        browser.perform(get("/resource/dept_by_user")).andExpect(jsonPath("$.result[0].code").value("100100"));
        // contains demands exactly this one code, so the f_eq_code filter must drop every other
        // department.
        browser.perform(get("/resource/dept_by_client/tree").param("f_eq_code", "100101"))
                .andExpect(jsonPath("$.result[*].code").value(contains("100101")));
    }

    @Test
    public void logoutRedirectsToTheServersLogoutPage() throws Exception {
        Browser browser = passwordLogin("bob", "bob123");
        // Logout sends the browser to the server's logout page with redirect_uri passed on, and
        // the local session ends, so the next check answers 401.
        String logout = browser.perform(get("/auth/logout").param("redirect_uri", "http://localhost/"))
                .andReturn().getResponse().getRedirectedUrl();
        assertThat(logout, startsWith(OAuth2Stub.url() + "/cloud-rbac/auth/logout?redirect_uri="));
        browser.perform(get("/auth/unauthorized")).andExpect(jsonPath("$.code").value("401"));
    }
}

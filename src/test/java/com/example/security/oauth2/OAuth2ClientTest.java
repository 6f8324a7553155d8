package com.example.security.oauth2;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.net.URI;

import javax.servlet.http.Cookie;

import com.dallalix.ctsp.authz.access.DataAccessTermHandler;
import com.dallalix.ctsp.authz.access.DefaultDataAccessTermHandlerCopy;
import com.example.security.ExampleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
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
@SpringBootTest(classes = ExampleApplication.class, properties = {
        "spring.autoconfigure.exclude=com.dallalix.ctsp.starter.springboot.RedisSessionConfig",
        "spring.session.store-type=none"})
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class OAuth2ClientTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private ApplicationContext context;

    private MockHttpSession passwordLogin(String username, String password) throws Exception {
        MockHttpSession session = new MockHttpSession();
        mvc.perform(post("/oauth2/password").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"))
                .andExpect(jsonPath("$.result.jwtToken").isNotEmpty());
        return session;
    }

    @Test
    public void ssoLoginSignsInThroughTheAuthorizationServerAndRefusesAWrongState() throws Exception {
        MvcResult authorize = mvc.perform(get("/oauth2/authorize").param("return_uri", "http://localhost/home")).andReturn();
        String serverUrl = authorize.getResponse().getRedirectedUrl();
        assertThat(serverUrl, startsWith(OAuth2Stub.url() + "/cloud-rbac/authorize?"));
        Cookie state = authorize.getResponse().getCookie("state");

        URI callback = URI.create(OAuth2Stub.get(serverUrl + "&login_hint=carol"));
        String code = UriComponentsBuilder.fromUri(callback).build().getQueryParams().getFirst("code");
        MockHttpSession session = new MockHttpSession();
        mvc.perform(get("/oauth2/callback").session(session).cookie(state).param("state", state.getValue())
                .param("code", code).param("return_uri", "http://localhost/home"))
                .andExpect(redirectedUrl("http://localhost/home"))
                .andExpect(cookie().value("_bl_usercode", "0003"))
                .andExpect(cookie().value("_bl_deptcode", "100101"));
        mvc.perform(get("/authority/me").session(session)).andExpect(jsonPath("$.result.user.username").value("carol"));

        MvcResult wrong = mvc.perform(get("/oauth2/callback").cookie(state).param("state", "other").param("code", code))
                .andReturn();
        assertThat(wrong.getResponse().getRedirectedUrl(), startsWith(OAuth2Stub.url() + "/cloud-rbac/#/errorCode?errorCode=-115125"));
    }

    @Test
    public void passwordLoginAnswersTheTokenAndTheClientEndpointsAnswer() throws Exception {
        MockHttpSession session = passwordLogin("bob", "bob123");
        mvc.perform(post("/oauth2/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"bob\",\"password\":\"wrong\"}"))
                .andExpect(jsonPath("$.status").value(114100));

        mvc.perform(get("/oauth2/token").session(session)).andExpect(jsonPath("$.result.accessToken").isNotEmpty());
        mvc.perform(get("/oauth2/key")).andExpect(jsonPath("$.result.alg").value("RS256"));
        mvc.perform(get("/oauth2/grant_type")).andExpect(jsonPath("$.result.cas").value(false));
        mvc.perform(get("/oauth2/online_number_by_token")).andExpect(jsonPath("$.status").value(200));
        mvc.perform(post("/oauth2/client_by_username").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"carol\"}")).andExpect(jsonPath("$.result.jwtToken").isNotEmpty());
    }

    @Test
    public void currentUserEndpointsAnswerTheSsoUser() throws Exception {
        MockHttpSession session = passwordLogin("alice", "alice123");
        mvc.perform(get("/authority/me").session(session)).andExpect(jsonPath("$.result.user.code").value("0001"));
        mvc.perform(get("/authority/resource_as_tree").session(session))
                .andExpect(jsonPath("$.result[0].children[0].sign").isNotEmpty());
        mvc.perform(get("/authority/resource").session(session)).andExpect(jsonPath("$.result[*].sign").value(hasItem("system:audit")));
        mvc.perform(get("/authority/role").session(session)).andExpect(jsonPath("$.result[*].sign").value(hasItem("admin")));
        mvc.perform(get("/authority/role_signs").session(session)).andExpect(jsonPath("$.result").value(hasItem("user")));
        mvc.perform(get("/authority/resource_signs").session(session)).andExpect(jsonPath("$.result").value(hasItem("profile")));
        mvc.perform(get("/authority/v1/role").session(session)).andExpect(jsonPath("$.result[*].clientSign").value(hasItem("example-client")));
    }

    @Test
    public void resourceLookupsAnswerTheServersDataForTheUserOrClient() throws Exception {
        MockHttpSession session = passwordLogin("alice", "alice123");
        String[][] expectations = {
                {"/resource/resources_as_role", "$.result[0].sign", "system"},
                {"/resource/dept_by_user", "$.result[0].code", "100100"},
                {"/resource/dept_by_user/tree", "$.result[0].children[0].code", "100101"},
                {"/resource/person_by_user", "$.result.data[0].code", "0001"},
                {"/resource/org_by_user/tree", "$.result[0].name", "Engineering"},
                {"/resource/org_by_user/tree/2", "$.result[0].type", "DEPT"},
                {"/resource/resources_tree_me", "$.result[0].sign", "system"},
                {"/resource/resources_as_me", "$.result[0].sign", "system"},
                {"/resource/dept_by_client", "$.result.data[0].name", "Head Office"},
                {"/resource/dept_by_client/tree", "$.result[0].children[0].name", "Engineering"},
                {"/resource/person_by_client", "$.result.total", "3"},
                {"/resource/area", "$.result.data[0].name", "Guangxi"},
                {"/resource/upper_area", "$.result[0].name", "Guangxi"}};
        for (String[] expected : expectations) {
            MvcResult result = mvc.perform(get(expected[0]).session(session)).andReturn();
            assertEquals(expected[0], expected[2],
                    String.valueOf(com.jayway.jsonpath.JsonPath.read(result.getResponse().getContentAsString(), expected[1]).toString()));
        }
    }

    @Test
    public void logoutRedirectsToTheServersLogoutPage() throws Exception {
        MockHttpSession session = passwordLogin("bob", "bob123");
        String logout = mvc.perform(get("/auth/logout").session(session).param("redirect_uri", "http://localhost/"))
                .andReturn().getResponse().getRedirectedUrl();
        assertThat(logout, startsWith(OAuth2Stub.url() + "/cloud-rbac/auth/logout?redirect_uri="));
        assertTrue(session.isInvalid());
    }

    @Test
    public void theOAuth2ClientsControllerAndTermHandlerAreTheOnlyOnes() {
        assertEquals(1, context.getBeansOfType(DataAccessTermHandler.class).size());
        assertTrue(context.getBean(DataAccessTermHandler.class) instanceof DefaultDataAccessTermHandlerCopy);
        assertEquals(0, context.getBeanNamesForType(com.dallalix.ctsp.authz.controller.ApiAuthorityController.class).length);
        assertEquals(1, context.getBeanNamesForType(
                com.dallalix.ctsp.authz.oauth2.client.controller.ApiAuthorityController.class).length);
    }
}

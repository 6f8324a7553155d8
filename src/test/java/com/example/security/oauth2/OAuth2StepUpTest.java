/*
 * Checks step-up with commons.oauth2.client.authorizeResource against the OAuth2Stub server, using
 * carol. All her requests go through one Browser, so they share the session her login creates. In
 * the stub carol's sensitivityLevel is middle, while the audit log resource S03 is strong and the
 * users resource S02 is middle. The audit path is first stopped with code 4034. After
 * /oauth2/safe_verify accepts an eagleid verification of level strong, the same path gets through.
 */
package com.example.security.oauth2;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.security.Browser;
import com.example.security.ExampleApplication;
import com.jayway.jsonpath.JsonPath;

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
 * Step-up (commons.oauth2.client.authorizeResource=true): a resource above the user's level needs
 * a safe verification first.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, properties = "commons.oauth2.client.authorizeResource=true")
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class OAuth2StepUpTest {

    @Autowired
    private MockMvc mvc;

    @Test
    public void aSensitiveResourceAsksForSafeVerifyAndThenPasses() throws Exception {
        Browser carol = new Browser(mvc);
        // The login answer is not checked; the later steps fail if carol was not signed in.
        carol.perform(post("/oauth2/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"carol\",\"password\":\"carol123\"}"));

        // The body code 4034 stops the request, and the result names the level needed and the
        // client sign to verify against.
        carol.perform(get("/system/audit/log"))
                .andExpect(jsonPath("$.code").value("4034"))
                .andExpect(jsonPath("$.result.level").value("strong"))
                .andExpect(jsonPath("$.result.clientSign").value("example-client"));
        // S02's middle level equals carol's, so this path does not answer 4034. The 404 shows it
        // went past the level check and found no page.
        carol.perform(get("/system/user/list")).andExpect(status().isNotFound());

        String eagleid = JsonPath.read(OAuth2Stub.get(OAuth2Stub.url() + "/stub/issue?service=eagleid&username=carol&level=strong"), "$.token");
        // safe_verify takes the token in the eagleid header and must answer result true.
        carol.perform(get("/oauth2/safe_verify").header("eagleid", eagleid))
                .andExpect(jsonPath("$.result").value(true));
        // The audit path now ends in 404 instead of 4034, so the verification stays with carol's
        // session.
        carol.perform(get("/system/audit/log")).andExpect(status().isNotFound());
    }
}

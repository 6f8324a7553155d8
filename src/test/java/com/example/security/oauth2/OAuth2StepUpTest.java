package com.example.security.oauth2;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.security.ExampleApplication;
import com.jayway.jsonpath.JsonPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Step-up (commons.oauth2.client.authorizeResource=true): a resource above the user's level needs
 * a safe verification first.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, properties = {"commons.oauth2.client.authorizeResource=true",
        "spring.autoconfigure.exclude=com.dallalix.ctsp.starter.springboot.RedisSessionConfig",
        "spring.session.store-type=none"})
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class OAuth2StepUpTest {

    @Autowired
    private MockMvc mvc;

    @Test
    public void aSensitiveResourceAsksForSafeVerifyAndThenPasses() throws Exception {
        MockHttpSession session = new MockHttpSession();
        mvc.perform(post("/oauth2/password").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"carol\",\"password\":\"carol123\"}"));

        mvc.perform(get("/system/audit/log").session(session))
                .andExpect(jsonPath("$.code").value("4034"))
                .andExpect(jsonPath("$.result.level").value("strong"))
                .andExpect(jsonPath("$.result.clientSign").value("example-client"));
        mvc.perform(get("/system/user/list").session(session)).andExpect(status().isNotFound());

        String eagleid = JsonPath.read(OAuth2Stub.get(OAuth2Stub.url() + "/stub/issue?service=eagleid&username=carol&level=strong"), "$.token");
        mvc.perform(get("/oauth2/safe_verify").session(session).header("eagleid", eagleid))
                .andExpect(jsonPath("$.result").value(true));
        mvc.perform(get("/system/audit/log").session(session)).andExpect(status().isNotFound());
    }
}

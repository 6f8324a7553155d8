package com.example.security.oauth2;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dallalix.ctsp.authz.entity.ErrorType;
import com.example.security.ExampleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * With Hystrix on and no authorization server listening, the Feign fallbacks answer.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, properties = {"feign.hystrix.enabled=true",
        "commons.oauth2.client.serverInUri=http://127.0.0.1:9", "commons.oauth2.client.serverUri=http://127.0.0.1:9/cloud-rbac"})
@ActiveProfiles("oauth2")
@AutoConfigureMockMvc
public class OAuth2FallbackTest {

    @Autowired
    private MockMvc mvc;

    @Test
    public void theEndpointsAnswerTheFallbacksErrors() throws Exception {
        // The failed login must answer status 500 in the body, with the message holding
        // ErrorType.SCOPE_OUT_OF_RANGE's code as decimal text, which is why code() is passed
        // through String.valueOf.
        mvc.perform(post("/oauth2/password").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"bob\",\"password\":\"bob123\"}"))
                .andExpect(jsonPath("$.status").value(500))
                .andExpect(jsonPath("$.message").value(String.valueOf(ErrorType.SCOPE_OUT_OF_RANGE.code())));
        // Only the message text is checked for the key endpoint; its status is not asserted.
        mvc.perform(get("/oauth2/key")).andExpect(jsonPath("$.message").value("keys error"));
        // For the online count only status 500 in the body is checked, not the message.
        mvc.perform(get("/oauth2/online_number_by_token")).andExpect(jsonPath("$.status").value(500));
    }
}

package com.example.security;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dallalix.ctsp.authz.security.captcha.KaptchaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * With the captcha on, showTimes wrong logins make the next login need the right captcha.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, properties = {"commons.authz.captcha.enable=true",
        "spring.autoconfigure.exclude=com.dallalix.ctsp.starter.springboot.RedisSessionConfig",
        "spring.session.store-type=none"})
@AutoConfigureMockMvc
public class CaptchaLoginTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private KaptchaService captchaService;

    private MockHttpServletRequestBuilder login(MockHttpSession session, String password, String captcha) {
        return post("/auth/login").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"alice\",\"password\":\"" + password + "\",\"captcha\":\"" + captcha + "\"}");
    }

    @Test
    public void captchaIsDemandedAfterShowTimesWrongLogins() throws Exception {
        MockHttpSession session = new MockHttpSession();
        mvc.perform(get("/auth/captcha/show").session(session)).andExpect(jsonPath("$.result").value(false));
        mvc.perform(login(session, "wrong", ""));
        mvc.perform(login(session, "wrong", ""));
        mvc.perform(get("/auth/captcha/show").session(session)).andExpect(jsonPath("$.result").value(true));

        mvc.perform(get("/auth/captcha").session(session)).andExpect(content().contentType("image/jpeg"));
        mvc.perform(login(session, "alice123", "nope")).andExpect(jsonPath("$.errCode").value(114100));

        mvc.perform(get("/auth/captcha").session(session));
        String text = (String) session.getAttribute(captchaService.sessionKeyValue());
        mvc.perform(login(session, "alice123", text)).andExpect(jsonPath("$.result.username").value("alice"));
    }
}

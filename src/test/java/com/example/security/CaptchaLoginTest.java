/*
 * Runs the example application with the login captcha enabled and drives one client through it.
 * The Browser sends each answer's session cookie back, so all requests share one server session.
 * That session counts the failed logins and holds the captcha text, which the test reads from the
 * session repository to send the right answer.
 */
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
import org.springframework.session.ExpiringSession;
import org.springframework.session.SessionRepository;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * With the captcha on, showTimes wrong logins make the next login need the right captcha.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class, properties = "commons.authz.captcha.enable=true")
@AutoConfigureMockMvc
public class CaptchaLoginTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private KaptchaService captchaService;

    @Autowired
    private SessionRepository<? extends ExpiringSession> sessions;

    /**
     * Builds a JSON login request for user alice with the given password and captcha text.
     */
    private MockHttpServletRequestBuilder login(String password, String captcha) {
        return post("/auth/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"alice\",\"password\":\"" + password + "\",\"captcha\":\"" + captcha + "\"}");
    }

    @Test
    public void captchaIsDemandedAfterShowTimesWrongLogins() throws Exception {
        Browser browser = new Browser(mvc);
        // At first no captcha is needed; after two wrong logins the same endpoint reports that one
        // is.
        browser.perform(get("/auth/captcha/show")).andExpect(jsonPath("$.result").value(false));
        browser.perform(login("wrong", ""));
        browser.perform(login("wrong", ""));
        browser.perform(get("/auth/captcha/show")).andExpect(jsonPath("$.result").value(true));

        // Fetching the captcha returns a JPEG image and stores its text in the session.
        browser.perform(get("/auth/captcha")).andExpect(content().contentType("image/jpeg"));
        // The right password with a wrong captcha is refused with a captcha error code.
        browser.perform(login("alice123", "nope")).andExpect(jsonPath("$.errCode").value(114100));

        browser.perform(get("/auth/captcha"));
        // Reads the captcha text from the server-side session under the key the captcha service
        // uses, since the test cannot read the image.
        String text = sessions.getSession(browser.sessionId()).getAttribute(captchaService.sessionKeyValue());
        // With the right password and the stored captcha text, the login succeeds and returns the
        // user.
        browser.perform(login("alice123", text)).andExpect(jsonPath("$.result.username").value("alice"));
    }
}

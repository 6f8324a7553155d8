package com.example.security.oauth2;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import javax.servlet.http.Cookie;

import com.example.security.Browser;
import com.example.security.ExampleApplication;
import com.jayway.jsonpath.JsonPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The third-party sign-ins of the OAuth2 client mode (Ali4A, Guangxi SSO, Rzzx, Koal), each
 * answered by the stand-in, then the user's token from the authorization server.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class)
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class ThirdPartySignInTest {

    private static final String ERROR_URL = "/cloud-rbac/#/errorCode?errorCode=";

    @Autowired
    private MockMvc mvc;

    /**
     * A JUnit rule, so output is captured again for each test and the checks see only that test's
     * output.
     */
    @Rule
    public OutputCapture output = new OutputCapture();

    /** The stand-in's /stub/issue answer for the query: the token (rzzx: and the appToken). */
    private static Map<String, String> issue(String query) throws Exception {
        return JsonPath.read(OAuth2Stub.get(OAuth2Stub.url() + "/stub/issue?" + query), "$");
    }

    /** Sends the sign-in in a new session, checks the user is signed in there, and returns the redirect. */
    private String signsIn(MockHttpServletRequestBuilder request, String username) throws Exception {
        // A new Browser for each call, so no earlier sign-in carries over into this check.
        Browser browser = new Browser(mvc);
        // The redirect URL is null if the route did not redirect.
        String location = browser.perform(request).andReturn().getResponse().getRedirectedUrl();
        browser.perform(get("/authority/me")).andExpect(jsonPath("$.result.user.username").value(username));
        return location;
    }

    /** Sends the sign-in in a new session, checks nobody is signed in there, and returns the redirect. */
    private String refused(MockHttpServletRequestBuilder request) throws Exception {
        Browser browser = new Browser(mvc);
        String location = browser.perform(request).andReturn().getResponse().getRedirectedUrl();
        // Code 401 proves the refused route left this fresh session signed out.
        browser.perform(get("/auth/unauthorized")).andExpect(jsonPath("$.code").value("401"));
        return location;
    }

    @Test
    public void ali4aTokenSignsItsUserInAndRedirectsWithTheJwt() throws Exception {
        String token = issue("service=ali4a&username=bob").get("token");
        String location = signsIn(get("/oauth2/ali4a/loginByToken").param("token", token), "bob");
        // The redirect carries the JWT first, then the username and the token that was passed in,
        // as the endsWith check on the next line shows.
        assertThat(location, startsWith("http://localhost:8080/?jwt_token=ey"));
        assertThat(location, endsWith("&username=bob&token=" + token));
        refused(get("/oauth2/ali4a/loginByToken").param("token", "unknown"));
    }

    @Test
    public void guangxiActivecodeSignsItsUserIn() throws Exception {
        // For gx the issued token serves as the activecode.
        String activecode = issue("service=gx&username=carol").get("token");
        signsIn(get("/oauth2/sso").param("activecode", activecode).param("urlParameters", "app"), "carol");
        // The activecode must appear nowhere in the output captured during this test.
        assertThat(output.toString(), not(containsString(activecode)));
        refused(get("/oauth2/sso").param("activecode", "unknown").param("urlParameters", "app"));
    }

    @Test
    public void rzzxSignsInTheUserOfTheIdentityNumberAndRefusesAnUnknownOne() throws Exception {
        Map<String, String> known = issue("service=rzzx&username=alice");
        signsIn(get("/oauth2/rzzx").header("RZZX-APPTOKEN", known.get("appToken"))
                .header("RZZX-USERTOKEN", known.get("token")), "alice");
        Map<String, String> unknown = issue("service=rzzx&identity=110101190001010000");
        // The refusal is expected to carry 115117, the number the stub names INVALID_TOKEN.
        assertEquals(OAuth2Stub.url() + ERROR_URL + 115117,
                refused(get("/oauth2/rzzx").header("RZZX-APPTOKEN", unknown.get("appToken"))
                        .header("RZZX-USERTOKEN", unknown.get("token"))));
    }

    @Test
    public void koalCertificateAndTokenSignTheirUsersIn() throws Exception {
        // The KOAL_CERT_CN value pairs carol with the identity number the stub gives her, joined
        // by %20.
        signsIn(get("/koal/auth/201705").cookie(new Cookie("KOAL_CERT_CN", "carol%20110101198803033456")), "carol");
        // The request is logged without the values of its cookies and headers.
        assertThat(output.toString(), not(containsString("carol%20110101198803033456")));
        String token = issue("service=koal&username=bob").get("token");
        assertThat(signsIn(get("/koal/auth/sso").param("token", token), "bob"), endsWith("&username=bob"));
        // An identity the stub's users lack must be refused with 115128, the number the stub names
        // USER_NOT_EXIST.
        assertEquals(OAuth2Stub.url() + ERROR_URL + 115128,
                refused(get("/koal/auth/201705").cookie(new Cookie("KOAL_CERT_CN", "nobody%20110101190001010000"))));
    }
}

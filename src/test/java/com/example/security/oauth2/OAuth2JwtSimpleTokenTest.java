/*
 * Runs the JWT client mode with commons.authz.simpleToken added, against the OAuth2Stub server.
 * The JWT comes from a real password login through OAuth2JwtTest.token, so the running stub signs
 * it and fills its authUserDetails claim. Every request then carries only the jwt-token header and
 * no cookie, so the user, the role signs and the person lookup must all be read from the token.
 */
package com.example.security.oauth2;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.example.security.ExampleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * With commons.authz.simpleToken the user is read from the JWT's authUserDetails claim.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ExampleApplication.class,
        properties = {"commons.oauth2.client.jwtEnable=true", "commons.authz.simpleToken=true"})
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
@AutoConfigureMockMvc
public class OAuth2JwtSimpleTokenTest {

    @Autowired
    private MockMvc mvc;

    @Test
    public void theUserComesFromTheAuthUserDetailsClaim() throws Exception {
        // A single login of bob supplies the token, and the same token is reused for all three
        // requests.
        String jwt = OAuth2JwtTest.token(mvc, "jwtToken");
        mvc.perform(get("/authority/me").header("jwt-token", jwt))
                .andExpect(jsonPath("$.result.user.deptCode").value("100200"));
        mvc.perform(get("/authority/role_signs").header("jwt-token", jwt))
                .andExpect(jsonPath("$.result[0]").value("user"));
        mvc.perform(get("/resource/person_by_user").header("jwt-token", jwt))
                .andExpect(jsonPath("$.result.data[0].code").value("0002"));
    }
}

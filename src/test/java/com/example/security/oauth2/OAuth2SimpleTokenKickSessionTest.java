package com.example.security.oauth2;

import com.example.security.ExampleApplication;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * The session kick of OAuth2KickSessionTest when the user is read from the JWT itself
 * (commons.authz.simpleToken=true).
 */
@SpringBootTest(classes = ExampleApplication.class,
        properties = {"commons.oauth2.client.kickSession=true", "commons.authz.simpleToken=true"})
public class OAuth2SimpleTokenKickSessionTest extends OAuth2KickSessionTest {
}

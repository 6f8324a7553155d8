package com.example.security.oauth2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.springframework.boot.test.util.EnvironmentTestUtils;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

import stubs.AuthServerStub;

/**
 * Starts the stand-in authorization server of stubs/ once for the tests, on a free port, and
 * points the example application's OAuth2 client (and the third-party sign-ins) at it.
 */
public class OAuth2Stub implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    private static AuthServerStub stub;

    static synchronized String url() {
        if (stub == null) {
            try {
                stub = AuthServerStub.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return "http://127.0.0.1:" + stub.port();
    }

    @Override
    public void initialize(ConfigurableApplicationContext context) {
        String base = url();
        EnvironmentTestUtils.addEnvironment(context,
                "commons.oauth2.client.serverInUri=" + base,
                "commons.oauth2.client.serverUri=" + base + "/cloud-rbac",
                "commons.oauth2.client.serverThirdUri=" + base,
                "commons.oauth2.client.SerIP.user=" + base,
                "commons.oauth2.client.gxSSOUrl=" + base,
                "ali4a.tokenUri=" + base);
    }

    /**
     * One request to the stand-in, redirects not followed: the Location header, or else the body.
     */
    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        if (location != null) {
            return location;
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}

/*
 * Boots the example application with one more test configuration that declares a
 * DataAccessTermHandler bean of its own, named ownTermHandler. It then checks the set of bean
 * names of that type in the context. The test fails if any other bean of the type is registered as
 * well, under any name.
 */
package com.example.security.oauth2;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import com.dallalix.ctsp.authz.access.DataAccessTermHandler;
import com.dallalix.ctsp.authz.access.DefaultDataAccessTermHandler;
import com.example.security.ExampleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * An application of the OAuth2 client mode that hands in a data access term handler of its own.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = {ExampleApplication.class, OAuth2OwnTermHandlerTest.OwnHandler.class})
@ActiveProfiles("oauth2")
@ContextConfiguration(initializers = OAuth2Stub.class)
public class OAuth2OwnTermHandlerTest {

    // Listed among the SpringBootTest classes, so it joins this context alone.
    @TestConfiguration
    static class OwnHandler {
        @Bean
        public DataAccessTermHandler ownTermHandler() {
            // A plain DefaultDataAccessTermHandler is enough, because only bean names are checked,
            // not behavior.
            return new DefaultDataAccessTermHandler();
        }
    }

    @Autowired
    private ApplicationContext context;

    @Test
    public void theApplicationsHandlerIsTheOnlyOne() {
        // The key set of getBeansOfType holds the name of every bean of the type. Comparing it
        // with the single name ownTermHandler therefore rules out a second handler.
        assertEquals(Collections.singleton("ownTermHandler"), context.getBeansOfType(DataAccessTermHandler.class).keySet());
    }
}

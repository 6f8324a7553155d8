/*
 * Exercises two helpers without Spring. One parses a user-and-roles JSON into an
 * OAuth2Authentication; the other pulls the access token out of an Authorization header value.
 */
package com.dallalix.ctsp.authz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.oauth2.core.AuthzConstants;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.utils.SimpleAuthenticationProtoUtils;
import com.dallalix.ctsp.lang.exception.CommonException;

import org.junit.Test;

public class CoreTest {

    @Test
    public void userAndRolesAreReadFromTheProtoJson() {
        // sex is given as the string "1" and must come back as the Byte 1. The role's sign also
        // shows up in getRoleSigns.
        String json = "{\"user\": {\"id\": \"1\", \"username\": \"alice\", \"code\": \"u1\", \"sex\": \"1\","
                + " \"position\": \"dev\", \"deptCode\": \"d1\", \"deptId\": \"10\", \"deptName\": \"Dept1\","
                + " \"deptPath\": \"p1\"}, \"roles\": [{\"id\": \"r1\", \"name\": \"Admin\", \"sign\": \"admin\"}]}";
        OAuth2Authentication authentication = new OAuth2Authentication();
        SimpleAuthenticationProtoUtils.setSimpleAuthentication(json, authentication);

        AuthUser user = authentication.getUser();
        assertEquals("alice", user.getUsername());
        assertEquals("u1", user.getCode());
        assertEquals(Byte.valueOf((byte) 1), user.getSex());
        assertEquals("d1", user.getDeptCode());
        assertEquals("Dept1", user.getDeptName());
        assertEquals("p1", user.getDeptPath());
        AuthRole role = authentication.getRoles().iterator().next();
        assertEquals("admin", role.getSign());
        assertEquals("Admin", role.getName());
        assertEquals("admin", authentication.getRoleSigns().iterator().next());

        // A second parse replaces the user outright: fields absent from the new JSON, such as sex,
        // end up null instead of keeping the old values.
        SimpleAuthenticationProtoUtils.setSimpleAuthentication("{\"user\": {\"username\": \"bob\"}}", authentication);
        assertEquals("bob", authentication.getUser().getUsername());
        assertNull(authentication.getUser().getSex());
    }

    @Test
    public void bearerPrefixIsStrippedAndAnythingElseRefused() {
        // Only the exact, case-sensitive "Bearer " prefix is accepted. Null, blank, lowercase
        // bearer and other schemes all throw CommonException with one fixed message.
        assertEquals("abc", AuthzConstants.getAccessTokenByheader("Bearer abc"));
        for (String header : new String[] {null, " ", "bearer abc", "Basic abc"}) {
            try {
                AuthzConstants.getAccessTokenByheader(header);
                fail(header);
            } catch (CommonException expected) {
                assertEquals("get accesstoken error", expected.getMessage());
            }
        }
    }
}

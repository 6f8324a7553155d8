/*
 * Runs in the same test context as AuthorizeTest and covers four features. These are login-log
 * events carrying the user, module, action, client address and agent of the bound request;
 * password hashing with its two off switches; encryption of the fields named in
 * commons.encrypt-list; and turning request parameters into query terms. A mock request is bound
 * to the thread before each test and unbound after, since the publisher and the utilities read it
 * from RequestContextHolder.
 */
package com.dallalix.ctsp.authz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallalix.ctsp.authz.common.util.CommomUtil;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.entity.LogType;
import com.dallalix.ctsp.authz.entity.LoginEventType;
import com.dallalix.ctsp.authz.event.LogRecordPublisher;
import com.dallalix.ctsp.authz.util.FieldEncryptQueryParamUtil;
import com.dallalix.ctsp.authz.util.PasswordByMD5Util;
import com.dallalix.ctsp.authz.util.TermExcludeTypeUtil;
import com.dallalix.ctsp.logging.AccessLoggerInfo;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@RunWith(SpringRunner.class)
@SpringBootTest(classes = AuthzTestConfig.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = "commons.encrypt-list=identity,phone")
public class LoginEventAndFieldTest {

    @Autowired
    private LogRecordPublisher publisher;

    @Autowired
    private PasswordByMD5Util passwordUtil;

    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh request and
     * headers and parameters never carry over.
     */
    private final MockHttpServletRequest request = new MockHttpServletRequest();

    @Before
    public void bindRequest() {
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        // EVENTS is static and shared with the context, so it is emptied here to keep index-based
        // assertions valid.
        AuthzTestConfig.EVENTS.clear();
    }

    @After
    public void unbindRequest() {
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    public void loginEventsCarryUserModuleActionAndIp() {
        request.setRemoteAddr("0:0:0:0:0:0:0:1");
        request.addHeader("User-Agent", "JUnit");
        publisher.publishEvent("alice", LoginEventType.LOGIN_FAIL, "bad password", "app1");
        // A blank username publishes nothing: three publish calls before the count check yield
        // only two events.
        publisher.publishEvent("", LoginEventType.LOGIN_FAIL, "ignored", "app1");

        AuthenticationClient client = new AuthenticationClient();
        client.setSign("app2");
        Map<String, Boolean> types = new LinkedHashMap<>();
        types.put("USERNAME_PASSWORD", true);
        types.put("AFR", false);
        types.put("U2F", true);
        client.setAuthzTypeMap(types);
        // The MFA action joins the enabled authentication types in map order with "+" and adds a
        // fixed suffix, so AFR, which is set false, is left out.
        publisher.publishEventMfa(client, "bob", LoginEventType.LOGOUT);

        assertEquals(2, AuthzTestConfig.EVENTS.size());
        AccessLoggerInfo failed = AuthzTestConfig.EVENTS.get(0).getSource();
        assertEquals("alice", ((AuthUser) failed.getUser()).getUsername());
        assertEquals("LOGIN_FAIL", failed.getModule());
        assertEquals("bad password", failed.getAction());
        // The IPv6 loopback remote address is reported as 127.0.0.1.
        assertEquals("127.0.0.1", failed.getIp());
        assertEquals(LogType.LOGIN_LOG, failed.getParameters().get("logType"));
        assertEquals("app1", failed.getParameters().get("clientSign"));
        assertEquals("JUnit", failed.getParameters().get("userAgent"));

        AccessLoggerInfo logout = AuthzTestConfig.EVENTS.get(1).getSource();
        assertEquals("bob", ((AuthUser) logout.getUser()).getUsername());
        assertEquals("USERNAME_PASSWORD+U2F登录成功", logout.getAction());
        assertEquals(LogType.LOGOUT_LOG, logout.getParameters().get("logType"));

        // The overload that takes a request explicitly still publishes, even with a null client
        // sign.
        publisher.publishLoginEvent("carol", LoginEventType.LOGOUT, "bye", null, request);
        assertEquals("carol", ((AuthUser) AuthzTestConfig.EVENTS.get(2).getSource().getUser()).getUsername());
    }

    @Test
    public void passwordsAreHashedUnlessSwitchedOffOrAlreadyHashed() {
        // The value passWordEncryption is expected to produce for 123456 while hashing is on.
        String md5 = "e10adc3949ba59abbe56e057f20f883e";
        assertEquals(md5, passwordUtil.passWordEncryption("123456"));
        // With this header, passWordEncryption returns its input unchanged, while
        // passWordEncryptionImport ignores the header and still hashes.
        request.addHeader("Content-SHA-256", "true");
        assertEquals("123456", passwordUtil.passWordEncryption("123456"));
        assertEquals(md5, passwordUtil.passWordEncryptionImport("123456"));

        // Flips the private switch on the shared bean and restores it in finally, so a failing
        // assertion cannot leave hashing off for later tests.
        ReflectionTestUtils.setField(passwordUtil, "passWordMD5Encryption", false);
        try {
            assertEquals("123456", passwordUtil.passWordEncryptionImport("123456"));
        } finally {
            ReflectionTestUtils.setField(passwordUtil, "passWordMD5Encryption", true);
        }
    }

    @Test
    public void configuredFieldsAreEncryptedAndDecrypted() {
        // identity is in commons.encrypt-list, so its value changes; name is not in the list, so
        // it passes through unchanged.
        String identity = CommomUtil.getEncryptAESField("identity", "110101199001011234");
        assertNotEquals("110101199001011234", identity);
        assertEquals("Alice", CommomUtil.getEncryptAESField("name", "Alice"));

        AuthUserDTO user = new AuthUserDTO();
        user.setIdentity(identity);
        // The DTO's getter hands back the plain value from the encrypted one that was set.
        assertEquals("110101199001011234", user.getIdentity());
    }

    @Test
    public void requestFiltersBecomeTermsWithEncryptedValues() {
        // Parameter names follow prefix_operator_column. f_ adds a top-level term, _or_ spreads
        // one value over several columns, and j_ attaches an extra and-term under the term on
        // phone. Values for listed fields such as phone are encrypted before comparison.
        request.addParameter("f_eq_phone", "13800000000");
        request.addParameter("f_like_name_or_code", "ab%");
        request.addParameter("j_eq_phone_and_eq_status", "1");
        QueryParam param = new QueryParam();
        FieldEncryptQueryParamUtil.paddingTerms(param, request);

        Term phone = param.getTerms().get(0);
        assertEquals("phone", phone.getColumn());
        assertEquals(CommomUtil.getEncryptAESField("phone", "13800000000"), phone.getValue());
        assertEquals("[and status eq 1]", phone.getTerms().toString());
        assertEquals("and name like ab% [or code like ab%]", param.getTerms().get(1).toString());

        // An unknown operator makes buildFrom throw the framework's own IllegalArgumentException,
        // whose message names the operator and column.
        request.addParameter("f_near_x", "1");
        try {
            FieldEncryptQueryParamUtil.buildFrom(request);
            fail();
        } catch (com.dallalix.ctsp.lang.exception.IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("near_x"));
        }
    }

    @Test
    public void excludeTypeFilterIsAddedOnce() {
        QueryParam param = new QueryParam();
        TermExcludeTypeUtil.updateTerm(param);
        TermExcludeTypeUtil.updateTerm(param);
        assertEquals("[and excludeType not 0]", param.getTerms().toString());

        Map<String, Object> map = new HashMap<>();
        TermExcludeTypeUtil.updateTerm(map);
        assertEquals(0, map.get("excludeTypeNotIn"));
        map.clear();
        map.put("excludeType", 2);
        TermExcludeTypeUtil.updateTerm(map);
        assertEquals(1, map.size());
    }
}

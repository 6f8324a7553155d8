/*
 * Checks the @Authorize aspect end to end against the beans of AuthzTestConfig. The current user
 * comes from the static AuthzTestConfig.current. Calls on OrderService and ReportService are
 * allowed or refused by role and resource, and data-access methods get their QueryParam, VO or
 * update param rewritten from the user's resource scope. Each test sets the user, calls a service,
 * then reads the returned argument to see what the aspect changed. The properties match
 * LoginEventAndFieldTest's, so Spring's test context cache can serve both classes with one
 * context, and every switch a test flips must be reset.
 */
package com.dallalix.ctsp.authz;

import static com.dallalix.ctsp.authz.AuthzTestConfig.resource;
import static com.dallalix.ctsp.authz.AuthzTestConfig.user;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallalix.ctsp.authz.AuthzTestConfig.OrderService;
import com.dallalix.ctsp.authz.AuthzTestConfig.OrderVO;
import com.dallalix.ctsp.authz.AuthzTestConfig.ReportService;
import com.dallalix.ctsp.authz.common.util.AuthzUtil;
import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.entity.DataAccessScopeEnum;
import com.dallalix.ctsp.authz.entity.SimpleAuthentication;
import com.dallalix.ctsp.authz.exception.NoPermissionAccessException;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;
import com.dallalix.ctsp.web.entity.param.UpdateParamEntity;
import com.google.common.collect.Sets;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(classes = AuthzTestConfig.class, webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = "commons.encrypt-list=identity,phone")
public class AuthorizeTest {

    @Autowired
    private OrderService orderService;

    @Autowired
    private ReportService reportService;

    @Autowired
    private AuthzProperties properties;

    /**
     * Runs after each test. It clears the user and turns role and resource checks back on, because
     * properties is a shared singleton: a test that left a check off would let later tests pass
     * without it.
     */
    @After
    public void reset() {
        AuthzTestConfig.current = null;
        properties.setEnableRole(true);
        properties.setEnableResource(true);
    }

    @Test
    public void currentUserComesFromTheSupplierBean() {
        // The fixture user is u1 "Alice" of d1 "Dept1". Each AuthzUtil getter, and whoAmI, which
        // reads AuthContext inside the aspect, must report those values.
        SimpleAuthentication alice = user(emptyList(), resource("order", null));
        AuthzTestConfig.current = alice;
        assertSame(alice, Authentication.current().get());
        assertEquals("u1", AuthzUtil.getCurrentUserCode());
        assertEquals("Alice", AuthzUtil.getCurrentPersonName());
        assertEquals("d1", AuthzUtil.getCurrentDeptCode());
        assertEquals("Dept1", AuthzUtil.getCurrentDeptName());
        assertEquals("u1", orderService.whoAmI());

        // With no user, Authentication.current() is empty, while AuthzUtil.getCurrentUser and any
        // @Authorize call are expected to throw UnauthorizedException instead of returning null.
        AuthzTestConfig.current = null;
        assertFalse(Authentication.current().isPresent());
        expectUnauthorized(AuthzUtil::getCurrentUser);
        expectUnauthorized(orderService::whoAmI);
    }

    @Test
    public void rolesAndClassMethodResourcesAreChecked() {
        // The class resource "order" and the method resource "query" combine into "order_query".
        // Holding that sign together with role admin is what lets query run.
        AuthzTestConfig.current = user(asList("admin"), resource("order_query", null));
        assertEquals("ok", orderService.query());

        // Holding only the class-level "order" is not enough, and after a refusal no AuthContext
        // is left on the thread. With resource checks switched off, the same user gets through on
        // role alone.
        AuthzTestConfig.current = user(asList("admin"), resource("order", null));
        expectDenied();
        assertNull(AuthContext.current());
        properties.setEnableResource(false);
        assertEquals("ok", orderService.query());

        properties.setEnableResource(true);
        // The mirror case: the right resource but role guest is refused until role checks are
        // switched off.
        AuthzTestConfig.current = user(asList("guest"), resource("order_query", null));
        expectDenied();
        properties.setEnableRole(false);
        assertEquals("ok", orderService.query());
    }

    @Test
    public void aMethodAnnotationAloneIsEnforced() {
        // ReportService carries no class annotation, so the method's @Authorize alone must still
        // require a user and use "report" unprefixed as the resource sign.
        expectUnauthorized(() -> reportService.list(new QueryParam()));
        AuthzTestConfig.current = user(emptyList(), resource("report", DataAccessScopeEnum.SELF));
        assertEquals("[and creatorCode eq u1 [and createDeptCode eq d1]]", terms(reportService.list(new QueryParam())));
    }

    @Test
    public void selfScopeMatchesOwnRowsOrChargedDepartments() {
        AuthzTestConfig.current = user(emptyList(), resource("order_list", DataAccessScopeEnum.SELF));
        // SELF scope adds a creator term with a nested department term, using the columns
        // creatorCode and createDeptCode by default.
        assertEquals("[and creatorCode eq u1 [and createDeptCode eq d1]]", terms(orderService.list(new QueryParam())));

        AuthzTestConfig.current = user(emptyList(), resource("order_mine", DataAccessScopeEnum.SELF));
        // mine names owner and org as its creator and department columns, so the same SELF terms
        // use those columns instead.
        assertEquals("[and owner eq u1 [and org eq d1]]", terms(orderService.mine(new QueryParam())));

        SimpleAuthentication charged = user(emptyList(), resource("order_list", DataAccessScopeEnum.SELF));
        charged.getUser().setChargedDeptCodes(Sets.newHashSet("c1"));
        AuthzTestConfig.current = charged;
        // Once the user is in charge of department c1, the SELF term is put in an OR branch beside
        // createDeptCode in [c1], so rows of charged departments also match. Both branches sit
        // under two terms whose column and value are null.
        assertEquals("[and null eq null [or null eq null [or creatorCode eq u1 [and createDeptCode eq d1], or createDeptCode in [c1]]]]",
                terms(orderService.list(new QueryParam())));
    }

    @Test
    public void widestScopeGivesDepartmentOrCascadeTerms() {
        // With both SELF and DEPARTMENT held for order_list, the result is a single createDeptCode
        // in-term, so the wider scope decides. Its codes are the charged c1 plus the user's own
        // d1.
        SimpleAuthentication manager = user(emptyList(), resource("order_list", DataAccessScopeEnum.SELF),
                resource("order_list", DataAccessScopeEnum.DEPARTMENT));
        manager.getUser().setChargedDeptCodes(Sets.newHashSet("c1"));
        AuthzTestConfig.current = manager;
        assertDeptTerm(orderService.list(new QueryParam()), Sets.newHashSet("c1", "d1"));

        // CASCADE uses the cascaded-and-charged set as given, here d1 and d2.
        SimpleAuthentication director = user(emptyList(), resource("order_list", DataAccessScopeEnum.CASCADE));
        director.getUser().setCascadedAndChargedDeptCodes(Sets.newHashSet("d1", "d2"));
        AuthzTestConfig.current = director;
        assertDeptTerm(orderService.list(new QueryParam()), Sets.newHashSet("d1", "d2"));
    }

    @Test
    public void departmentScopeLeavesTheUsersChargedDepartmentsAlone() {
        // The DEPARTMENT term adds the user's own department to a set of codes. This checks that
        // the user's charged set is not the set mutated; otherwise d1 would leak into later calls
        // by the same user.
        SimpleAuthentication manager = user(emptyList(), resource("order_list", DataAccessScopeEnum.DEPARTMENT));
        manager.getUser().setChargedDeptCodes(Sets.newHashSet("c1"));
        AuthzTestConfig.current = manager;
        orderService.list(new QueryParam());
        assertEquals(Sets.newHashSet("c1"), manager.getUser().getChargedDeptCodes());
    }

    @Test
    public void allScopeAddsNoTermAndResourceFieldsNarrowTheParam() {
        // ALL scope adds no term. The param's includes are kept only where the resource includes
        // them, so {id, name, secret} against {id, name, phone} leaves {id, name}. Excludes are
        // unioned: {remark} plus {phone}.
        AuthResourceDTO resource = resource("order_list", DataAccessScopeEnum.ALL);
        resource.setIncludeFields(Sets.newHashSet("id", "name", "phone"));
        resource.setExcludeFields(Sets.newHashSet("phone"));
        AuthzTestConfig.current = user(emptyList(), resource);
        QueryParam param = new QueryParam();
        param.getIncludes().addAll(asList("id", "name", "secret"));
        param.getExcludes().add("remark");

        orderService.list(param);
        assertTrue(param.getTerms().isEmpty());
        assertEquals(Sets.newHashSet("id", "name"), param.getIncludes());
        assertEquals(Sets.newHashSet("phone", "remark"), param.getExcludes());
    }

    @Test
    public void recordableHandlersStampTheCurrentUserOnAVoAndOnlyTheUpdaterOnAnUpdate() {
        // A SELF save stamps every creator and updater field, and both times, on the returned VO,
        // all taken from u1.
        AuthzTestConfig.current = user(emptyList(), resource("order_save", DataAccessScopeEnum.SELF));
        OrderVO vo = orderService.save(new OrderVO());
        assertEquals("u1", vo.getCreatorCode());
        assertEquals("Alice", vo.getCreatorName());
        assertEquals("d1", vo.getCreateDeptCode());
        assertEquals("Dept1", vo.getCreateDeptName());
        assertEquals("u1", vo.getUpdaterCode());
        assertEquals("Alice", vo.getUpdaterName());
        assertEquals("d1", vo.getUpdateDeptCode());
        assertEquals("Dept1", vo.getUpdateDeptName());
        assertNotNull(vo.getCreateTime());
        assertNotNull(vo.getUpdateTime());

        // On an update only the updater side changes. The stored creator u0, create time 1 and
        // department d0 survive, while the updater becomes u1.
        OrderVO stored = new OrderVO();
        stored.setCreatorCode("u0");
        stored.setCreateTime(1L);
        stored.setCreateDeptCode("d0");
        AuthzTestConfig.current = user(emptyList(), resource("order_update", DataAccessScopeEnum.SELF));
        orderService.update(UpdateParamEntity.build(stored));
        assertEquals("u0", stored.getCreatorCode());
        assertEquals(Long.valueOf(1L), stored.getCreateTime());
        assertEquals("d0", stored.getCreateDeptCode());
        assertEquals("u1", stored.getUpdaterCode());
    }

    /**
     * Relies on the Term list's toString, so the expected strings follow its and/or nesting
     * format.
     */
    private static String terms(QueryParam param) {
        return param.getTerms().toString();
    }

    /**
     * Expects exactly one term, with column createDeptCode, type in, and a value equal to the
     * given set.
     */
    private static void assertDeptTerm(QueryParam param, Object deptCodes) {
        List<Term> terms = param.getTerms();
        assertEquals(1, terms.size());
        assertEquals("createDeptCode", terms.get(0).getColumn());
        assertEquals(TermEnum.in, terms.get(0).getTermType());
        assertEquals(deptCodes, terms.get(0).getValue());
    }

    /**
     * Calls query and passes only if NoPermissionAccessException carries the message key
     * auth.authz.no_permission; a normal return fails the test.
     */
    private void expectDenied() {
        try {
            orderService.query();
            fail();
        } catch (NoPermissionAccessException e) {
            assertEquals("auth.authz.no_permission", e.getMessage());
        }
    }

    /**
     * Passes only if the call throws UnauthorizedException with status 401. Any other exception
     * propagates and fails the test.
     */
    private static void expectUnauthorized(Runnable call) {
        try {
            call.run();
            fail();
        } catch (UnauthorizedException e) {
            assertEquals(401, e.getStatus());
        }
    }
}

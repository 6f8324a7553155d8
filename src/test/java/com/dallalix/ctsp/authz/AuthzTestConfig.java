/*
 * Builds the Spring context the authorization tests run in. It brings in AOP and the authorization
 * auto-configuration, a user supplier that reads the static current field, a listener that
 * collects LogRecordEvents into EVENTS, the data-access and recordable-bean handlers, and two
 * annotated services. The services hand back their argument so tests can inspect what the aspect
 * did to it. The static user and resource factories build fixtures. Because current and EVENTS are
 * static, tests must reset them between cases.
 */
package com.dallalix.ctsp.authz;

import com.dallalix.ctsp.authz.access.CreateDepartmentRecordableBeanHandler;
import com.dallalix.ctsp.authz.access.CreatorRecordableBeanHandler;
import com.dallalix.ctsp.authz.access.DataAccessHandler;
import com.dallalix.ctsp.authz.access.DataAccessTermHandler;
import com.dallalix.ctsp.authz.access.DefaultDataAccessHandler;
import com.dallalix.ctsp.authz.access.DefaultDataAccessTermHandler;
import com.dallalix.ctsp.authz.access.FieldDataAccessHandler;
import com.dallalix.ctsp.authz.access.RecordableBeanHandler;
import com.dallalix.ctsp.authz.access.UpdateDepartmentRecordableBeanHandler;
import com.dallalix.ctsp.authz.access.UpdaterRecordableBeanHandler;
import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.entity.DataAccessScopeEnum;
import com.dallalix.ctsp.authz.entity.SimpleAuthentication;
import com.dallalix.ctsp.authz.event.LogRecordEvent;
import com.dallalix.ctsp.orm.param.QueryParam;
import com.dallalix.ctsp.web.entity.Entity;
import com.dallalix.ctsp.web.entity.UpdateDeptNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.param.UpdateParamEntity;
import com.dallalix.ctsp.web.vo.AbstractCrudVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.aop.AopAutoConfiguration;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The authorization auto-configuration, with a test user supplier, the data-access handlers
 * registered as the security module registers them, and an @Authorize service.
 */
@Configuration
@ImportAutoConfiguration({AopAutoConfiguration.class, AuthzAutoConfiguration.class})
public class AuthzTestConfig {

    /** The signed-in user; null when nobody is. */
    public static volatile Authentication current;

    // Filled by logRecordCollector in publish order. Tests clear it before each case and read
    // events by index.
    public static final List<LogRecordEvent> EVENTS = new ArrayList<>();

    @Bean
    public AuthenticationSupplier testAuthenticationSupplier() {
        // Reads current on every call, so a test can change the user between service calls without
        // rebuilding the context.
        return () -> current;
    }

    @Bean
    public ApplicationListener<LogRecordEvent> logRecordCollector() {
        return EVENTS::add;
    }

    @Bean
    public FieldDataAccessHandler fieldDataAccessHandler() {
        return new FieldDataAccessHandler();
    }

    @Bean
    public DataAccessHandler dataAccessHandler() {
        return new DefaultDataAccessHandler();
    }

    @Bean
    public DataAccessTermHandler dataAccessTermHandler() {
        return new DefaultDataAccessTermHandler();
    }

    // Four beans are registered under the one RecordableBeanHandler type; AuthorizeTest checks the
    // creator and updater fields they fill in together.
    @Bean
    public RecordableBeanHandler createDepartmentRecordableBeanHandler() {
        return new CreateDepartmentRecordableBeanHandler();
    }

    @Bean
    public RecordableBeanHandler creatorRecordableBeanHandler() {
        return new CreatorRecordableBeanHandler();
    }

    @Bean
    public RecordableBeanHandler updateDepartmentRecordableBeanHandler() {
        return new UpdateDepartmentRecordableBeanHandler();
    }

    @Bean
    public RecordableBeanHandler updaterRecordableBeanHandler() {
        return new UpdaterRecordableBeanHandler();
    }

    @Bean
    public OrderService orderService() {
        return new OrderService();
    }

    @Bean
    public ReportService reportService() {
        return new ReportService();
    }

    /**
     * User u1 "Alice" of department d1 "Dept1", with the given roles and resources.
     */
    public static SimpleAuthentication user(List<String> roles, AuthResourceDTO... resources) {
        // Every fixture user has the same id, code, name and department, so tests assert the
        // literals u1, Alice, d1 and Dept1.
        AuthUserDTO user = new AuthUserDTO();
        user.setId("1");
        user.setCode("u1");
        user.setName("Alice");
        user.setDeptCode("d1");
        user.setDeptName("Dept1");
        SimpleAuthentication authentication = new SimpleAuthentication();
        authentication.setUser(user);
        // Each role sign becomes an AuthRole with only its sign set.
        for (String sign : roles) {
            AuthRole role = new AuthRole();
            role.setSign(sign);
            authentication.getRoles().add(role);
        }
        // Copied into an ArrayList so the resource list can grow, unlike the fixed-size view that
        // Arrays.asList returns.
        authentication.setResources(new ArrayList<>(Arrays.asList(resources)));
        return authentication;
    }

    // The scope may be null for resources that are only checked for access, as the role tests use
    // them.
    public static AuthResourceDTO resource(String sign, DataAccessScopeEnum scope) {
        AuthResourceDTO resource = new AuthResourceDTO();
        resource.setSign(sign);
        resource.setDataScope(scope);
        return resource;
    }

    // The class-level sign prefixes each method sign with an underscore, as the order_query and
    // order_list resources in the tests show.
    @Authorize(resources = "order")
    public static class OrderService {

        public String whoAmI() {
            return AuthContext.current().getAuthentication().getUser().getCode();
        }

        @Authorize(roles = "admin", resources = "query")
        public String query() {
            return "ok";
        }

        @Authorize(resources = "list", dataAccess = true)
        public QueryParam list(QueryParam param) {
            return param;
        }

        /**
         * Overrides the columns that the data-access terms use for the creator and the department.
         */
        @Authorize(resources = "mine", dataAccess = true, creatorColumn = "owner", departmentColumn = "org")
        public QueryParam mine(QueryParam param) {
            return param;
        }

        @Authorize(resources = "save", dataAccess = true)
        public OrderVO save(OrderVO vo) {
            return vo;
        }

        @Authorize(resources = "update", dataAccess = true)
        public UpdateParamEntity<OrderVO> update(UpdateParamEntity<OrderVO> param) {
            return param;
        }
    }

    // Has no class annotation, so a method-level @Authorize can be tested on its own.
    public static class ReportService {

        @Authorize(resources = "report", dataAccess = true)
        public QueryParam list(QueryParam param) {
            return param;
        }
    }

    public static class OrderEntity implements Entity {
    }

    // Declares only the updating-department pair required by UpdateDeptNameRecordableBeanWithCode.
    // The creator and updater fields the tests read are inherited.
    public static class OrderVO extends AbstractCrudVO<OrderEntity, String> implements UpdateDeptNameRecordableBeanWithCode {

        private String updateDeptCode;

        private String updateDeptName;

        @Override
        public String getUpdateDeptCode() {
            return updateDeptCode;
        }

        @Override
        public void setUpdateDeptCode(String updateDeptCode) {
            this.updateDeptCode = updateDeptCode;
        }

        @Override
        public String getUpdateDeptName() {
            return updateDeptName;
        }

        @Override
        public void setUpdateDeptName(String updateDeptName) {
            this.updateDeptName = updateDeptName;
        }
    }
}

/*
 * Gives every operation of the resource-service contract an immediate canned reply built from
 * ResponseMessage.error or ResponseMessage.ok, and never reads its arguments. The class has no
 * fields, so replies depend on nothing but which method is called, and calls can come in any order
 * or at the same time. Where a method answers with error, its text is a fixed string; where it
 * answers with ok, no data is attached. Callers can tell the two groups apart only by the status
 * of the returned message.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.entity.AuthResource;
import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.event.PlainResourceVo;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AuthOrgVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.BaseConfigVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.ClientQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.JwtQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.PasswordQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.PasswordResetVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.PasswordUpdateVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.PlainClient;
import com.dallalix.ctsp.authz.oauth2.core.vo.PlainDepartment;
import com.dallalix.ctsp.authz.oauth2.core.vo.PlainUser;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserKickedOnlineParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserQueryParam;
import com.dallalix.ctsp.authz.vo.AuthPersonVO;
import com.dallalix.ctsp.authz.vo.AuthRoleVO;
import com.dallalix.ctsp.authz.vo.AuthUserVO;
import com.dallalix.ctsp.authz.vo.ComplexRoleVO;
import com.dallalix.ctsp.authz.vo.PlainArea;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;
import com.dallalix.ctsp.web.entity.page.PagerResult;

import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign fallback for OAuth2ResourceService. Every method returns at once without any remote call.
 * Most return an error message, so a failed call shows up as an error status rather than an
 * exception. Callers must check the status before reading the data.
 */
@Component
public class OAuth2ResourceFeignFallback implements OAuth2ResourceService {

    @Override
    public ResponseMessage<OAuth2Authentication> getUserByAccessToken(UserQueryParam clientQueryParam) {
        // The lookups by access token or jwt name the failed operation in their message text.
        // Later methods use the plain text "error".
        return ResponseMessage.error("get user by accessToken error");
    }

    /**
     * A failed jwt lookup comes back as an error, so callers must not read the missing data as an
     * empty jwt string.
     */
    @Override
    public ResponseMessage<String> getJwtByAccessToken(UserQueryParam clientQueryParam) {
        return ResponseMessage.error("get jwt by accessToken error");
    }

    /**
     * The jwt inside the query param is ignored, and the reply carries no OAuth2Authentication, so
     * no login user is ever produced on this path.
     */
    @Override
    public ResponseMessage<OAuth2Authentication> getLoginUserByJwt(JwtQueryParam jwtQueryParam) {
        return ResponseMessage.error("get login user by jwt error");
    }
    
    /**
     * Paged queries fail with an error, not with an empty PagerResult, so no total or page of
     * users is reported when the server is unreachable.
     */
    @Override
    public ResponseMessage<PagerResult<AuthUserVO>> queryUser(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("query user  error");
    }

    /**
     * Uses the same message text as queryUser, so the text alone does not show which of the two
     * user lookups failed.
     */
    @Override
	public ResponseMessage<AuthUserVO> queryUserInfo(@RequestBody PasswordQueryParam passwordQueryParam) {
		return ResponseMessage.error("query user  error");
	}

    /**
     * Both department query overloads give the same bare error text; the rootDeptCode of the
     * second overload makes no difference to the reply.
     */
    @Override
    public ResponseMessage<List<PlainDepartment>> queryDept(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<PlainDepartment>> queryDept(String rootDeptCode, ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    /**
     * The user named in the query param is not looked at; every by-user lookup here answers the
     * same way for any input.
     */
    @Override
    public ResponseMessage<List<PlainDepartment>> queryDeptByUser(UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

    /**
     * The tree forms of the department queries, including the by-parent and by-user variants,
     * return an error just like the flat lists, so no partial tree is ever built.
     */
    @Override
    public ResponseMessage<List<PlainDepartment>> queryDeptAsTree(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<PlainDepartment>> queryDeptAsTree(String rootDeptCode, ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<PlainDepartment>> queryDeptAsTreeByParent(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<PlainDepartment>> queryDeptAsTreeByUser(UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

    /**
     * Both overloads fail alike; an orgType of null, zero or any other value does not change the
     * reply.
     */
    @Override
    public ResponseMessage<List<AuthOrgVO>> queryOrgAsTreeByUser(Integer orgType, UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
	public ResponseMessage<List<AuthOrgVO>> queryOrgAsTreeByUser(UserQueryParam userQueryParam) {
		return ResponseMessage.error("error");
	}

    /**
     * Paged person queries return an error, while queryPersonByClient below returns ok for the
     * same kind of page, so callers must handle both outcomes.
     */
    @Override
    public ResponseMessage<PagerResult<AuthPersonVO>> queryPerson(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<PagerResult<AuthPersonVO>> queryPersonByUser(UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

    /**
     * Role and resource queries return an error, not an empty list, so a failed call is not read
     * as having no roles or permissions.
     */
    @Override
    public ResponseMessage<List<AuthRole>> queryRole(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<AuthRole>> queryRoleByUser(UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

	/**
	 * The V1 role lookup fails the same way as queryRoleByUser, even though it returns
	 * ComplexRoleVO rather than AuthRole.
	 */
	@Override
	public ResponseMessage<List<ComplexRoleVO>> queryRoleByUserV1(UserQueryParam userQueryParam) {
		return ResponseMessage.error("error");
	}


	/**
	 * The resourceGroupCode is not used, so a blank or unknown group code gives the same reply as
	 * a valid one.
	 */
	@Override
    public ResponseMessage<List<AuthResource>> queryResource(String resourceGroupCode, ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<AuthResource>> queryResource(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<AuthResource>> queryResourceByUser(UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<AuthResource>> queryResourceAsTree(String resourceGroupCode, ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<AuthResource>> queryResourceAsTree(ClientQueryParam clientQueryParam) {
        return ResponseMessage.error("error");
    }

    @Override
    public ResponseMessage<List<AuthResource>> queryResourceAsTreeByUser(UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

	/**
	 * Returns a list of PlainResourceVo rather than AuthResource, yet fails with the same error
	 * text as the other resource queries.
	 */
	@Override
	public ResponseMessage<List<PlainResourceVo>> selectResourceAsTree(UserQueryParam userQueryParam) {
        return ResponseMessage.error("error");
    }

	/**
	 * The selectResourceAs methods follow the same rule, so neither the current user's resources
	 * nor a role's resources are ever reported as empty here.
	 */
	@Override
    public ResponseMessage<List<AuthResource>> selectResourceAsMe(UserQueryParam userQueryParam) {
	    return ResponseMessage.error("error");
    }

	@Override
	public ResponseMessage<List<AuthResource>> selectResourceAsRole(ClientQueryParam clientQueryParam) {
	    return ResponseMessage.error("error");
    }

	/**
	 * Password updates and resets report an error, so a failed remote call is never taken as a
	 * completed change.
	 */
	@Override
	public ResponseMessage<Object> updatePassword(PasswordUpdateVO passwordUpdateVO) {
		return ResponseMessage.error("error");
	}

	/**
	 * The overload that names a user fails the same way; the username is neither checked nor
	 * echoed in the message.
	 */
	@Override
	public ResponseMessage<Object> updatePassword(String username, PasswordUpdateVO passwordUpdateVO) {
		return ResponseMessage.error("error");
	}

	@Override
	public ResponseMessage<Object> resetPassword(String username, PasswordResetVO passwordResetVO) {
		return ResponseMessage.error("error");
	}

	/**
	 * Resetting by username likewise reports an error for any username, including null or blank.
	 */
	@Override
	public ResponseMessage<Object> resetPasswordByUsername(String username, PasswordResetVO passwordResetVO) {
		return ResponseMessage.error("error");
	}

	/**
	 * The caller's client list comes back as an error, so a failure is not read as the user having
	 * no clients.
	 */
	@Override
	public ResponseMessage<List<PlainClient>> queryPlainClientsAsMe(UserQueryParam userQueryParam) {
		return ResponseMessage.error("error");
	}
	
	/**
	 * The paged by-client department query fails with an error, unlike queryPersonByClient, which
	 * returns ok for a paged by-client query.
	 */
	@Override
	public ResponseMessage<PagerResult<PlainDepartment>> queryDeptByClient(ClientQueryParam clientQueryParam) {
		return ResponseMessage.error("error");
	}

	@Override
	public ResponseMessage<List<PlainDepartment>> queryDeptByClientAsTree(ClientQueryParam clientQueryParam) {
		return ResponseMessage.error("error");
	}

	/**
	 * Unlike the methods above, this method returns ok() with no data. So do queryArea,
	 * queryUpperAreas, patchRole, queryRoleByClient and getBaseConfig. Callers see success and
	 * must handle a missing result.
	 */
	@Override
	public ResponseMessage<PagerResult<AuthPersonVO>> queryPersonByClient(ClientQueryParam clientQueryParam) {
		return ResponseMessage.ok();
	}
	
	@Override
    public ResponseMessage<PagerResult<PlainArea>> queryArea(ClientQueryParam clientQueryParam) {
		return ResponseMessage.ok();
    }

	@Override
    public ResponseMessage<List<PlainArea>> queryUpperAreas(ClientQueryParam clientQueryParam) {
		return ResponseMessage.ok();
    }

	/**
	 * Returns ok with no result string, although nothing was sent to the server for the given id.
	 */
	@Override
	public ResponseMessage<String> patchRole(String id, PlainUser data) {
		return ResponseMessage.ok();
	}

	@Override
	public ResponseMessage<List<AuthRoleVO>> queryRoleByClient(PlainClient clientForImport) {
		return ResponseMessage.ok();
	}

	@Override
	public ResponseMessage validateClient(String clientId, String clientSecret) {
		// Client validation fails whenever the resource server cannot be reached.
		return ResponseMessage.error("error");
    }

	/**
	 * The authorization value and clientId are not read, and the ok reply holds no BaseConfigVO,
	 * so callers must fall back to their own defaults.
	 */
	@Override
	public ResponseMessage<BaseConfigVO> getBaseConfig(String authorization, String clientId) {
		return ResponseMessage.ok();
	}

	@Override
	public ResponseMessage<Set<String>> getCascadedAndChargedDeptCodes(String username) {
        // Callers get an error here rather than an empty set of dept codes.
        return ResponseMessage.error("error");
    }

	@Override
	public ResponseMessage<Integer> getOnlineUserNum(String appKey, String appSecret) {
		// Online counts report an error, not zero, so a failed call is not mistaken for no users
		// being online.
		return ResponseMessage.error("error");
	}

	/**
	 * Fails the same way as getOnlineUserNum, though it takes no app key or secret.
	 */
	@Override
	public ResponseMessage<Integer> getOnlineNumberV1() {
		return ResponseMessage.error("error");
	}
	
	/**
	 * The online user page comes back as an error rather than an empty page, so zero users online
	 * and an unreachable server stay distinct.
	 */
	@Override
	public ResponseMessage<PagerResult<AuthUserVO>> getOnlineUsers(@RequestBody ClientQueryParam clientQueryParam) {
		return ResponseMessage.error("error");
	}

	@Override
	public ResponseMessage<Boolean> kickedOnlineUser(@RequestBody UserKickedOnlineParam userKickOnlineParam) {
		// Reports an error, so the caller cannot assume the user was kicked off.
		return ResponseMessage.error("error");
	}

	/**
	 * The jwt in the param is ignored, and the error reply carries no roles for the user's
	 * department.
	 */
	@Override
	public ResponseMessage<List<AuthRoleVO>> selectDeptUserRoleByJwt(@RequestBody JwtQueryParam jwtQueryParam) {
		return ResponseMessage.error("error");
	}
	
}

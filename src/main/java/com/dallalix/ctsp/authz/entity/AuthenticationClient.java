/*
 * Serializable bean holding a client's identity, authorization settings and login request
 * parameters; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.dallalix.ctsp.authz.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class AuthenticationClient implements Serializable {

	private String id;
	private String sign;
	private String name;

	private Map<String,Boolean> authzTypeMap;
	private Map<String,Boolean> authzTypeMaps;
	private String authzType;
	private List<Map> authzTypes;
	/**
	 * Typed by the util package's AuthzConditonEnum, not the same-named enum in this package.
	 */
	private com.dallalix.ctsp.authz.util.AuthzConditonEnum authzCondition;

	private String username;
	private String prompt;
	private String loginHint;
	private String idTokenHint;
	private String eagleid;
	private LoginPolicyEnum loginPolicy;
}

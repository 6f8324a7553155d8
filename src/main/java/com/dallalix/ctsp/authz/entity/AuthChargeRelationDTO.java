package com.dallalix.ctsp.authz.entity;

import java.io.Serializable;

/**
 * 用户的负责关系, 按 ChargeTypeEnum 归类于 AuthUserDTO
 */
public class AuthChargeRelationDTO implements Serializable {

    private static final long serialVersionUID = -6027713383105286873L;
}

/*
 * Lombok data object carrying an authenticator's HTML markup plus paths to its script and
 * stylesheet.
 */
package com.dallalix.ctsp.authz.entity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class AuthenticatorManagementDTO{

    private String htmlCode;
    private String jsCodePath;
    private String cssCodePath;

}

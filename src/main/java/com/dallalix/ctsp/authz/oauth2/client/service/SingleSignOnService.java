/*
 * Resolves a username from third-party single sign-on credentials, in three variants.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestParam;

public interface SingleSignOnService {

    String  getUserNameWithThirdToken(@RequestParam String token);

    String getUserNameWithThirdToken(HttpServletRequest request);

    String getUserNameWithThirdTokenDongtou(HttpServletRequest request);
}

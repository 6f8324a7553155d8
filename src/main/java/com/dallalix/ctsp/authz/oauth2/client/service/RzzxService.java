/*
 * Looks up the logged-in user from an app token and a user token.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.oauth2.client.vo.RzzxUserVO;

import java.net.URISyntaxException;

public interface RzzxService {

    public RzzxUserVO getLoginUser(String rzzx_apptoken, String rzzx_usertoken) throws URISyntaxException;

}

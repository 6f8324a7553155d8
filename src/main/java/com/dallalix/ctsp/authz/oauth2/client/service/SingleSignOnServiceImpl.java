/*
 * Resolves the username of a user signed in elsewhere by asking an external identity service. One
 * way sends a token to the OAuth2 server's "me" endpoint through OAuth2AccessTokenService. Another
 * sends activecode and urlParameters from the request to the GxSSO gettokenuser endpoint and reads
 * datas[0].sysuser.username. The Dongtou way forwards the request's token as a bearer header to
 * the DtSSO user-info endpoint and reads data.userInfo.userName. Every base URL comes from
 * OAuth2ClientProperties, read on each call.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONException;
import cn.hutool.json.JSONUtil;

import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.authz.vo.AuthUserVO;
import com.dallalix.ctsp.authz.vo.AuthenticationVO;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.util.Asserts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class SingleSignOnServiceImpl implements SingleSignOnService {
    private static final Logger log = LoggerFactory.getLogger(SingleSignOnServiceImpl.class);

    @Autowired
    private OAuth2ClientProperties properties;

    @Qualifier("com.dallalix.ctsp.authz.oauth2.client.service.OAuth2AccessTokenService")
    @Autowired
    private OAuth2AccessTokenService accessTokenService;

    @Override
    public String getUserNameWithThirdToken(String token) {
        // Returns null when the server reply has no result; otherwise it returns the username of
        // the reply's user.
        URI uri=URI.create(properties.getServerThirdUri());
       ResponseMessage<AuthenticationVO>  data=accessTokenService.getServerMe( uri,token);
       AuthenticationVO authenticationVO = data.getResult();

       if(authenticationVO!=null){
           AuthUserVO authUserVO = authenticationVO.getUser();
           return authUserVO.getUsername();
       }

        return null;
    }



    /**
     * 根据客户端请求值请求登陆者单点登陆的用户名
     * @param request
     * @return
     */
    @Override
    public String getUserNameWithThirdToken(HttpServletRequest request) {

        String activecode = request.getParameter("activecode");
        // The code is masked in the log, while urlParameters is logged unchanged; both are logged
        // before they are checked.
        log.info("activecode: {}",DesensitizedUtil.password(activecode));

        String urlParameters = request.getParameter("urlParameters");
        log.info("urlParameters: {}",urlParameters);

        // Apache's Asserts throws IllegalStateException for a null or blank value, so no request
        // is sent without both.
        Asserts.notBlank(activecode,"activecode is required");
        Asserts.notBlank(urlParameters,"urlParameters is required");

        StringBuffer buffer = new StringBuffer(properties.getGxSSOUrl());
        // Both values are URL-encoded so that their characters do not split the query; for
        // example, "a=b&c" becomes "a%3Db%26c".
        String urlStr = buffer.append("/gettokenuser")
                .append("?urlParameters=").append(encodeQueryValue(urlParameters))
                .append("&activecode=").append(encodeQueryValue(activecode)).toString();

        // Only the URL part before "&activecode=" is logged, which keeps the code out of the log.
        log.info("urlStr:{}",StrUtil.subBefore(urlStr, "&activecode=", false));

        Map<String, List<String>> map = new HashMap<>();
        map.put("Content-Type",Arrays.asList("application/json"));
        map.put("Accept",Arrays.asList("application/json"));
        String respStr = HttpRequest.get(urlStr)
                .header(map, true)
                .execute().body();
        log.info("respStr:{}",respStr);
        String username = null;
        try{
            // Only JSONException is caught, and it leaves the result null; any other failure while
            // walking datas[0].sysuser propagates to the caller.
            Object datas = JSONUtil.parseObj(respStr).get("datas");
            JSONArray objects = JSONUtil.parseArray(datas);
            Object firstItem = objects.get(0);
            Object sysuser = JSONUtil.parseObj(firstItem).get("sysuser");
            username = (String) JSONUtil.parseObj(sysuser).get("username");
        }catch (JSONException e){
            log.error("json解析失败", e);
        }

        return username;
    }

    /**
     * URLEncoder encodes spaces as "+". UTF-8 is always supported, so the wrapped exception is not
     * expected in practice.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 根据客户端请求值请求登陆者单点登陆的用户名
     * 
     * @param request
     * @return
     */
    @Override
    public String getUserNameWithThirdTokenDongtou(HttpServletRequest request) {
        String access_token = request.getParameter("token");
        // Only the presence of the token is logged, not its value.
        log.info("Dongtou access_token present: {}", access_token != null);

        StringBuffer buffer = new StringBuffer(properties.getDtSSOUrl());

        String urlStr = buffer.append("/admin/user/getUserInfoAndPermission").toString();

        log.info("Dongtou urlStr:{}", urlStr);
        Map<String, List<String>> map = new HashMap<>();
        // The token from the request is forwarded as a bearer credential.
        map.put("Authorization", Arrays.asList("Bearer " + access_token));
        map.put("Content-Type", Arrays.asList("application/json"));
        map.put("Accept", Arrays.asList("application/json"));
        String respStr = HttpRequest.get(urlStr).header(map, true).execute().body();
        log.info("Dongtou respStr:{}", respStr);

        // No exception is caught here, so an unparsable reply or a missing data or userInfo field
        // fails the call rather than returning null.
        Object data = JSONUtil.parseObj(respStr).get("data");
        Object userInfo = JSONUtil.parseObj(data).get("userInfo");
        return (String) JSONUtil.parseObj(userInfo).get("userName");
    }

}

/*
 * Asks a remote user service for the user behind an app token and a user token. It sends both
 * tokens as request headers on a form POST and reads the JSON reply. A reply whose status_code is
 * not "0000" becomes a UserLoginStatusIllegalException carrying the server's message. On success,
 * the result field is mapped to RzzxUserVO.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import cn.hutool.json.JSONObject;

import com.dallalix.ctsp.authz.exception.UserLoginStatusIllegalException;
import com.dallalix.ctsp.authz.oauth2.client.vo.RzzxUserVO;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class RzzxServiceImpl implements RzzxService {

    private static final Logger log = LoggerFactory.getLogger(RzzxServiceImpl.class);


    /**
     * Built directly with default settings rather than injected, so it has no shared timeouts or
     * interceptors.
     */
    private RestTemplate restTemplate = new RestTemplate();

    /**
     * Base URL of the user service; the property overrides the built-in default.
     */
    @Value("${commons.oauth2.client.SerIP.user:https://203.0.113.10:5002/jiRMS}")
    private String userSerIP;

    @Override
    public RzzxUserVO getLoginUser(String rzzx_apptoken, String rzzx_usertoken) throws URISyntaxException{
        // The form is empty; the caller is identified only by the two token headers.
        MultiValueMap<String, Object> formData = new LinkedMultiValueMap<String, Object>(){};

        // postForEntity posts to url and takes only the headers and body from this entity, so the
        // URI given here is not used.
        RequestEntity<MultiValueMap<String, Object>> requestEntity = RequestEntity
                .post(new URI(""))
                .header("RZZX-APPTOKEN", rzzx_apptoken)
                .header("RZZX-USERTOKEN", rzzx_usertoken)
                .contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .accept(MediaType.ALL)
                .acceptCharset(StandardCharsets.UTF_8)
                .body( formData );
        String url = userSerIP + "/jyglb/apis/V2/getLoginUser";

        // the request entity carries the tokens in its headers, so it is not logged
        log.info("========== getLoginUser, url={}", url );

        ResponseEntity<JSONObject> resultData = restTemplate.postForEntity( url, requestEntity, JSONObject.class);

        // Logs the whole response, including the user data in its body.
        log.info("========== resultData={}", resultData);

        if(null == resultData){
            throw new UserLoginStatusIllegalException("未查询到用户");
        }

        JSONObject body = resultData.getBody();

        String status_code = body.getStr("status_code");

        // Any status other than "0000", including a missing one, is turned into the exception with
        // the server's message.
        if( !"0000".equals(status_code)){
            String message = body.getStr("message");
            throw new UserLoginStatusIllegalException(message);
        }

        return body.get("result", RzzxUserVO.class);
    }

}

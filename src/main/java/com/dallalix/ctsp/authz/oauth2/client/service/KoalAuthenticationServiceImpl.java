/*
 * Turns a token into a user identifier by making two calls to the third-party server at the
 * configured base URI. getAccessToken first posts the app id and secret as JSON and reads back an
 * access token. verifyToken then sends a GET to the verify endpoint with the token as a query
 * parameter and the access token in an ACCESS-TOKEN header, and returns result.dlid. Nothing is
 * cached, so each verification fetches a new access token and builds new RestTemplates. A missing
 * value in either response raises CommonException.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.lang.exception.CommonException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class KoalAuthenticationServiceImpl implements KoalAuthenticationService {

    private static final Logger log = LoggerFactory.getLogger(KoalAuthenticationServiceImpl.class);

    @Autowired
    private OAuth2ClientProperties properties;

    /**
     * No setup is done here; the properties arrive by field injection.
     */
    @Override
    public void afterPropertiesSet() throws Exception {

    }

    @Override
    public String verifyToken(String token) throws JsonProcessingException {

        String accessToken = getAccessToken();
        String verifyTokenUrl = properties.getServerThirdUri() + "/api/v1/auth/verifyToken?token=" + token;

        log.info("verifyTokenUrl:{}", verifyTokenUrl);

        final Map<String, String> headerMap = new HashMap<>();
        headerMap.put("ACCESS-TOKEN", accessToken);

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);

        // Copies each map entry into the request headers, so more headers can be added by putting
        // them in the map.
        headerMap.forEach(headers::add);
        // A GET carries no body, so only the headers are sent.
        HttpEntity<String> requestEntity = new HttpEntity<>(null, headers);

        final RestTemplate restTemplate = new RestTemplate();
        // With RestTemplate's default error handling, a non-2xx status throws here and never
        // reaches the parsing below.
        ResponseEntity<String> response = restTemplate.exchange(verifyTokenUrl, HttpMethod.GET, requestEntity, String.class);
        log.info("请求:{}响应结果:{}", verifyTokenUrl, response);

        JSONObject jsonObject = JSONObject.parseObject(response.getBody());

        log.info("jsonObject:{}", jsonObject);
        // For a body of {"result":{"dlid":"u1"}} the method returns "u1"; a null parse, a missing
        // result object, or a blank, empty or absent dlid all throw.
        if (jsonObject == null || jsonObject.getJSONObject("result") ==
                null || StringUtils.isBlank(jsonObject.getJSONObject("result").getString("dlid"))) {
            throw new CommonException("用户名为空");
        }

        return jsonObject.getJSONObject("result").getString("dlid");
    }

    /**
     * Posts {"appid":..., "secret":...} built from the properties and returns the top-level string
     * field result as the access token.
     */
    private String getAccessToken() throws JsonProcessingException {

        String accessTokenUrl = properties.getServerThirdUri() + "/api/v1/auth/accessToken";

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        ObjectMapper mapper = new ObjectMapper();
        final Map<String, String> param = new HashMap<>();
        param.put("appid", properties.getAppId());
        param.put("secret", properties.getAppKey());
        // Serialization is the source of the JsonProcessingException that verifyToken also
        // declares.
        String value = mapper.writeValueAsString(param);
        HttpEntity<String> requestEntity = new HttpEntity<>(value, headers);

        RestTemplate restTemplate = new RestTemplate();
        ResponseEntity<String> response = restTemplate.postForEntity(accessTokenUrl, requestEntity, String.class);
        // the response body carries the access token, so only the status is logged
        log.info("请求:{}响应状态:{}", accessTokenUrl, response.getStatusCode());

        JSONObject jsonObject = JSONObject.parseObject(response.getBody());

        // Only a missing result is rejected; an empty string passes and is used as the token.
        if (jsonObject == null || jsonObject.getString("result") ==
                null) {
            throw new CommonException("accessToken为空");
        }
        return jsonObject.getString("result");
    }


}

/*
 * Declares a token check that returns a string result, and makes implementers receive Spring's
 * after-properties-set callback.
 */
package com.dallalix.ctsp.authz.oauth2.client.service;

import com.fasterxml.jackson.core.JsonProcessingException;

import org.springframework.beans.factory.InitializingBean;

public interface KoalAuthenticationService extends InitializingBean {

    String verifyToken(String token) throws JsonProcessingException;


}

package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AccessToken;
import com.dallalix.ctsp.authz.oauth2.core.vo.KeysVO;
import com.dallalix.ctsp.authz.vo.AuthenticationVO;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.net.URI;

import org.springframework.stereotype.Component;

@Component
public class OAuth2AccessTokenFeignFallback implements OAuth2AccessTokenService {


	/**
	 * All three requestToken overloads report the same code, so a caller cannot tell from the
	 * result which variant failed.
	 */
	@Override
	public ResponseMessage<AccessToken> requestToken(String grantType, String clientId, String clientSecret, String redirectUri, String code, String username, String password, String refreshToken, String userAgent) {
		return ResponseMessage.error(String.valueOf(ErrorType.SCOPE_OUT_OF_RANGE.code()));
	}

	@Override
	public ResponseMessage<AccessToken> requestToken(String grantType, String clientId, String clientSecret, String redirectUri, String code, String username, String password, String refreshToken, String userAgent, String mac) {
		return ResponseMessage.error(String.valueOf(ErrorType.SCOPE_OUT_OF_RANGE.code()));
	}

	@Override
	public ResponseMessage<AccessToken> requestToken(String grantType, String clientId, String clientSecret, String redirectUri, String code, String username, String password, String refreshToken) {
		return ResponseMessage.error(String.valueOf(ErrorType.SCOPE_OUT_OF_RANGE.code()));
	}

	@Override
	public ResponseMessage<OAuth2Authentication> requestAuthentication(String grantType, String clientId, String clientSecret, String redirectUri, String code, String username, String password, String refreshToken) {
		return ResponseMessage.error(String.valueOf(ErrorType.SCOPE_OUT_OF_RANGE.code()));
	}

	@Override
	public ResponseMessage<AuthenticationClient> requestAuthenticationClient(String clientId, String clientSecret, String code) {
		return ResponseMessage.error(String.valueOf(ErrorType.SCOPE_OUT_OF_RANGE.code()));
	}

	/**
	 * The keys, checkToken and getServerMe fallbacks name the failed operation in their message
	 * text.
	 */
	@Override
	public ResponseMessage<KeysVO> keys() {
		return ResponseMessage.error("keys error");
	}

	@Override
	public ResponseMessage<Object> checkToken(String token) {
		return ResponseMessage.error("checkToken error");
	}

	@Override
	public ResponseMessage<AuthenticationVO> getServerMe(URI uri, String token) {
		return ResponseMessage.error("getServerMe error");
	}

	/**
	 * The return type is raw, as in the interface, so no payload type is declared.
	 */
	@Override
	public ResponseMessage getUsernameByIdentity(String identity) {
		return ResponseMessage.error("identity_error");
	}
}

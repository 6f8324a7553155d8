/*
 * Wraps the JWTUtil parsers that verify a token against a public key given as bytes, turning parse
 * failures into JsonWebTokenException. getInfoFromToken returns the token's subject and
 * getClaimsByToken returns the whole parsed token. Both map an expired token to EXPIRED_JWT_TOKEN,
 * a bad signature or any other failure to ILLEGAL_JWT_TOKEN, and IllegalArgumentException to
 * ISEMPTY_JWT_TOKEN, each with a message key passed through StringUtil.format.
 */
package com.dallalix.ctsp.authz.security.util;

import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.lang.StringUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.SignatureException;

import org.springframework.context.annotation.Configuration;

@Configuration
public class JWTHelper {


	/**
	 * A null token never reaches the parser, because JWTUtil.getSubject returns null for it, so
	 * this returns null rather than throwing.
	 */
	public String getInfoFromToken(String token, byte[] pubKey) throws JsonWebTokenException {
		String info;
		try {
			info = JWTUtil.getSubject(token, pubKey);
		} catch (ExpiredJwtException ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.expired");
			throw new JsonWebTokenException(ErrorType.EXPIRED_JWT_TOKEN, errorMsg);
			
		} catch (SignatureException ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.signature.error");
			throw new JsonWebTokenException(ErrorType.ILLEGAL_JWT_TOKEN, errorMsg);
			
		} catch (IllegalArgumentException ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.isempty");
			throw new JsonWebTokenException(ErrorType.ISEMPTY_JWT_TOKEN, errorMsg);
			
		} catch (Exception ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.non.conformity.rules");
			throw new JsonWebTokenException(ErrorType.ILLEGAL_JWT_TOKEN, errorMsg);
		}

		return info;

	}
	
	/**
	 * Unlike getInfoFromToken, a null token goes straight to the parser here.
	 */
	public Jws<Claims> getClaimsByToken(String token, byte[] pubKey) throws Exception {
		Jws<Claims> claimsJws;
		try {
			claimsJws = JWTUtil.parserClaimsToken(token, pubKey);
		} catch (ExpiredJwtException ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.expired");
			throw new JsonWebTokenException(ErrorType.EXPIRED_JWT_TOKEN, errorMsg);
			
		} catch (SignatureException ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.signature.error");
			throw new JsonWebTokenException(ErrorType.ILLEGAL_JWT_TOKEN, errorMsg);
			
		} catch (IllegalArgumentException ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.isempty");
			throw new JsonWebTokenException(ErrorType.ISEMPTY_JWT_TOKEN, errorMsg);
			
		} catch (Exception ex) {
			String errorMsg = StringUtil.format("auth.authz.jwt.non.conformity.rules");
			throw new JsonWebTokenException(ErrorType.ILLEGAL_JWT_TOKEN, errorMsg);
		}

		return claimsJws;
	}

}

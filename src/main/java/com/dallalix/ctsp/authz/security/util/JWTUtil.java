/*
 * Static helpers that parse and verify signed JWTs with jjwt. The byte[] overloads turn the key
 * bytes into a public key through RsaKeyHelper. The String overloads pass the string to
 * setSigningKey, which jjwt reads as a Base64-encoded key.
 */
package com.dallalix.ctsp.authz.security.util;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;

/**
 * JWT工具类
 */
public class JWTUtil {

	// 使用公钥解析
	public static String getSubject(String token,byte[] pubKey) throws Exception{
		// Only this method checks for null; the others hand a null token to the parser.
		if (token == null) {
			return null;
		}
		return Jwts.parser().setSigningKey(RsaKeyHelper.getInstance().getPublicKey(pubKey)).parseClaimsJws(token).getBody().getSubject();
	}
	
	// 使用公钥解析
	public static Jws<Claims> parserClaimsToken(String token, byte[] pubKey) throws Exception {
		return Jwts.parser().setSigningKey(RsaKeyHelper.getInstance().getPublicKey(pubKey)).parseClaimsJws(token);
	}
	
	public static Claims parserClaimsBody(String token, byte[] pubKey) throws Exception {
		Jws<Claims> claimsJws = Jwts.parser().setSigningKey(RsaKeyHelper.getInstance().getPublicKey(pubKey)).parseClaimsJws(token);
		return claimsJws.getBody();
	}
	
	public static String getInfoFromToken(String token, String pubKey) throws Exception {
		Jws<Claims> claimsJws = parserToken(token, pubKey);
		Claims claims = claimsJws.getBody();
		/* 获取信息 */
		return claims.getSubject();
	}

	public static Jws<Claims> parserToken(String token, String pubKey) throws Exception {
		return Jwts.parser().setSigningKey(pubKey).parseClaimsJws(token);
	}

}

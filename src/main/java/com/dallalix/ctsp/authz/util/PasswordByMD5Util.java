/*
 * Decides whether a password is hashed through Md5KeyHelper. Hashing is controlled by the
 * commons.oauth2.server.passWordMD5Encryption property, which defaults to true, and, for the
 * request-based calls, by the Content-SHA-256 header. When the header is missing, empty or
 * "false", the password is hashed; any other header value returns it unchanged. The import and
 * WeiXin variants ignore the header.
 */
package com.dallalix.ctsp.authz.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public final class PasswordByMD5Util {

	@Value("${commons.oauth2.server.passWordMD5Encryption:true}")
	private boolean passWordMD5Encryption;

	/**
	 * md5帮助类,支持md5Key
	 */
	@Autowired
	private Md5KeyHelper md5KeyHelper;

	public String passWordEncryption(String password) {
		if (passWordMD5Encryption) {
			// Requires a request bound to the current thread; without one RequestContextHolder
			// returns null and this cast chain throws.
			HttpServletRequest request =
					((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
							.getRequest();
			String content = request.getHeader("Content-SHA-256");
			if (StringUtils.isEmpty(content) || "false".equalsIgnoreCase(content)) {
				return md5KeyHelper.getMD5String(password);
			}
			return password;
		} else {
			return password;
		}
	}

	public String passWordEncryptionImport(String password) {
		if (passWordMD5Encryption) {
			return md5KeyHelper.getMD5String(password);
		} else {
			return password;
		}
	}

	/**
	 * @description: 按传入的request 判断是否进行md5加密
	 */

	public String passWordEncryption(String password, HttpServletRequest request) {
		// Follows the same rule as the single-argument version, but reads the header from the
		// given request instead of from the thread.
		if (passWordMD5Encryption) {
			String content = request.getHeader("Content-SHA-256");
			if (StringUtils.isEmpty(content) || "false".equalsIgnoreCase(content)) {
				return md5KeyHelper.getMD5String(password);
			}
			return password;
		} else {
			return password;
		}
	}

	public String passWordWeiXinEncryption(String password) {
		if (passWordMD5Encryption) {
			return md5KeyHelper.getMD5String(password);
		} else {
			return password;
		}
	}

	/**
	 * Looks only at the header and ignores the property, so it can return true even when hashing
	 * is disabled.
	 */
	public Boolean isPasswordEncryption() {
		HttpServletRequest request =
				((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
						.getRequest();
		String content = request.getHeader("Content-SHA-256");
		if (StringUtils.isEmpty(content) || "false".equalsIgnoreCase(content)) {
			return false;
		}
		return true;
	}
}

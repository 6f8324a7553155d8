/*
 * Encrypts or decrypts a value with AES only when its field name appears in the encrypt list from
 * CommomProperties. An empty value, absent properties, an empty list or an unlisted field returns
 * the value unchanged.
 */
package com.dallalix.ctsp.authz.common.util;

import com.dallalix.ctsp.authz.common.CommomProperties;
import com.dallalix.ctsp.authz.util.GetBeanUtil;
import com.dallalix.ctsp.authz.util.PasswordByAESUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CommomUtil {
	/**
	 * 用户登录身份证解密
	 */
	public static String getIdentityDecryptAES(String identity) {
		if (StringUtils.isNotEmpty(identity)) {
			CommomProperties commomProperties = GetBeanUtil.getCommomProperties();
			if (commomProperties != null) {
				List<String> encryptFieldList = commomProperties.getEncryptList();
				// Decryption is tied to the literal field name "identity", so the configured list
				// must contain that name.
				if (CollectionUtils.isNotEmpty(encryptFieldList) && encryptFieldList.contains("identity")) {
					identity = PasswordByAESUtil.decryptAES(identity);
				}
			}
		} 
		return identity;
	}

	/**
	 * 根据配置对字段进行加密
	 */
	public static String getEncryptAESField(String field,String value) {
		// For example, if field "identity" is listed and the value is non-empty, the encrypted
		// value is returned; an empty field name skips encryption.
		if (StringUtils.isNotEmpty(value) && StringUtils.isNotEmpty(field)) {
			CommomProperties commomProperties = GetBeanUtil.getCommomProperties();
			if (commomProperties != null) {
				List<String> encryptFieldList = commomProperties.getEncryptList();
				if (CollectionUtils.isNotEmpty(encryptFieldList) && encryptFieldList.contains(field)) {
					value = PasswordByAESUtil.encryptAES(value);
				}
			}
		} 
		return value;
	}
}

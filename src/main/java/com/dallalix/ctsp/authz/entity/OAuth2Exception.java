/*
 * Carries OAuth2 failures through the shared CommonException. Constructors taking an ErrorType fix
 * the status at 401, pass the type's numeric code as a string, and default the message to the
 * type's own message; errorType is set only by these. The remaining constructors pass status, code
 * and message or a cause straight through.
 */
package com.dallalix.ctsp.authz.entity;

import com.dallalix.ctsp.lang.exception.CommonException;

public class OAuth2Exception extends CommonException {

	private ErrorType errorType;

	/**
	 * Left at 0 by constructors without an errorCode argument.
	 */
	private int errorCode;

	public OAuth2Exception(ErrorType errorType) {
		this(errorType, errorType.message());
	}

	public OAuth2Exception(ErrorType errorType, int errorCode) {
		this(errorType, errorType.message(), errorCode);
	}

	public OAuth2Exception(ErrorType errorType, String message) {
		super(401,String.valueOf(errorType.code()),message);
		this.errorType = errorType;
	}

	public OAuth2Exception(ErrorType errorType, String message, int errorCode) {
		super(401,String.valueOf(errorType.code()),message,errorCode);
		this.errorType = errorType;
		this.errorCode = errorCode;
	}
	
	public OAuth2Exception(int status, String code, String message) {
		super(status, code, message);
	}

	public OAuth2Exception(int status, String code, String message, int errorCode) {
		super(status, code, message, errorCode);
		this.errorCode = errorCode;
	}

	public OAuth2Exception(int status, Throwable e) {
		super(e,status);
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public int getErrorCode() {
		return errorCode;
	}

}

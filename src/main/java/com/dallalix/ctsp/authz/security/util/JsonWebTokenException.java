/*
 * CommonException carrying an optional ErrorType for JWT failures. The ErrorType constructors fix
 * the status at 401 and use the type's code as text, while the other two constructors leave
 * getErrorType returning null.
 */
package com.dallalix.ctsp.authz.security.util;

import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.lang.exception.CommonException;

public class JsonWebTokenException extends CommonException {
	
	private ErrorType errorType;
	public JsonWebTokenException(ErrorType errorType) {
		this(errorType, errorType.message());
	}
	public JsonWebTokenException(ErrorType errorType, String message) {
		super(401, String.valueOf(errorType.code()), message);
		this.errorType = errorType;
	}
	public JsonWebTokenException(int status, String code, String message) {
        super(status, code, message);
    }

    public JsonWebTokenException(int status, Throwable e) {
        super(e, status);
    }
    
    public ErrorType getErrorType() {
    	return errorType;
    }
}

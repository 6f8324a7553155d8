/*
 * Exception for OAuth2 errors; the ErrorType constructors fix status 401 and use the type's
 * numeric code, as a string, as the error code.
 */
package com.dallalix.ctsp.authz.oauth2.core;

import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.lang.exception.CommonException;

public class OAuth2Exception extends CommonException {
    private ErrorType errorType;

    public OAuth2Exception(ErrorType errorType){
        // Takes its message from the error type itself.
        this(errorType,errorType.message());
    }
    public OAuth2Exception(ErrorType errorType,String message){
        super(401,String.valueOf(errorType.code()),message);
        this.errorType = errorType;
    }

    /**
     * Constructors without an ErrorType leave errorType null, so getErrorType returns null for
     * these.
     */
    public OAuth2Exception(int status, String code, String message){
        super(status,code,message);
    }

    public OAuth2Exception(int status,Throwable e){
        super(e,status);
    }


    public ErrorType getErrorType(){
        return errorType;
    }
}

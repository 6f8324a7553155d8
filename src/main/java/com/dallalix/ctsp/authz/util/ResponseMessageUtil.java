/*
 * Builds error response messages and logs their text in one step. Each public builder sets an
 * error code, a code from the CodesEnum value, a status, the formatted message and the current
 * epoch-millisecond timestamp on a new ResponseErrMessage. It then passes the text to a logMessage
 * overload at the level named by the LogType. The first pair reads status and text from an
 * ErrorType, the "2" pair takes them as arguments, and each pair differs only in the generic type
 * it returns.
 */
package com.dallalix.ctsp.authz.util;

import com.dallalix.ctsp.authz.entity.CodesEnum;
import com.dallalix.ctsp.authz.entity.ErrorType;
import com.dallalix.ctsp.authz.entity.LogType;
import com.dallalix.ctsp.lang.StringUtil;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseMessageUtil<T> {

    private static final Logger log = LoggerFactory.getLogger(ResponseMessageUtil.class);

    /**
     * The status comes from errorType.code() and the text from errorType.message(); the text goes
     * through StringUtil.format once for the response and again inside logMessage.
     */
    public static ResponseMessage<?> setErrorResponseMessage(CodesEnum codeEnum, ErrorType errorType, LogType logType, int errCode) {
        ResponseMessage responseMessage = new ResponseErrMessage<>().errCode(errCode).code(codeEnum.getValue()).status(errorType.code());
        responseMessage.setMessage(StringUtil.format(errorType.message()));
        responseMessage.setTimestamp(System.currentTimeMillis());
        logMessage(errorType, logType);
        return responseMessage;
    }

    /**
     * Builds and logs exactly as setErrorResponseMessage does, but types the result to the
     * caller's T so it can be returned where a ResponseMessage<T> is expected.
     */
    public static <T> ResponseMessage<T> setResponseMessage(CodesEnum codeEnum, ErrorType errorType, LogType logType, int errCode) {
        ResponseMessage<T> responseMessage = new ResponseErrMessage<>().errCode(errCode).code(codeEnum.getValue()).status(errorType.code());
        responseMessage.setMessage(StringUtil.format(errorType.message()));
        responseMessage.setTimestamp(System.currentTimeMillis());
        logMessage(errorType.message(), logType);
        return responseMessage;
    }

    /**
     * The four checks are separate ifs, so a LogType equal to none of ERROR, DEBUG, INFO or
     * WARNING, null included, logs nothing instead of throwing.
     */
    private static void logMessage(ErrorType errorType, LogType logType) {
        if (LogType.ERROR == logType) {
            log.error(StringUtil.format(errorType.message()));
        }
        if (LogType.DEBUG == logType) {
            log.debug(StringUtil.format(errorType.message()));
        }
        if (LogType.INFO == logType) {
            log.info(StringUtil.format(errorType.message()));
        }
        if (LogType.WARNING == logType) {
            log.warn(StringUtil.format(errorType.message()));
        }
    }

    /**
     * For callers whose status and text don't come from an ErrorType.
     */
    public static <T> ResponseMessage<T> setResponseMessage2(CodesEnum codeEnum, String message, int status, LogType logType, int errCode) {
        ResponseMessage<T> responseMessage = new ResponseErrMessage<>().errCode(errCode).code(codeEnum.getValue()).status(status);
        responseMessage.setMessage(StringUtil.format(message));
        responseMessage.setTimestamp(System.currentTimeMillis());
        logMessage(message, logType);
        return responseMessage;
    }

    public static ResponseMessage<?> setErrorResponseMessage2(CodesEnum codeEnum, String message, int status, LogType logType, int errCode) {
        ResponseMessage responseMessage = new ResponseErrMessage<>().errCode(errCode).code(codeEnum.getValue()).status(status);
        responseMessage.setMessage(StringUtil.format(message));
        responseMessage.setTimestamp(System.currentTimeMillis());
        logMessage(message, logType);
        return responseMessage;
    }

    /**
     * Matches the ErrorType overload check for check, formatting the string again before it is
     * logged.
     */
    private static void logMessage(String message, LogType logType) {
        if (LogType.ERROR == logType) {
            log.error(StringUtil.format(message));
        }
        if (LogType.DEBUG == logType) {
            log.debug(StringUtil.format(message));
        }
        if (LogType.INFO == logType) {
            log.info(StringUtil.format(message));
        }
        if (LogType.WARNING == logType) {
            log.warn(StringUtil.format(message));
        }
    }
}

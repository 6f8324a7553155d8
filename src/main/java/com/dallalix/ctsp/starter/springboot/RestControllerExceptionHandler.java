/*
 * Turns exceptions thrown from controllers into a ResponseMessage body sent with HTTP 200,
 * carrying the real status code (400, 401, 403, 404 or 500) inside the body instead. Spring picks
 * the handler whose declared type is nearest to the thrown exception in its class hierarchy, so
 * declaration order plays no part and the Throwable method receives only what no other method
 * matches. Only server-side failures are logged: every exception reaching the catch-all, and a
 * CommonException only when its status is a 5xx.
 */
package com.dallalix.ctsp.starter.springboot;

import com.alibaba.fastjson.JSONException;
import com.dallalix.ctsp.authz.exception.AuthenticationException;
import com.dallalix.ctsp.lang.exception.CommonException;
import com.dallalix.ctsp.lang.exception.NotFoundException;
import com.dallalix.ctsp.lang.http.HttpStatusEnum;
import com.dallalix.ctsp.lang.mapper.BeanMapperException;
import com.dallalix.ctsp.lang.validate.SimpleValidateResults;
import com.dallalix.ctsp.lang.validate.ValidateResults;
import com.dallalix.ctsp.orm.db.exception.ValidationException;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.util.List;

import javax.servlet.ServletException;
import javax.validation.ConstraintViolationException;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.mapping.PropertyReferenceException;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * <pre>
 * Description: 统一异常处理
 * </pre>
 */
@Slf4j
@RestControllerAdvice
public class RestControllerExceptionHandler {

    /**
     * Malformed JSON, failed bean constraint checks and unreadable request bodies all become a 400
     * carrying the exception's own message.
     */
    @ExceptionHandler(value = {JSONException.class,
            ConstraintViolationException.class,
            HttpMessageNotReadableException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(Exception exception) {
        return ResponseMessage.error(400, exception.getMessage());
    }

    @ExceptionHandler(value = {ValidationException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage<Object> handleException(ValidationException exception) {
        // The exception's validation result is attached as the payload, so clients get the details
        // alongside the message.
        return ResponseMessage.error(400, exception.getMessage()).result(exception.getValidateResult());
    }


    @ExceptionHandler(value = {com.dallalix.ctsp.lang.validate.ValidationException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage<List<ValidateResults.Result>> handleException(com.dallalix.ctsp.lang.validate.ValidationException exception) {
        // Same 400 shape as above for the lang-level validation exception, whose results come as a
        // list.
        return ResponseMessage.error(400, exception.getMessage()).result(exception.getResults());
    }

    @ExceptionHandler(value = {CommonException.class})
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    ResponseMessage handleException(CommonException exception) {
        // The status may not match a known enum value, hence the null check before the 5xx test; a
        // status of 503 is logged, 400 is not.
        HttpStatusEnum httpStatusEnum = HttpStatusEnum.valueOf(exception.getStatus());
        if (httpStatusEnum != null && httpStatusEnum.is5xxServerError()) {
            log.error("Handle CommonException. ", exception);
        }
        // isBlank treats null, empty and whitespace-only codes alike, so a code of "  " gives the
        // response without a code.
        if (StringUtils.isBlank(exception.getCode())) {
            return ResponseMessage.error(exception.getStatus(), exception.getMessage());
        } else {
            return ResponseMessage.error(exception.getStatus(), exception.getCode(), exception.getMessage());
        }
    }

    @ExceptionHandler(value = {AuthenticationException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(AuthenticationException exception) {
        // The client sees 401 with the exception's code, and the exception's own status goes back
        // as the result.
        return ResponseMessage.error(401, exception.getCode(), exception.getMessage()).result(exception.getStatus());
    }

    /**
     * Denials of Spring Security's method security answer 403, like the framework's own
     * ForbiddenException, rather than falling to the catch-all as server errors.
     */
    @ExceptionHandler(value = {AccessDeniedException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(AccessDeniedException exception) {
        return ResponseMessage.error(403, exception.getMessage());
    }

    @ExceptionHandler(value = {NotFoundException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(NotFoundException exception) {
        return ResponseMessage.error(404, exception.getMessage());
    }

    @ExceptionHandler(value = {MethodArgumentNotValidException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(MethodArgumentNotValidException e) {
        SimpleValidateResults results = new SimpleValidateResults();
        // Only field errors are kept; object-level errors from class-level constraints are
        // dropped.
        e.getBindingResult().getAllErrors().stream().filter(it -> it instanceof FieldError).map(it -> (FieldError) it).forEach(it -> {
            results.addResult(it.getField(), it.getDefaultMessage());
        });
        // With field errors on name then age, the message is the name error and both go in the
        // result; with none, the exception's own text is used.
        return ResponseMessage.error(
                400,
                results.getResults().size() == 0 ? e.getMessage() : results.getResults().get(0).getMessage()).result(results.getResults());
    }

    /**
     * Bean conversion and mapping failures and Spring Data references to unknown properties, such
     * as a bad sort field, are answered as client errors.
     */
    @ExceptionHandler(value = {ConversionException.class, BeanMapperException.class, PropertyReferenceException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(RuntimeException exception) {
        return ResponseMessage.error(400, exception.getMessage());
    }

    @ExceptionHandler(value = {Throwable.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(Throwable exception) {
        // Anything with no nearer handler ends here as a 500, logged with its stack trace.
        log.error("Handle UnknownException. ", exception);
        return ResponseMessage.error(500, exception.getMessage());
    }

    @ExceptionHandler(value = {ServletException.class})
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    ResponseMessage handleException(ServletException exception) {
        // Servlet-level failures such as a missing request parameter are nearer to this method
        // than to the Throwable one, so they get 400 rather than 500.
        return ResponseMessage.error(HttpStatusEnum.BAD_REQUEST.value(), exception.getMessage());
    }
}

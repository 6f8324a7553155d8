/*
 * Error response that adds a numeric errCode to ResponseMessage's status, code and message.
 */
package com.dallalix.ctsp.authz.util;

import com.dallalix.ctsp.lang.StringUtil;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * description: 错误响应结果.
 */
@ApiModel(description = "错误响应结果")
public class ResponseErrMessage<T> extends ResponseMessage<T> {

	/**
	 * description: 错误码.
	 */
	@ApiModelProperty(value = "错误码")
	protected int errCode;

	/**
	 * Fluent setter that returns this for chaining, unlike setErrCode.
	 */
	public ResponseErrMessage<T> errCode(int errCode) {
		this.errCode = errCode;
		return this;
	}

	/**
	 * Formats the message through StringUtil.format with no arguments, sets status and code with
	 * the fluent setters, and stamps the current time in milliseconds.
	 */
	public static <T> ResponseErrMessage<T> error(int status, String code, String message,
			int errCode) {

		ResponseErrMessage<T> msg = new ResponseErrMessage<T>();
		msg.message = StringUtil.format(message, null);
		msg.setErrCode(errCode);
		msg.status(status);
		msg.code(code);
		msg.putTimeStamp();
		return msg;
	}

	private ResponseErrMessage<T> putTimeStamp() {
		this.timestamp = System.currentTimeMillis();
		return this;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
}

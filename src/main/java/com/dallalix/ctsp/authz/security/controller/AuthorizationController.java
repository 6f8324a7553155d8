/*
 * Serves the captcha endpoints and an authorization probe under a configurable base path (default
 * "auth"). A client first asks /captcha/show whether a captcha must be shown, then fetches
 * /captcha, which renders a new text as a JPEG and stores that text with a timestamp in the HTTP
 * session. Both captcha endpoints depend on the optional CaptchaService bean. /unauthorized
 * reports through the message code whether a current authentication is present.
 */
package com.dallalix.ctsp.authz.security.controller;

import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.security.captcha.CaptchaProperties;
import com.dallalix.ctsp.authz.security.captcha.CaptchaService;
import com.dallalix.ctsp.lang.exception.CommonException;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 授权相关接口：验证码、未授权提示
 */
@RequestMapping("${commons.web.mappings.authority.authorize:auth}")
@AccessLogger("authz")
@Api(tags = "rbac-authz", description = "提供基本的授权功能")
@ResponseBody
public class AuthorizationController {

    private final static Logger log = LoggerFactory.getLogger(AuthorizationController.class);
    /**
     * Constant <code>CAPTCHA_IMAGE_FORMAT="jpeg"</code>
     */
    public static final String CAPTCHA_IMAGE_FORMAT = "jpeg";

    /**
     * Optional: it stays null when no captcha bean exists, and then showCaptcha answers false
     * while captcha throws.
     */
    @Autowired(required = false)
    private CaptchaService captchaService;
    /**
     * Supplies showTimes, the threshold passed to checkWrongTimes.
     */
    @Autowired
    private CaptchaProperties captchaProperties;

    /**
     * <p>
     * Constructor for AuthorizationController.
     * </p>
     */
    public AuthorizationController() {
        // ImageIO's cache flag is global to the JVM; turning it off makes ImageIO.write buffer in
        // memory instead of creating temporary files for each captcha image.
        ImageIO.setUseCache(false);
    }

    /**
     * showCaptcha.
     *
     * @param request a {@link javax.servlet.http.HttpServletRequest} object.
     * @param response a {@link javax.servlet.http.HttpServletResponse} object.
     * @return a {@link com.dallalix.ctsp.web.controller.message.ResponseMessage} object.
     */
    @GetMapping(value = "/captcha/show")
    @ApiOperation(value = "获取验证码")
    public ResponseMessage<Boolean> showCaptcha(HttpServletRequest request,
            HttpServletResponse response) {
        // True only when a service exists and checkWrongTimes returns false for the configured
        // showTimes. With no service the answer is always false, so clients are not sent to an
        // endpoint that would refuse them.
        if (captchaService != null && !captchaService
                .checkWrongTimes(request, captchaProperties.getShowTimes())) {
            return ResponseMessage.ok(true);
        }
        else {
            return ResponseMessage.ok(false);
        }
    }

    /**
     * captcha.
     *
     * @param request a {@link javax.servlet.http.HttpServletRequest} object.
     * @param response a {@link javax.servlet.http.HttpServletResponse} object.
     * @throws java.io.IOException if any.
     */
    @GetMapping(value = "/captcha")
    @ApiOperation(value = "获取验证码")
    public void captcha(HttpServletRequest request, HttpServletResponse response)
            throws IOException {

        // Without a service there is nothing to render, so the request fails with a
        // CommonException instead of returning an image.
        if (captchaService == null) {
            throw new CommonException("没有开启验证码功能 或 没有对应的处理类");
        }
        // Disable caching of the image.
        response.setHeader("Cache-Control", "no-store");
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires", 0);
        // return a jpeg
        response.setContentType("image/jpeg");
        // create the text for the image
        String capText = captchaService.createText();
        // create the image with the text
        BufferedImage image = captchaService.createImage(capText);
        ServletOutputStream out = response.getOutputStream();

        // 保存到session
        try {
            // A failure to store the text is only logged. The image is still written, but the
            // session may then hold no value for it.
            captchaService.setSessionValue(request.getSession(), capText, new Date());
        } catch (Exception e) {
            log.error("获取验证码错误：", e);
        }
        // write the data out
        ImageIO.write(image, CAPTCHA_IMAGE_FORMAT, out);
    }

    /**
     * unauthorized.
     *
     * @param request a {@link javax.servlet.http.HttpServletRequest} object.
     * @return a {@link com.dallalix.ctsp.web.controller.message.ResponseMessage} object.
     */
    @RequestMapping("/unauthorized")
    @ApiOperation(value = "未授权")
    public ResponseMessage unauthorized(HttpServletRequest request) {
        ResponseMessage responseMessage = ResponseMessage.ok();
        // The code is the text form of the HttpStatus constant, not a bare number. When no
        // authentication is present, the UNAUTHORIZED form is used and the message carries the
        // request's context path, which is empty for an application at the root.
        if (Authentication.current().isPresent()) {
            responseMessage.setCode(HttpStatus.OK.toString());
            responseMessage.setMessage("ok");
        }
        else {
            responseMessage.setCode(HttpStatus.UNAUTHORIZED.toString());
            responseMessage.setMessage(request.getContextPath());
        }
        return responseMessage;
    }

}

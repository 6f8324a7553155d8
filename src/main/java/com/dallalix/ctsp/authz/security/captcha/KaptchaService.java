/*
 * Kaptcha-backed CaptchaService. The constructor builds a Kaptcha Config from the configured image
 * size and fixed styling, and takes the producer and the session key names from it.
 * setSessionValue stores the text and date under those keys; checkCaptcha later reads and removes
 * the text and compares it with the user's input.
 */
package com.dallalix.ctsp.authz.security.captcha;

import com.google.code.kaptcha.Producer;
import com.google.code.kaptcha.util.Config;

import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;

public class KaptchaService implements CaptchaService {

    private CaptchaProperties captchaProperties;

    private Properties props = new Properties();
    private Producer kaptchaProducer = null;
    private String sessionKeyValue = null;
    private String sessionKeyDateValue = null;

    public KaptchaService(CaptchaProperties captchaProperties) {
        this.captchaProperties=captchaProperties;

        props.put("kaptcha.image.width", captchaProperties.getImageWidth());
        props.put("kaptcha.image.height", captchaProperties.getImageHeight());
        props.put("kaptcha.border", "no");
        props.put("kaptcha.textproducer.font.color", "black");
        props.put("kaptcha.textproducer.char.space", "5");
        props.put("kaptcha.textproducer.font.size", "40");

        Config kaptchaConfig = new Config(props);
        kaptchaProducer = kaptchaConfig.getProducerImpl();

        sessionKeyValue = kaptchaConfig.getSessionKey();
        sessionKeyDateValue = kaptchaConfig.getSessionDate();
    }

    public String getSessionKeyValue() {
        return sessionKeyValue;
    }

    public String sessionKeyValue(){
        return sessionKeyValue;
    }

    public String sessionKeyDateValue(){
        return sessionKeyDateValue;
    }

    public String createText(){
        return kaptchaProducer.createText();
    }

    public BufferedImage createImage(String captchaText){
        return kaptchaProducer.createImage(captchaText);
    }

    public Boolean checkCaptcha(HttpServletRequest request,String captcha) {
        // Below the showTimes failure count no captcha is needed: with showTimes 2, the first two
        // attempts pass whatever the input. With showTimes 0 the captcha is always checked.
        if (checkWrongTimes(request,captchaProperties.getShowTimes())) {
            return true;
        }
        String currCaptcha = (String) request.getSession().getAttribute(sessionKeyValue);
        // The text is removed before comparing, so each one can be checked only once; after a
        // wrong or blank answer a new captcha must be generated.
        request.getSession().removeAttribute(sessionKeyValue);
        if(StringUtils.isBlank(captcha))return false;
        if(StringUtils.isBlank(currCaptcha))return false;
        // The comparison ignores case, so "AbC" matches "abc".
        if(!captcha.toLowerCase().equals(currCaptcha.toLowerCase())){
            return false;
        }
        return true;
    }

    public void setSessionValue(HttpSession session,String capText,Date date) {
        // A null session stores nothing.
        if(session!=null){
            session.setAttribute(sessionKeyValue,capText);
            session.setAttribute(sessionKeyDateValue,date);
        }
    }
}

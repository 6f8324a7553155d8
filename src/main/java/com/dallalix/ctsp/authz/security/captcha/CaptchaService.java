/*
 * Creates and checks captchas and keeps a per-session count of failed logins under
 * PWD_WRONG_TIMES, which decides when a captcha is demanded. Callers add to the count after a
 * failed login and clear it after a success; checkWrongTimes compares the count with a limit.
 */
package com.dallalix.ctsp.authz.security.captcha;

import java.awt.image.BufferedImage;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public interface CaptchaService {

    /**
     * 登录错误次数标志
     */
    String PWD_WRONG_TIMES="PWD_WRONG_TIMES";
    String sessionKeyValue();

    String sessionKeyDateValue();

    String createText();

    BufferedImage createImage(String captchaText);

    Boolean checkCaptcha(HttpServletRequest request, String captcha);

    /**
     * 校验密码错误次数是否仍低于 times 次
     * @param request
     * @param times 错误次数上限，为0时始终返回false
     * @return 错误次数低于 times 时返回true
     */
    default boolean checkWrongTimes(HttpServletRequest request,int times){
        if (times == 0) {
            return false;
        }
        HttpSession session=request.getSession();
        Object wrongTimes=session.getAttribute(PWD_WRONG_TIMES);
        if(wrongTimes==null){
            return true;
        }
        // With times 2, counts 0 and 1 return true, and a count of 2 or more returns false.
        if(((Integer)wrongTimes).intValue()>=times){
            return false;
        }
        return true;
    }

    default int getLoginWrongTimes(HttpSession session) {
        Object wrongTimes=session.getAttribute(PWD_WRONG_TIMES);
        if(wrongTimes==null){
            return 0;
        }
        return (Integer) session.getAttribute(PWD_WRONG_TIMES);
    }

    default void addLoginWrongTimes(HttpSession session) {
        int times=this.getLoginWrongTimes(session);
        // A missing counter reads as 0, so the first failure stores 1.
        session.setAttribute(PWD_WRONG_TIMES,times+1);
    }

    default void clearLoginWrongTimes(HttpSession session) {
        session.removeAttribute(PWD_WRONG_TIMES);
    }


    void setSessionValue(HttpSession session, String capText, Date date);
}

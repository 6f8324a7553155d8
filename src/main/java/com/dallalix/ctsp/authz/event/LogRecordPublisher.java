/*
 * Builds AccessLoggerInfo records for login and logout activity and publishes each one as a
 * LogRecordEvent through the Spring ApplicationContext. publishEventMfa turns a client's enabled
 * authorization types into a message and then delegates to publishEvent. publishEvent reads the
 * current request from RequestContextHolder, so it must run on a request-bound thread.
 * publishLoginEvent builds the same record on the named async executor and takes the request as an
 * argument instead.
 */
package com.dallalix.ctsp.authz.event;

import com.google.common.collect.Maps;
import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.AuthenticationClient;
import com.dallalix.ctsp.authz.entity.LogType;
import com.dallalix.ctsp.authz.entity.LoginEventType;
import com.dallalix.ctsp.logging.AccessLoggerInfo;
import com.dallalix.ctsp.web.utils.WebUtil;

import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class LogRecordPublisher {
    
    private static final Logger log = LoggerFactory.getLogger(LogRecordPublisher.class);

    @Autowired
    protected ApplicationContext context;

    /**
     * Joins the enabled types with "+" in the map's iteration order, so {sms=true, pwd=false,
     * otp=true} could give "sms+otp", then appends the fixed success suffix. With no type enabled,
     * the message is the suffix alone.
     */
    public void publishEventMfa(AuthenticationClient authenticationClient, String username, LoginEventType eventType) {
    	  Map<String, Boolean> authzTypeMap = authenticationClient.getAuthzTypeMap();
    	  ArrayList<String> list = new ArrayList<String>();
          authzTypeMap.forEach((authzType, enabled) -> {
              if (enabled) {
                  list.add(authzType);
              }
          });
          StringBuffer stringBuffer = new StringBuffer();
          if(CollectionUtils.isNotEmpty(list)) {
        	  list.forEach(authzType->{
                  // A "+" is written before every type except the first, so there is no leading or
                  // trailing separator.
                  if(stringBuffer.length()!=0) {
                      stringBuffer.append("+");
                  }
                  stringBuffer.append(authzType);
              });
          }
          stringBuffer.append("登录成功");
		  log.error("stringBuffer:::::{}",stringBuffer.toString());
		  publishEvent(username,eventType,stringBuffer.toString(), authenticationClient.getSign());
    }
    public void publishEvent(String username, LoginEventType eventType, String message,String sign) {
        // A null or empty username publishes nothing, and the check runs before the request
        // lookup.
        if (StringUtils.isEmpty(username)) {
            return;
        }
    	System.err.println(message);
        // Requires a request bound to this thread, because RequestContextHolder returns null
        // otherwise and this cast chain throws.
        HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
        
    	AccessLoggerInfo info = new AccessLoggerInfo();
    	
    	Map<String, Object> parameters  = Maps.newHashMap();
    	// Only LOGIN_SUCCESS and LOGIN_FAIL are filed as login logs; every other event type is
    	// filed as a logout log.
    	if(LoginEventType.LOGIN_SUCCESS == eventType || LoginEventType.LOGIN_FAIL == eventType) {
    		parameters.put("logType", LogType.LOGIN_LOG);
    	}else {
    		parameters.put("logType", LogType.LOGOUT_LOG);
    	}
    	
    	// clientSign is added only for a non-empty sign, so listeners must treat that key as
    	// optional.
    	if(StringUtils.isNotEmpty(sign)) {
    		parameters.put("clientSign", sign );
    	}
    	//获取用户代理信息
        parameters.put("userAgent", getUserAgent(request));

    	info.setParameters(parameters);
    	info.setModule(eventType.name());
    	info.setAction(message);
    	info.setIp(StringUtils.replace(WebUtil.getIpAddr(request), "0:0:0:0:0:0:0:1", "127.0.0.1"));
    	info.setRequestTime(System.currentTimeMillis());
    	//用户信息
    	AuthUser authUser= new AuthUser();
    	authUser.setUsername(username);
    	info.setUser(authUser);

    	log.info("authUser:::::{}",authUser);
        // Hands the record to every ApplicationListener registered for LogRecordEvent.
        context.publishEvent(new LogRecordEvent(info));
    }
    
    /**
     * description:异步
     *
     * @param username
     * @param eventType
     * @param message
     */
    @Async("springSessionRedisTaskExecutor")
    public void publishLoginEvent(String username, LoginEventType eventType, String message,String sign,HttpServletRequest request) {
        // Mirrors publishEvent, but runs on springSessionRedisTaskExecutor when called through the
        // Spring proxy, so the caller does not wait. The request must therefore be passed in
        // rather than read from the thread.
        if (StringUtils.isEmpty(username)) {
            return;
        }
    	AccessLoggerInfo info = new AccessLoggerInfo();
    	
    	Map<String, Object> parameters  = Maps.newHashMap();
    	if(LoginEventType.LOGIN_SUCCESS == eventType || LoginEventType.LOGIN_FAIL == eventType) {
    		parameters.put("logType", LogType.LOGIN_LOG);
    	}else {
    		parameters.put("logType", LogType.LOGOUT_LOG);
    	}
    	
    	if(StringUtils.isNotEmpty(sign)) {
    		parameters.put("clientSign", sign );
    	}
    	//获取用户代理信息
        parameters.put("userAgent", getUserAgent(request));
    	info.setParameters(parameters);
    	info.setModule(eventType.name());
    	info.setAction(message);
	    String ipAddr = WebUtil.getIpAddr(request);
	    // The IP is set only when the address lookup returns a non-empty value; otherwise it is
	    // left unset.
	    if(StringUtils.isNotEmpty(ipAddr)) {
		    info.setIp(StringUtils.replace(WebUtil.getIpAddr(request), "0:0:0:0:0:0:0:1", "127.0.0.1"));
	    }
    	info.setRequestTime(System.currentTimeMillis());
    	//用户信息
    	AuthUser authUser= new AuthUser();
    	authUser.setUsername(username);
    	info.setUser(authUser);
        context.publishEvent(new LogRecordEvent(info));
    }
	/*
	 * 获取代理字符串
	 */
	public String getUserAgent(HttpServletRequest request) {
		// Returns null when there is no request or no User-Agent header, and both publish methods
		// store that null as-is in the parameters map.
		String info=null;
	    if (request != null) {
	    	info =  request.getHeader("User-Agent");
	    }
	    return info;
	}
}

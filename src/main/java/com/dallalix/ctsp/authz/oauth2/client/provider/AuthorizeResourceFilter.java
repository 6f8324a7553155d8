/*
 * Refuses requests for resources that need a higher sensitivity level than the current user has.
 * When an Authentication with a non-empty resource list is present, the request is matched against
 * each resource URL as an Ant prefix pattern, and the last matching AuthResourceDTO decides. If
 * the user's sensitivity level and login policy both rank below that resource's level, a JSON body
 * with code 4034 is written and the chain stops; all other cases pass on.
 */
package com.dallalix.ctsp.authz.oauth2.client.provider;

import com.alibaba.fastjson.JSON;
import com.dallalix.ctsp.authz.entity.AuthResource;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.authz.entity.SafeVerifyMessage;
import com.dallalix.ctsp.authz.entity.SensitivityLevelEnum;
import com.dallalix.ctsp.authz.exception.UnauthorizedException;
import com.dallalix.ctsp.authz.oauth2.client.OAuth2ClientProperties;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.RequestMatcher;
import org.springframework.web.filter.OncePerRequestFilter;

public class AuthorizeResourceFilter extends OncePerRequestFilter {
	@Autowired
	private OAuth2ClientProperties clientProperties;

	@Override
	protected void doFilterInternal(HttpServletRequest request,
			HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		if (Authentication.current().isPresent()) {
			Authentication authentication = Authentication.current().orElseThrow(
					UnauthorizedException::new);
			List<? extends AuthResource> resources = authentication.getResources();
			if (CollectionUtils.isEmpty(resources)) {
				filterChain.doFilter(request, response);
				return;
			}
			AuthUserDTO user = (AuthUserDTO)authentication.getUser();
			AuthResourceDTO resourceDTO = null;
			for (AuthResource each : resources) {
				if(StringUtils.isEmpty(each.getUrl())){
					continue;
				}
				RequestMatcher matcher = new AntPathRequestMatcher(each.getUrl() + "**");
				// There is no break, so when several resources match, the last one in list order
				// wins; resources that are not AuthResourceDTO never count.
				if (matcher.matches(request) && (each instanceof AuthResourceDTO))
					resourceDTO = (AuthResourceDTO) each;
			}
			if (resourceDTO != null) {
				if(StringUtils.isEmpty(resourceDTO.getUrl())){
					filterChain.doFilter(request, response);
					return;
				}
				SensitivityLevelEnum sensitivityLevel = user.getSensitivityLevel();
				// A user without a level is treated as weak.
				if(null == sensitivityLevel){
					sensitivityLevel = SensitivityLevelEnum.weak;
				}
				// Levels compare by enum ordinal, so the order in which SensitivityLevelEnum
				// declares its constants decides which level is higher, and reordering them
				// changes who is blocked. The login policy's ordinal is then compared with the
				// same resource level, and the request is refused only when that also ranks lower.
				if(sensitivityLevel.ordinal() < resourceDTO.getSensitivityLevel().ordinal()){
					//首先要看下当前用户的登录策略
					if(user.getLoginPolicy().ordinal() < resourceDTO.getSensitivityLevel().ordinal()){
						response.setCharacterEncoding("UTF-8");
						response.setContentType("application/json;charset=UTF-8");
						// The body starts as an ok message whose code is replaced with 4034; its
						// result carries the required level, this client's id and the configured
						// server URI.
						ResponseMessage responseMessage = ResponseMessage.ok();
						responseMessage.setCode("4034");
						responseMessage.setMessage("想要获取更高的资源权限,请在统一权限认证");
						SafeVerifyMessage message = new SafeVerifyMessage();
						message.setLevel(resourceDTO.getSensitivityLevel().getValue());
						message.setClientSign(clientProperties.getClientId());
						message.setServerUrl(clientProperties.getServerUri());
						responseMessage.setResult(message);
						response.getWriter().println(JSON.toJSONString(responseMessage));
						return;
					}
					filterChain.doFilter(request, response);
					return;
				}
				filterChain.doFilter(request, response);
				return;
			}
		}
		filterChain.doFilter(request, response);
	}
}

/*
 * Extends the client query parameters with a sign, role ids and an online type.
 */
package com.dallalix.ctsp.authz.oauth2.core.vo;

import com.dallalix.ctsp.authz.oauth2.core.OnlineType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ResourceQueryParam extends ClientQueryParam {

    private String sign;

    private List<String> roleIds;

    private OnlineType onlineType;

}

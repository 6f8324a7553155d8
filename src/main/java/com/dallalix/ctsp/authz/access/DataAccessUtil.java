/*
 * Finds the broadest data scope among the resources a user has been granted.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthResource;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.DataAccessScopeEnum;

import java.util.Collection;
import java.util.Comparator;

public class DataAccessUtil {


    /**
     * 取用户被授权的资源中数据权限最大的一个
     *
     * @param resources 被授权的资源
     * @return 数据权限最大的一个
     */
    public static DataAccessScopeEnum getDataScopeByResources(Collection<AuthResourceDTO> resources) {
        // Breadth follows enum declaration order, so the constant declared last wins. Resources
        // without a scope are ignored, and when no resource has one the result falls back to SELF.
        return resources.stream()
                .filter(r -> r.getDataScope() != null)
                .map(AuthResource::getDataScope)
                .max(Comparator.comparing(r -> r.ordinal()))
                .orElse(DataAccessScopeEnum.SELF);
    }
}

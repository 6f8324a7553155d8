/*
 * Applies field-level access rules and fills in audit fields. Value objects get their creator and
 * updater fields stamped. Queries get their include and exclude field sets adjusted by the granted
 * resources. Updates get both treatments but keep their creator fields. Each hook always allows
 * the call.
 */
package com.dallalix.ctsp.authz.access;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.authz.entity.AuthContext;
import com.dallalix.ctsp.authz.entity.AuthResourceDTO;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.UpdateParam;
import com.dallalix.ctsp.web.entity.CreatorRecordableBean;
import com.dallalix.ctsp.web.entity.CreatorRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.UpdaterRecordableBean;
import com.dallalix.ctsp.web.entity.UpdaterRecordableBeanWithCode;
import com.dallalix.ctsp.web.vo.VO;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class FieldDataAccessHandler extends DataAccessHandlerAdaptor {
    @Override
    protected boolean handleVo(AuthContext authContext, VO target) {
        // Passing true marks the call as a creation, so creator fields are written as well as
        // updater fields.
        updateEntity(authContext.getAuthentication(), target, true);
        return true;
    }

    @Override
    protected boolean handleQuery(AuthContext authContext, Param target) {
        updateParam(authContext.getAuthResources(), target);
        return true;
    }

    @Override
    protected boolean handleUpdate(AuthContext authContext, UpdateParam target) {
        // Passing false keeps the existing creator fields and refreshes only the updater fields.
        updateEntity(authContext.getAuthentication(), target.getData(), false);
        updateParam(authContext.getAuthResources(), target);
        return true;
    }


    /**
     * 根据 include 和 exclude 拼装target
     */
    private void updateParam(List<AuthResourceDTO> authResources, Param target) {

        Set<String> excludeFields = Sets.newHashSet();
        Set<String> includeFields = Sets.newHashSet();
        // Field lists from all granted resources are merged by union, and a resource with an empty
        // or null list adds nothing.
        for (AuthResourceDTO authResource : authResources) {
            if (CollectionUtils.isNotEmpty(authResource.getExcludeFields())) {
                excludeFields.addAll(authResource.getExcludeFields());
            }
            if (CollectionUtils.isNotEmpty(authResource.getIncludeFields())) {
                includeFields.addAll(authResource.getIncludeFields());
            }
        }

        // Requested includes can only narrow the granted set. For example, granted {a, b, c} and
        // requested {b, d} give {b}. When the caller requests no includes, the whole granted set
        // is used.
        if (CollectionUtils.isNotEmpty(target.getIncludes())) {
            includeFields = Sets.newHashSet(CollectionUtils.intersection(includeFields, target.getIncludes()));
        }
        if(CollectionUtils.isNotEmpty(target.getExcludes())){
            // The caller's excludes are added to the granted excludes, so the excluded fields can
            // only grow.
            excludeFields.addAll(target.getExcludes());
        }

        target.setExcludes(excludeFields);
        target.setIncludes(includeFields);
    }

    /**
     * 根据当前操作人信息 更新更新类型数据 为 op; 创建人只在 create 时写入
     */
    private void updateEntity(Authentication authentication, Object target, boolean create) {
        // The id-based and code-based interfaces are checked separately, so a bean that implements
        // both gets its id fields and its code fields stamped.
        if (create && target instanceof CreatorRecordableBean) {
            ((CreatorRecordableBean) target).setCreateTimeNow();
            ((CreatorRecordableBean) target).setCreatorId(authentication.getUser().getId());
        }
        if (target instanceof UpdaterRecordableBean) {
            ((UpdaterRecordableBean) target).setUpdateTimeNow();
            ((UpdaterRecordableBean) target).setUpdaterId(authentication.getUser().getId());
        }
        if (create && target instanceof CreatorRecordableBeanWithCode) {
            ((CreatorRecordableBeanWithCode) target).setCreateTimeNow();
            ((CreatorRecordableBeanWithCode) target).setCreatorCode(authentication.getUser().getCode());
        }
        // Updater fields are refreshed on every call, creation or update.
        if (target instanceof UpdaterRecordableBeanWithCode) {
            ((UpdaterRecordableBeanWithCode) target).setUpdateTimeNow();
            ((UpdaterRecordableBeanWithCode) target).setUpdaterCode(authentication.getUser().getCode());
        }
    }
}

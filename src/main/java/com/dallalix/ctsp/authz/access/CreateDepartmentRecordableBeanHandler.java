/*
 * Stamps the current user's department code onto beans that record their creating department, and
 * also the department name when the bean can hold it.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.web.entity.CreateDeptNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.CreateDeptRecordableBeanWithCode;

import org.springframework.stereotype.Service;

@Service
public class CreateDepartmentRecordableBeanHandler extends RecordableBeanHandlerAdaptor<CreateDeptRecordableBeanWithCode> {

    @Override
    public void handleSilently(CreateDeptRecordableBeanWithCode entity, Authentication auth) {
        AuthUser person = auth.getUser();
        // Without a user, or with a user who has no department code, the bean is left untouched,
        // so no partial department data is written.
        if (person == null || person.getDeptCode() == null) {
            return;
        }
        entity.setCreateDeptCode(person.getDeptCode());
        if (entity instanceof CreateDeptNameRecordableBeanWithCode) {
            ((CreateDeptNameRecordableBeanWithCode) entity).setCreateDeptName(person.getDeptName());
        }
    }
}

/*
 * Copies the authenticated user's department code onto an entity being updated, and also the
 * department name for beans of the name-carrying subtype. Nothing is written when the user or the
 * user's department name is absent.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.AuthUser;
import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.web.entity.UpdateDeptNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.UpdateDeptRecordableBeanWithCode;

import org.springframework.stereotype.Service;

@Service
public class UpdateDepartmentRecordableBeanHandler extends RecordableBeanHandlerAdaptor<UpdateDeptRecordableBeanWithCode> {


    @Override
    public void handleSilently(UpdateDeptRecordableBeanWithCode entity, Authentication auth) {
        AuthUser person = auth.getUser();
        // The guard tests the department name, not the code. A user with a name but no code gets a
        // null code written, and a user with a code but no name gets nothing.
        if (person != null && person.getDeptName() != null) {
            entity.setUpdateDeptCode(person.getDeptCode());
            if (entity instanceof UpdateDeptNameRecordableBeanWithCode) {
                ((UpdateDeptNameRecordableBeanWithCode) entity).setUpdateDeptName(person.getDeptName());
            }
        }
    }
}

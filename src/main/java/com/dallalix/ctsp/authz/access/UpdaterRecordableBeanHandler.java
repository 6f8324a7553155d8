/*
 * Stamps an entity being updated with the current time. When an authenticated user is present it
 * also writes that user's code, plus the user's name for beans of the name-carrying subtype.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.web.entity.UpdaterNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.UpdaterRecordableBeanWithCode;

public class UpdaterRecordableBeanHandler extends RecordableBeanHandlerAdaptor<UpdaterRecordableBeanWithCode> {


    @Override
    public void handleSilently(UpdaterRecordableBeanWithCode entity, Authentication auth) {
        // The timestamp is set before the user checks, so it is written even when auth or its user
        // is null.
        entity.setUpdateTimeNow();
        if (auth != null && auth.getUser() != null) {
            entity.setUpdaterCode(auth.getUser().getCode());
            if (entity instanceof UpdaterNameRecordableBeanWithCode) {
                ((UpdaterNameRecordableBeanWithCode) entity).setUpdaterName(auth.getUser().getName());
            }
        }
    }
}

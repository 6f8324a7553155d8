/*
 * Fills the creator fields of a bean that records who created it: creation time, creator code and,
 * when the bean can hold it, creator name.
 */
package com.dallalix.ctsp.authz.access;

import com.dallalix.ctsp.authz.entity.Authentication;
import com.dallalix.ctsp.web.entity.CreatorNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.CreatorRecordableBeanWithCode;

import org.springframework.stereotype.Service;

@Service
public class CreatorRecordableBeanHandler extends RecordableBeanHandlerAdaptor<CreatorRecordableBeanWithCode> {

    @Override
    public void handleSilently(CreatorRecordableBeanWithCode entity, Authentication auth) {
        // The creation time is set before the null checks, so even a call with no authenticated
        // user gets a timestamp.
        entity.setCreateTimeNow();
        if (auth == null || auth.getUser() == null) {
            return;
        }
        entity.setCreatorCode(auth.getUser().getCode());
        if (entity instanceof CreatorNameRecordableBeanWithCode) {
            ((CreatorNameRecordableBeanWithCode) entity).setCreatorName(auth.getUser().getName());
        }
    }
}

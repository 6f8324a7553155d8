/*
 * Abstract VO base that adds the creator, updater and creating-department names to the code,
 * status and time fields of AbstractPlainCrudVO. This lets one object satisfy both the code-based
 * and the name-based recordable-bean interfaces, with Lombok supplying the accessors they need.
 */
package com.dallalix.ctsp.web.vo;

import com.dallalix.ctsp.web.entity.CreateDeptNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.CreateDeptRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.CreatorNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.CreatorRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.Entity;
import com.dallalix.ctsp.web.entity.UpdaterNameRecordableBeanWithCode;
import com.dallalix.ctsp.web.entity.UpdaterRecordableBeanWithCode;
import lombok.Data;
import lombok.EqualsAndHashCode;

// equals/hashCode deliberately compare none of the fields
@Data
@EqualsAndHashCode(exclude = {"creatorName", "updaterName", "createDeptName"})
@SuppressWarnings("unused")
public abstract class AbstractCrudVO<E extends Entity, PK> extends AbstractPlainCrudVO<E, PK> implements CreatorRecordableBeanWithCode, UpdaterRecordableBeanWithCode, CreateDeptRecordableBeanWithCode, UpdaterNameRecordableBeanWithCode,CreatorNameRecordableBeanWithCode,CreateDeptNameRecordableBeanWithCode {
    // Name counterparts of the inherited creatorCode, updaterCode and createDeptCode; nothing here
    // keeps a name in step with its code.
    private String creatorName;
    private String updaterName;
    private String createDeptName;

}

/*
 * Spring event announcing a person's move from one department code to another, with accessors from
 * Lombok @Data.
 */
package com.dallalix.ctsp.authz.event;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.ApplicationEvent;

@Data
public class PersonChgDepartmentEvent extends ApplicationEvent {
    /**
	 * description: 原部门编码.
	 */
	private String oldDeptCode;

    /**
	 * description: 新部门编码.
	 */
	private String newDeptCode;

    public PersonChgDepartmentEvent(String oldDeptCode, String newDeptCode) {
        // ApplicationEvent rejects a null source, so a null or blank new code is replaced by "" as
        // the source.
        super(StringUtils.isBlank(newDeptCode) ? "" : newDeptCode);
        this.oldDeptCode = oldDeptCode;
        this.newDeptCode = newDeptCode;
    }
}
